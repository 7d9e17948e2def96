/*
 * Converts the server's download payload (Data and its nested tracker, booking, door, building and
 * notification objects) into the local model objects that are gathered on an
 * ObjetoDescargaServidor. toServerObject is the entry point: it walks every tracker, calls the
 * smaller toX methods for each nested object, and collects the results in local lists. At the end
 * it stores them on the result object. The class has no fields, so every converter depends only on
 * its arguments. The only state carried from one tracker to the next is the running manufacturer
 * id, the manufacturer object and the principal check-in inside toServerObject.
 */
package app.mapper;

import app.facility.Facility;
import es.dorbelor.app.BaseDatos.Models.Action;
import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.ManufacturerAssaAbloy;
import es.dorbelor.app.BaseDatos.Models.NotificationDevice;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.BaseDatos.Models.TimePeriods;
import es.dorbelor.app.BaseDatos.ServerObjects.ManufacturerResponse;
import es.dorbelor.app.BaseDatos.ServerObjects.ObjetoDescargaServidor;
import es.dorbelor.app.BaseDatos.TiposObjetos.CategoriaPuerta;
import es.dorbelor.app.BaseDatos.TiposObjetos.DeviceType;
import es.dorbelor.app.BaseDatos.TiposObjetos.ManufacturerType;
import es.dorbelor.app.BaseDatos.TiposObjetos.TipoPase;
import es.dorbelor.app.data.tracker.rest.model.gettracker.response.Actions;
import es.dorbelor.app.data.tracker.rest.model.gettracker.response.Booking;
import es.dorbelor.app.data.tracker.rest.model.gettracker.response.BuildingApi;
import es.dorbelor.app.data.tracker.rest.model.gettracker.response.Data;
import es.dorbelor.app.data.tracker.rest.model.gettracker.response.Door;
import es.dorbelor.app.data.tracker.rest.model.gettracker.response.Element;
import es.dorbelor.app.data.tracker.rest.model.gettracker.response.Notification;
import es.dorbelor.app.data.tracker.rest.model.gettracker.response.OtherCheckIn;
import es.dorbelor.app.data.tracker.rest.model.gettracker.response.TimePeriodsApi;
import es.dorbelor.app.data.tracker.rest.model.gettracker.response.Tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Clase responsable de mapear un objeto Data que proviene del servidor a un ObjetoDescargaServidor
 */
public class ApiMapper {

    /**
     * Convierte un objeto Actions del servidor a un objeto Action de la base de datos
     */
    public final Action toAction(Actions apartmentDoorActionApi, int idDoor, String tracker){
        // Copies the action fields one to one. The door id and tracker are not read from the
        // action; the caller supplies them, so each action is tied to the door whose list it came
        // from.
        final Action action = new Action();
        action.setIdAction(apartmentDoorActionApi.getId());
        action.setIdDoor(idDoor);
        action.setTracker(tracker);
        action.setKb(apartmentDoorActionApi.getKb());
        action.setDeleted(apartmentDoorActionApi.getDeleted());
        action.setToken(apartmentDoorActionApi.getToken());
        action.setText(apartmentDoorActionApi.getText());
        return action;
    }

    /**
     * Convierte un objeto ManufacturerResponse del servidor a un objeto ManufacturerAssaAbloy de la base de datos
     */
    public final ManufacturerAssaAbloy toManufacturer(ManufacturerResponse manufacturerResponse, String trackerId, ManufacturerType manufacturerType){
        // The manufacturer type is chosen by the caller, not read from the response.
        // toServerObject passes the type that matches the branch where the response was found, so
        // the same response class serves all three manufacturer types.
        final ManufacturerAssaAbloy manufacturerAssaAbloy = new ManufacturerAssaAbloy();
        manufacturerAssaAbloy.setIdManufacturer(manufacturerResponse.getId());
        manufacturerAssaAbloy.setTrackerId(trackerId);
        manufacturerAssaAbloy.setEndpointId(manufacturerResponse.getEndpointId());
        manufacturerAssaAbloy.setInvitationCode(manufacturerResponse.getInvitationCode());
        manufacturerAssaAbloy.setTypeManufacturer(manufacturerType);
        return manufacturerAssaAbloy;
    }

    /**
     * Convierte un objeto TimePeriodsApi del servidor a un objeto TimePeriods de la base de datos
     */
    public final TimePeriods toTimePeriods(String trackerId, TimePeriodsApi service) {
        // Each stored period is tagged with the tracker it came from, so periods from several
        // trackers can share one list and still be told apart.
        final TimePeriods timePeriods = new TimePeriods();
        timePeriods.setTrackerId(trackerId);
        timePeriods.setStart(service.getStart());
        timePeriods.setEnd(service.getEnd());
        timePeriods.setOffset(service.getOffset());
        return timePeriods;
    }

    /**
     * Convierte un String con el tipo de dispositivo desde el servidor a un DeviceType del enumerado
     */
    public final DeviceType toDeviceType(String deviceType, String hand) {
        // Comparisons are exact and case-sensitive. For example, "cylinder" is not taken as a
        // cylinder; it goes to the valueOf branch and, unless the enum has that exact name, ends
        // up as NONE.
        DeviceType finalDeviceType;
        if (deviceType == null) {
            finalDeviceType = DeviceType.NONE;
        } else if(deviceType.equals("CYLINDER")){
            // hand must be non-null whenever deviceType is CYLINDER or KEYPAD_CYLINDER, because a
            // switch on a null String throws NullPointerException. Any other value, such as
            // "right" or "", falls to the default and yields the right-hand type.
            switch (hand) {
                case "LEFT":
                    finalDeviceType = DeviceType.CYLINDER_LEFT;
                    break;
                case "RIGHT":
                default:
                    finalDeviceType = DeviceType.CYLINDER_RIGHT;
                    break;
            }
        }else if(deviceType.equals("KEYPAD_CYLINDER")) {
            switch (hand) {
                case "LEFT":
                    finalDeviceType = DeviceType.KEYPAD_CYLINDER_LEFT;
                    break;
                case "RIGHT":
                default:
                    finalDeviceType = DeviceType.KEYPAD_CYLINDER_RIGHT;
                    break;
            }
        } else {
            // Any other name is looked up directly in the enum. A name with no matching constant
            // makes valueOf throw IllegalArgumentException, which is caught here and mapped to
            // NONE.
            try {
                finalDeviceType = DeviceType.valueOf(deviceType);
            } catch (IllegalArgumentException ex) {
                finalDeviceType = DeviceType.NONE;
            }
        }

        return finalDeviceType;
    }

    /**
     * Extrae todos los códigos de entidad encontrados en una cadena mediante una expresión regular
     */
    public final ArrayList<String> extractEntityCodes(String text) {
        final ArrayList<String> entities = new ArrayList<>();
        // Matches "&#" and its digits but not the closing ";", so "&#65;" yields "&#65" and the
        // semicolon stays in the text. Every occurrence is added, so a repeated entity appears
        // more than once.
        final Pattern pattern = Pattern.compile("&#\\d+");
        // text must be non-null, because Pattern.matcher throws NullPointerException on null. An
        // empty string gives an empty list.
        final Matcher match = pattern.matcher(text);
        while (match.find()) {
            entities.add(match.group());
        }
        return entities;
    }

    /**
     * Convierte un objeto Data del servidor a un ObjetoDescargaServidor de la base de datos
     */
    public ObjetoDescargaServidor toServerObject(Data data) {
        // If data has no trackers, only success, version and app are set here. Every other field
        // of the result is left as the new object holds it.
        ObjetoDescargaServidor objetoDescargaServidor = new ObjetoDescargaServidor();
        objetoDescargaServidor.setSuccess(data.isSuccess());
        objetoDescargaServidor.setVersion(data.getVersion());
        objetoDescargaServidor.setApp(data.getApp());

        // These accumulators collect results from every tracker, in tracker order. Permissions,
        // devices and notifications are later turned into arrays, while the rest are stored as
        // lists.
        final List<Permission> pases = new ArrayList<>();
        final List<Device> dispositivos = new ArrayList<>();
        final List<NotificationDevice> notificacionesDevice = new ArrayList<>();
        final List<Facility> facilities = new ArrayList<>();
        final List<Building> listaEdificios = new ArrayList<>();
        final List<OtherCheckIn> otherCheckIns = new ArrayList<>();
        // A single check-in object is shared by all trackers. Each tracker with a non-empty guid
        // overwrites its fields, so the last such tracker wins. When no tracker has a guid, the
        // object is still stored on the result, with its fields unset.
        final CheckIn checkIn = new CheckIn();
        final List<Action> actions = new ArrayList<>();
        final List<TimePeriods> timePeriods = new ArrayList<>();

        ManufacturerAssaAbloy finalManufacturerAssaAbloy = null;
        if (data.getTrackers() != null) {
            // El identificador del fabricante se conserva entre trackers
            int idManufacturer = 0;
            // idManufacturer is declared outside this loop and is only overwritten when a tracker
            // has a manufacturer. A later tracker without one therefore gets the previous
            // tracker's id on its permission, while keyIdentifier is reset to "" for every
            // tracker.
            for (Tracker tracker : data.getTrackers()) {
                // A null guid and an empty guid are treated the same, and neither changes the
                // shared check-in.
                if (tracker.getCheckInGuid() != null && !"".equals(tracker.getCheckInGuid())) {
                    checkIn.setTracker(tracker.getTracker());
                    checkIn.setOriginTracker(tracker.getTracker());
                    checkIn.setCheckInIdentification(tracker.getCheckInId());
                    checkIn.setCheckInGuid(tracker.getCheckInGuid());
                }

                // Bookings drive the device, action, facility, guest and permission output.
                // Notifications, buildings and time periods further down are collected for every
                // tracker, with or without a booking.
                int idApartment = 0;
                // En caso de existir reservas del usuario
                if (tracker.getBooking() != null) {
                    // Accedemos a la información de la puerta
                    final Device dispositivo = toDevice(tracker.getBooking().getDoor(), tracker.getBuilding(), tracker.getTracker());
                    // The main door's device is kept in a local variable so that the same Device
                    // instance is also attached to the permission built below.
                    dispositivos.add(dispositivo);
                    if (tracker.getBooking().getDoor().getActions() != null) {
                        for (Actions doorAction : tracker.getBooking().getDoor().getActions()) {
                            actions.add(toAction(doorAction, tracker.getBooking().getDoor().getId(), tracker.getTracker()));
                        }
                    }

                    // En caso de que el edificio tenga un apartamento, capturamos información de sus destacados (facilities)
                    if (tracker.getBuilding() != null) {
                        if (tracker.getBuilding().getApartmentInfo() != null) {
                            idApartment = tracker.getBuilding().getId();
                            // Only active elements become facilities, and each one is keyed by the
                            // building id. The element list itself is iterated without a null
                            // check.
                            for (Element element : tracker.getBuilding().getApartmentInfo().getElements()) {
                                if (element.isActive()) {
                                    facilities.add(toFacility(element, idApartment));
                                }
                            }
                        }
                    }

                    // Mapeamos las otras puertas, si hubiese alguna
                    for (Door door : tracker.getBooking().getOtherDoors()) {
                        // Extra doors are added as devices after the main door and share the
                        // tracker's building. Their actions are linked through each door's own id.
                        dispositivos.add(toDevice(door, tracker.getBuilding(), tracker.getTracker()));
                        for (Actions doorAction : door.getActions()) {
                            actions.add(toAction(doorAction, door.getId(), tracker.getTracker()));
                        }
                    }

                    // Mapeamos al nivel de objeto de la base datos los otros check ins
                    for (OtherCheckIn otherCheckIn : tracker.getBooking().getOtherGuests()) {
                        // New OtherCheckIn instances are built with only tracker, id and guid
                        // copied, so any other field of the server object is not carried into the
                        // result.
                        final OtherCheckIn guest = new OtherCheckIn();
                        guest.setTracker(otherCheckIn.getTracker());
                        guest.setCheckInId(otherCheckIn.getCheckInId());
                        guest.setCheckInGuid(otherCheckIn.getCheckInGuid());
                        otherCheckIns.add(guest);
                    }

                    String keyIdentifier = "";
                    // Manufacturers are checked in a fixed order, Assa Abloy, then Brimeno, then
                    // Sollavia, and only the first one present is used. The manufacturer stored
                    // on the result comes from the last tracker that had any.
                    if (tracker.getManufacturers() != null) {
                        // Once a manufacturer is found, three things are updated together: the key
                        // identifier used by this tracker's permission, the running id, and the
                        // manufacturer object that ends up on the result.
                        if (tracker.getManufacturers().getAssaabloy() != null) {
                            keyIdentifier = tracker.getManufacturers().getAssaabloy().getKeyIdentifier();
                            idManufacturer = tracker.getManufacturers().getAssaabloy().getId();
                            finalManufacturerAssaAbloy = toManufacturer(tracker.getManufacturers().getAssaabloy(), tracker.getTracker(), ManufacturerType.ASSAABLOY);
                        } else if (tracker.getManufacturers().getBrimeno() != null) {
                            keyIdentifier = tracker.getManufacturers().getBrimeno().getKeyIdentifier();
                            idManufacturer = tracker.getManufacturers().getBrimeno().getId();
                            finalManufacturerAssaAbloy = toManufacturer(tracker.getManufacturers().getBrimeno(), tracker.getTracker(), ManufacturerType.BRIMENO);
                        } else if (tracker.getManufacturers().getSollavia() != null) {
                            keyIdentifier = tracker.getManufacturers().getSollavia().getKeyIdentifier();
                            idManufacturer = tracker.getManufacturers().getSollavia().getId();
                            finalManufacturerAssaAbloy = toManufacturer(tracker.getManufacturers().getSollavia(), tracker.getTracker(), ManufacturerType.SOLLAVIA);
                        }
                    }

                    // The permission is built from the booking first. The caller then adds the
                    // name, building category, check-in state and door flags that toPermission
                    // does not set.
                    Permission pase = toPermission(tracker.getBooking(), data.getVersion(), dispositivo, tracker.getTracker(), keyIdentifier, idManufacturer);
                    pase.setName(tracker.getBooking().getName());

                    if (tracker.getBuilding() != null) {
                        pase.setCategoryBuilding(tracker.getBuilding().getCategoryName());
                        // Check-in counts as done when a guid is present, or when the building
                        // does not require check-in. For example, no guid with mandatory check-in
                        // gives false, and no guid without it gives true. With no building, the
                        // flag is left unset.
                        if (tracker.getCheckInGuid() != null && !"".equals(tracker.getCheckInGuid())) {
                            pase.setCheckInMandatoryDone(true);
                        } else {
                            pase.setCheckInMandatoryDone(!tracker.getBuilding().isMandatoryCheckIn());
                        }
                    }

                    pase.setGuestNumber(tracker.getBooking().getGuestsNumber());
                    pase.setEmailLanguage(tracker.getBooking().getEmailLanguage());
                    // The clean-room and do-not-disturb states come from the main door only, not
                    // from the other doors.
                    pase.setCleanRoom(tracker.getBooking().getDoor().isCleanRequested());
                    pase.setNotDisturbState(tracker.getBooking().getDoor().isDoNotDisturb());
                    pase.setOnlineOpening(tracker.getBooking().isOnlineOpening());

                    pases.add(pase);
                }

                // Each notification is mapped by itself, with no duplicate check, so the same
                // notification sent under two trackers is added twice.
                if (tracker.getNotifications() != null) {
                    for (Notification notifications : tracker.getNotifications()) {
                        notificacionesDevice.add(toNotificationDevice(notifications));
                    }
                }

                // A building is added once per tracker that has one, so two trackers in the same
                // building produce two Building entries.
                if (tracker.getBuilding() != null) {
                    listaEdificios.add(toBuilding(tracker.getBuilding()));
                }

                if (tracker.getTimePeriods() != null) {
                    for (TimePeriodsApi service : tracker.getTimePeriods()) {
                        timePeriods.add(toTimePeriods(tracker.getTracker(), service));
                    }
                }
            }

            // The manufacturer comes from the last tracker that had one. It stays null when no
            // tracker did.
            objetoDescargaServidor.setManufacturer(finalManufacturerAssaAbloy);
            // The toArray calls keep each list's order, so the arrays follow tracker order and,
            // within a tracker, the main door before the other doors.
            objetoDescargaServidor.setPermissions(pases.toArray(new Permission[pases.size()]));
            objetoDescargaServidor.setDevices(dispositivos.toArray(new Device[dispositivos.size()]));
            objetoDescargaServidor.setNotificationDevices(notificacionesDevice.toArray(new NotificationDevice[notificacionesDevice.size()]));
            objetoDescargaServidor.setFacilities(facilities);
            objetoDescargaServidor.setBuildings(listaEdificios);
            objetoDescargaServidor.setOtherGuest(otherCheckIns);
            objetoDescargaServidor.setCheckInPrincipal(checkIn);
            objetoDescargaServidor.setActions(actions);
            objetoDescargaServidor.setTimePeriods(timePeriods);
        }

        return objetoDescargaServidor;

    }

    /**
     * Copies the server building field by field. The only renamed mapping is city into location,
     * and the only conditional part is the apartment info block.
     */
    public final Building toBuilding(BuildingApi buildingApi) {
        final Building building = new Building();
        building.setIdBuilding(buildingApi.getId());
        building.setBuildingName(buildingApi.getName());
        building.setPhone(buildingApi.getPhone());
        building.setAddress(buildingApi.getAddress());
        building.setLocation(buildingApi.getCity());
        building.setMandatoryCheckIn(buildingApi.isMandatoryCheckIn());
        building.setCheckInType(buildingApi.getCheckInType());
        building.setConditions(buildingApi.getConditions());
        building.setCountryCode(buildingApi.getCountryCode());
        building.setServicesHidden(buildingApi.isServicesHidden());
        building.setEventsHidden(buildingApi.isEventsHidden());
        building.setCheckinHidden(buildingApi.isCheckinHidden());
        building.setHomeHidden(buildingApi.isHomeHidden());
        building.setPermissionsHidden(buildingApi.isPermissionsHidden());
        building.setNotificationsHidden(buildingApi.isNotificationsHidden());
        building.setWebViewServicesHidden(buildingApi.isWebViewServicesHidden());
        building.setDoNotDisturbEnabled(buildingApi.isDoNotDisturbEnabled());
        building.setCleanTheRoomEnabled(buildingApi.isCleanTheRoomEnabled());
        building.setCallReceptionEnabled(buildingApi.isCallReceptionEnabled());
        building.setCategorizedServices(buildingApi.isCategorizedServices());
        building.setRoomServicesEnabled(buildingApi.isRoomServicesEnabled());
        building.setIdIcon(buildingApi.getIdIcon());
        building.setIdButton(buildingApi.getIdButton());
        building.setIdNavigationBar(buildingApi.getIdNavigationBar());
        building.setIdBuildingImage(buildingApi.getIdBuildingImage());
        building.setBuildingImageGuid(buildingApi.getBuildingImageGuid());
        building.setFacebookMessengerEnabled(buildingApi.isFacebookMessengerEnabled());
        building.setFacebookId(buildingApi.getFacebookMessengerId());
        building.setTimezone(buildingApi.getTimezone());
        // The four info titles and descriptions are copied only when apartment info exists.
        // Otherwise they are left as the new Building holds them.
        if (buildingApi.getApartmentInfo() != null) {
            building.setInfoTitle1(buildingApi.getApartmentInfo().getTitle1());
            building.setInfoDescription1(buildingApi.getApartmentInfo().getDescription1());
            building.setInfoTitle2(buildingApi.getApartmentInfo().getTitle2());
            building.setInfoDescription2(buildingApi.getApartmentInfo().getDescription2());
        }
        building.setWifiSSID(buildingApi.getWifiSSID());
        building.setWifiPassword(buildingApi.getWifiPassword());
        building.setCustomerId(buildingApi.getCustomerId());
        building.setCountry(buildingApi.getCountry());
        building.setLatitude(buildingApi.getLatitude());
        building.setLongitude(buildingApi.getLongitude());
        building.setWhatsappId(buildingApi.getWhatsappId());
        building.setWhatsappEnabled(buildingApi.isWhatsappEnabled());
        building.setBraririoHidden(buildingApi.isBraririoHidden());
        building.setYelpHidden(buildingApi.isYelpHidden());
        building.setRegion(buildingApi.getRegion());
        building.setShowOnlyDetectedDevices(buildingApi.isShowOnlyDetectedDevices());
        return building;
    }

    /**
     * door and door.getDevice() must be non-null, because both are read without checks. A null
     * building only leaves the building name and id unset on the device.
     */
    public final Device toDevice(Door door, BuildingApi buildingApi, String tracker) {
        final Device device = new Device();

        device.setIdDevice(door.getDevice().getId());
        device.setSerialNumber(door.getDevice().getSerialNumber());
        device.setCode(door.getDevice().getCode());
        device.setTrackerPermission(tracker);

        if (buildingApi != null) {
            device.setBuildingName(buildingApi.getName());
            device.setIdBuilding(buildingApi.getId());
        }
        device.setKb(door.getDevice().getKb());
        device.setOpeningToken(door.getDevice().getToken());
        device.setDoorName(door.getName());
        // The category name must exactly match a CategoriaPuerta constant. An unknown name makes
        // valueOf throw IllegalArgumentException, which is caught here, and a null name makes it
        // throw NullPointerException, which is not caught. The fallback category is HABITACION.
        try {
            device.setDoorCategory(CategoriaPuerta.valueOf(door.getCategoryName()));
        } catch (IllegalArgumentException ex) {
            device.setDoorCategory(CategoriaPuerta.HABITACION);
        }
        device.setDoorType(door.getType());
        device.setActive(door.getDevice().isActive());
        device.setWifi(door.getDevice().isWifi());
        device.setSecurityVersion(door.getDevice().getSecurityVersion());
        device.setBridge(door.getDevice().isBridge());
        device.setBridgeVersion(door.getDevice().getBridgeVersion());
        if (door.getDoorType() != null) {
            device.setDoorTypeName(door.getDoorType().getName());
            device.setDoorTypeIconId(door.getDoorType().getIconId());
            device.setDoorTypeIconGuid(door.getDoorType().getIconGuid());
        }
        // The device type combines the device's type string with the door's hand, as described in
        // toDeviceType.
        device.setDeviceType(toDeviceType(door.getDevice().getDeviceType(), door.getHand()));
        final String code = door.getCode();
        // The door code doubles as the intercom code. Numeric entities in it are decoded before it
        // is stored.
        final ArrayList<String> entities = extractEntityCodes(code);
        if (!entities.isEmpty()) {
            // Sustituye cada entidad numérica (&#NNN) por su carácter
            String transformCode = code;
            // A repeated entity is harmless: the first replace swaps out every occurrence, and
            // later matching entries find nothing. For example, "&#65;&#65;" becomes "A;A;" after
            // the first pass and "AA" after the semicolon removal.
            for (String s : entities) {
                // Each "&#NNN" match is replaced by the character with that decimal code point, so
                // "&#65" becomes "A". parseInt throws NumberFormatException for digits beyond int
                // range, and toChars throws IllegalArgumentException for values that are not valid
                // code points. Neither is caught here.
                transformCode = transformCode.replace(s, new String(Character.toChars(Integer.parseInt(s.replace("&#", "")))));
            }
            // The "+" to space and ";" removal run only when at least one entity was found.
            // "&#65;+1" becomes "A 1", while "12+3;" with no entity is stored unchanged.
            device.setIntercomCode(transformCode.replaceAll("\\+", " ").replaceAll(";", ""));
        } else {
            device.setIntercomCode(code);
        }
        device.setHasRemoteOpening(door.getDevice().isRemoteOpenable());

        // Closable requires all three conditions: a non-wifi device, a raw type of exactly
        // "CYLINDER" (so KEYPAD_CYLINDER does not qualify), and a lock that does not self-block. A
        // wifi cylinder, for example, is never closable.
        device.setClosable(!door.getDevice().isWifi()
                && door.getDevice().getDeviceType()!=null
                && door.getDevice().getDeviceType().equals("CYLINDER")
                && !door.isSelfBlockingLock());
        device.setLockCode(door.getLockCode());

        device.setShowRoomNumber(door.isShowRoomNumber());
        device.setIdDoor(door.getId());
        device.setManufacturerDoorName(door.getManufacturerDoorName());
        return device;
    }


    public final Facility toFacility(Element element, int idBuilding) {
        // The server's category id is shifted down by one before it is stored, so categoryId 3
        // becomes 2.
        return new Facility(
                idBuilding,
                element.getCategoryId() -1,
                element.getName(),
                element.getTitle(),
                element.getDescription(),
                element.getImage());
    }

    public final NotificationDevice toNotificationDevice(Notification notification) {
        final NotificationDevice notificationDevice = new NotificationDevice();
        notificationDevice.setIdNotification(notification.getId());
        notificationDevice.setTitle(notification.getTitle());
        notificationDevice.setMessage(notification.getMessage());
        notificationDevice.setShow(notification.isShow());
        notificationDevice.setVersion(notification.getVersion());
        notificationDevice.setTimeSlot(notification.getTimeSlot());
        notificationDevice.setActionId(notification.getActionId());
        // The check-in flag is derived from the action id: it is true only when the id is 14 or 15
        // and false for every other value.
        notificationDevice.setCheckinType(notification.getActionId() == 14 || notification.getActionId() == 15);
        notificationDevice.setTracker(notification.getTracker());
        notificationDevice.setRoom(notification.getRoom());
        notificationDevice.setBuldingName(notification.getBuildingName());
        return notificationDevice;
    }

    public final Permission toPermission(Booking booking, String version, Device device, String trackerId, String keyIdentifier, int idManufacturer) {
        // Fields that depend on the building, check-in or door state are not set here.
        // toServerObject sets them after this call.
        final Permission pase = new Permission();
        pase.setDateIn(booking.getDateIn());
        pase.setDateOut(booking.getDateOut());
        // booking.getType() must be non-null, because isEmpty is called on it. An empty string
        // maps to PASE.
        if (booking.getType().isEmpty()) {
            pase.setType(TipoPase.PASE);
        } else {
            // Any non-empty type must exactly match a TipoPase constant. Otherwise valueOf throws
            // IllegalArgumentException, and it is not caught in this method.
            pase.setType(TipoPase.valueOf(booking.getType()));
        }
        pase.setVersion(version);
        pase.setDeleted(booking.isDeleted());
        pase.setActive(booking.isActive());
        pase.setCheckout(booking.isCheckout());
        pase.setUserWebOrigin(booking.getUserWebOrigin());
        pase.setDevice(device);
        pase.setTrackerId(trackerId);
        pase.setKeyIdentifier(keyIdentifier);
        pase.setIdManufacturer(idManufacturer);

        return pase;
    }
}
