/*
 * Applies one server download to the local ActiveAndroid store and tells the UI through EventBus
 * what changed. Data enters through onDataReceived, which maps the API Data object and calls
 * syncServerData. That method walks the permissions first: unknown ones are created, known ones
 * are compared and updated, and ones deleted on the server are revoked, with doors linked through
 * PermissionDevice rows and buildings stored or refreshed. It then prunes empty buildings, stores
 * check-ins, manufacturer, actions and time periods, and finishes with notifications.
 * permissionChanges is cleared at the start of each sync and filled while permissions are handled,
 * and processNotifications reads it, so notifications must come after the permission pass.
 */
package app.sync;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.activeandroid.Model;
import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.Action;
import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.ManufacturerAssaAbloy;
import es.dorbelor.app.BaseDatos.Models.NotificationDevice;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.BaseDatos.Models.PermissionDevice;
import es.dorbelor.app.BaseDatos.Models.Service;
import es.dorbelor.app.BaseDatos.Models.ServiceType;
import es.dorbelor.app.BaseDatos.Models.TimePeriods;
import es.dorbelor.app.BaseDatos.ServerObjects.ObjetoDescargaServidor;
import es.dorbelor.app.BaseDatos.TiposObjetos.CategoriaPuerta;
import es.dorbelor.app.BaseDatos.TiposObjetos.PermissionsType;
import es.dorbelor.app.BaseDatos.TiposObjetos.Rating;
import es.dorbelor.app.BaseDatos.TiposObjetos.TipoPase;
import es.dorbelor.app.app.eventbus.CheckOutEventBus;
import es.dorbelor.app.app.eventbus.DeleteBookingEventBus;
import es.dorbelor.app.app.eventbus.ImageBuildingEventBus;
import es.dorbelor.app.app.eventbus.LlavesEventBus;
import es.dorbelor.app.app.eventbus.NavDreawerEventBus;
import es.dorbelor.app.app.eventbus.VersionControlEventBus;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.data.tracker.rest.model.gettracker.response.Data;
import es.dorbelor.app.data.tracker.rest.model.gettracker.response.OtherCheckIn;
import es.dorbelor.app.utilidades.notifications.NotificacionProgramada;

import de.greenrobot.event.EventBus;
import app.facility.Facility;
import app.mapper.ApiMapper;
import app.brimeno.ble.BrimenoScanListener;
import app.services.ServicesRefresher;
import app.storage3.StorageManager;
import app.util.AppUtilsKt;
import app.util.Utilities;

import building.BuildingImageActions;
import building.BuildingImageManager;

import checkin.CheckInSyncer;

import doorimage.DoorIconLoader;
import doorimage.DoorListener;

import app.facility.FacilityRepository;
import app.tracker.TrackerRepository;

import notifications.NotificationHelper;
import notifications.PermissionChangeLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

/**
 * Implements the DataListener callbacks and holds the collaborators it needs: preferences for the
 * current tracker and building, a building cache to refresh, a facility store, a check-in syncer,
 * a tracker store and a scan listener that is stopped on key status alerts.
 */
public class ServerSyncManager implements DataListener {

    public final Context context;
    public final PreferencesManager preferences;
    public final ServicesRefresher buildingCache;
    public final FacilityRepository guestRegistry;
    public final CheckInSyncer checkInSync;
    public final TrackerRepository keyManager;
    public final BrimenoScanListener refresher;
    /**
     * Per-sync record of created, created-without-room, room-assigned, updated and deleted
     * permissions; it is cleared at the start of every syncServerData, so it only ever describes
     * the sync in progress.
     */
    public final PermissionChangeLog permissionChanges = new PermissionChangeLog();

    public ServerSyncManager(
            Context context,
            PreferencesManager preferences,
            ServicesRefresher buildingCache,
            FacilityRepository guestRegistry,
            CheckInSyncer checkInSync,
            TrackerRepository keyManager,
            BrimenoScanListener refresher) {
        this.context = context;
        this.preferences = preferences;
        this.buildingCache = buildingCache;
        this.guestRegistry = guestRegistry;
        this.checkInSync = checkInSync;
        this.keyManager = keyManager;
        this.refresher = refresher;
    }

    /**
     * version is written onto known permissions before comparison and onto permissions touched by
     * notifications; the whole pass runs on the calling thread except the time period and
     * notification saves sent to the IO dispatcher.
     */
    public final void syncServerData(ObjetoDescargaServidor serverData, String version) {
        // Cleared first so the deleted count used in notification messages and the
        // DeleteBookingEventBus list only cover this download.
        permissionChanges.clear();
        Permission permission;
        Device device;
        // Reassigned for each permission that reaches a decision, so the keys event after the loop
        // follows the last such permission, while a server deletion with no live local copy leaves
        // it unchanged.
        boolean flag = false;
        for (Permission permissionFromServer : serverData.getPermissions()) {
            permission = Permission.getPermissionByTracker(permissionFromServer.getTrackerId());
            if (!permissionFromServer.isDeleted()) {
                // selectDevice upserts every other device in the payload and hands back this
                // permission's own device unsaved; when the payload lacks that device, the
                // permission is skipped and nothing about it is stored.
                device = selectDevice(serverData.getDevices(), permissionFromServer.getDevice().getIdDevice());
                if (device != null) {
                    // The merged device is the stored row, which is what the permission must point
                    // to so later lookups by device id find it.
                    Device merged = mergeDevice(device);
                    // No local permission for this tracker, so it is created and its building
                    // found in the payload for the arrival alarm.
                    if (permission == null || !permission.getTrackerId().equals(permissionFromServer.getTrackerId())) {
                        flag = createPermission(permissionFromServer, merged, findBuildingById(serverData.getBuildings(), device.getIdBuilding()), permissionFromServer.getTrackerId());
                        syncPermissionDevices(serverData.getDevices(), permissionFromServer);
                        flag = true;
                    } else {
                        permission.setVersion(version);
                        boolean changed = updatePermission(permission, permissionFromServer, merged);
                        // The local row is passed here, not the server copy, so links are attached
                        // to the stored permission.
                        syncPermissionDevices(serverData.getDevices(), permission);
                        flag = changed;
                    }
                    // The drawer is refreshed for each permission that was created or had a
                    // relevant change.
                    if (flag) {
                        EventBus.getDefault().post(new NavDreawerEventBus());
                    }
                    // Runs for every live permission with a device, so a building shared by
                    // several permissions is compared and saved once per permission.
                    syncBuilding(device.getIdBuilding(), serverData.getBuildings(), serverData.getFacilities());
                }
            } else if (permission != null && !permission.isDeleted()) {
                flag = revokePermission(permission);
            }
        }
        if (flag) {
            EventBus.getDefault().post(new LlavesEventBus(preferences.getCurrentIdBuilding()));
        }
        // Runs after the permission pass so buildings whose devices were removed by revocations
        // are pruned in the same sync.
        refreshBuildings();
        CheckIn checkIn;
        // The main check-in is only handled when its guid is neither null nor empty.
        if (serverData.getCheckInPrincipal().getCheckInGuid() != null && !"".equals(serverData.getCheckInPrincipal().getCheckInGuid())) {
            checkIn = serverData.getCheckInPrincipal();
            CheckIn local = CheckIn.getByGuid(checkIn.getCheckInGuid());
            if (local == null) {
                CheckIn newCheckIn = new CheckIn();
                newCheckIn.setCheckInIdentification(checkIn.getCheckInIdentification());
                newCheckIn.setIdCheckIn(checkIn.getCheckInIdentification());
                newCheckIn.setCheckInGuid(checkIn.getCheckInGuid());
                newCheckIn.setTracker(checkIn.getTracker());
                newCheckIn.save();
            } else if (local.getCheckInIdentification() != checkIn.getCheckInIdentification()) {
                local.updateCheckinIdentificationGuid(checkIn.getTracker(), checkIn.getCheckInGuid());
                local.updateCheckinIdentification(checkIn.getTracker(), checkIn.getCheckInIdentification());
                updateCheckInSync();
            }
        }
        if (!serverData.getOtherGuest().isEmpty()) {
            // Other guests are matched by tracker rather than guid.
            for (OtherCheckIn otherCheckIn : serverData.getOtherGuest()) {
                CheckIn local = CheckIn.getByTracker(otherCheckIn.getTracker());
                if (local != null) {
                    if (otherCheckIn.getCheckInId() != local.getCheckInIdentification()) {
                        local.updateCheckinIdentificationGuid(otherCheckIn.getTracker(), otherCheckIn.getCheckInGuid());
                        local.updateCheckinIdentification(otherCheckIn.getTracker(), otherCheckIn.getCheckInId());
                    }
                } else {
                    CheckIn newCheckIn = new CheckIn();
                    newCheckIn.setCheckInIdentification(otherCheckIn.getCheckInId());
                    newCheckIn.setIdCheckIn(otherCheckIn.getCheckInId());
                    newCheckIn.setCheckInGuid(otherCheckIn.getCheckInGuid());
                    newCheckIn.setTracker(otherCheckIn.getTracker());
                    // New guest check-ins record the tracker of the first permission in the
                    // payload as their origin.
                    newCheckIn.setOriginTracker(serverData.getPermissions()[0].getTrackerId());
                    newCheckIn.save();
                }
            }
        }
        // Upsert keyed on id plus type: a new manufacturer is saved as received, a known one
        // copies the incoming fields and is saved.
        if (serverData.getManufacturer() != null) {
            ManufacturerAssaAbloy manufacturer = ManufacturerAssaAbloy.getByIdAndType(serverData.getManufacturer().getIdManufacturer(), serverData.getManufacturer().getTypeManufacturer());
            if (manufacturer == null) {
                serverData.getManufacturer().save();
            } else {
                manufacturer.update(serverData.getManufacturer());
                manufacturer.save();
            }
        }
        // Upsert keyed on action id, same pattern as the manufacturer.
        if (serverData.getActions() != null) {
            for (Action action : serverData.getActions()) {
                Action act = Action.getById(action.getIdAction());
                if (act == null) {
                    action.save();
                } else {
                    act.update(action);
                    act.save();
                }
            }
        }
        // The app block only drives an event with the updated and force-update values; nothing
        // from it is stored.
        if (serverData.getApp() != null) {
            EventBus.getDefault().post(new VersionControlEventBus(serverData.getApp().isUpdated(), serverData.getApp().getForceUpdate()));
        }
        // All stored periods for the first entry's tracker are deleted synchronously, so periods
        // in the list that carry another tracker are added beside their existing rows; each save
        // runs on the IO dispatcher and can finish after this method returns.
        if (serverData.getTimePeriods() != null && serverData.getTimePeriods().size() > 0) {
            TimePeriods.deleteTimePeriodsByTracker(serverData.getTimePeriods().get(0).getTrackerId());
            for (TimePeriods timePeriods : serverData.getTimePeriods()) {
                AppUtilsKt.runOnDispatcher(() -> {
                    timePeriods.save();
                    return null;
                }, Dispatchers.getIO());
            }
        }
        // Handled last because titles, messages and the booking-deleted event read
        // permissionChanges and need permissions and devices already stored.
        processNotifications(Utilities.reverseDevices(serverData.getNotificationDevices()), version);
    }

    /**
     * A new device is saved as received, after its door image is fetched when not cached; a known
     * device first reports the old and new door type to the icon loader, since update overwrites
     * the stored fields, and the stored row is then saved and returned in place of the incoming
     * object.
     */
    public final Device mergeDevice(Device incoming) {
        Device existing = Device.getByIdDevice(incoming.getIdDevice());
        DoorListener doorIcons = new DoorIconLoader(this.context, null);
        if (existing == null) {
            if (!doorIcons.isDoorImageCached(incoming)) {
                doorIcons.loadDoorImage(incoming);
            }
        } else {
            doorIcons.onDoorTypeChanged(existing, incoming);
            existing.update(incoming);
            incoming = existing;
        }
        incoming.save();
        return incoming;
    }

    /**
     * For each notification: keep the read state, attach the matching door, stamp the permission
     * version, fill empty title and message from resources, then save and alert when it is to be
     * shown.
     */
    public final void processNotifications(NotificationDevice[] notifications, String version) {
        for (NotificationDevice notif : notifications) {
            NotificationDevice oldNotif = NotificationDevice.getByIdNotification(notif.getIdNotification());
            // When the stored copy was read, the incoming object is marked read and not saved
            // here; it is saved later only if a door matches or it is displayed.
            if (oldNotif != null && oldNotif.isReadFlag()) {
                notif.setReadFlag(true);
            } else {
                notif.save();
            }

            Permission permission = Permission.getPermissionByTracker(notif.getTracker());
            // The door is the first device linked to the tracker's permission whose door name
            // equals the notification's room; the permission is saved with the new version even
            // without a match.
            if (permission != null) {
                List<Device> devices = PermissionDevice.getAllDeviceByPermission(permission);
                if (devices != null && !devices.isEmpty()) {
                    for (Device dv : devices) {
                        if (dv.getDoorName().equals(notif.getRoom())) {
                            notif.setDevice(dv);
                            notif.save();
                            break;
                        }
                    }
                }
                permission.setVersion(version);
                permission.save();
            }

            notif.setTitle(buildNotificationTitle(notif.getTitle(), notif.getActionId()));
            // The deleted-permission count comes from this sync's permissionChanges, which is why
            // notifications follow the permission pass.
            notif.setMessage(buildNotificationMessage(notif.getMessage(), notif.getActionId(), notif.getRoom(), notif.getBuldingName(), permissionChanges.getDeleted().size()));

            // Notifications with a time slot, or not marked to show, are neither saved here nor
            // alerted.
            if (notif.isShow() && notif.getTimeSlot() == null) {
                // only alert for notifications that have not been displayed before
                boolean firstDisplay = oldNotif == null || !oldNotif.isDisplayedFlag();
                // Action 13 never gets the displayed flag, so its stored copy stays undisplayed
                // and every later sync that carries it counts as a first display again.
                if (notif.getActionId() != 13) {
                    notif.setDisplayedFlag(true);
                }
                // Saved off the calling thread, with the app badge refreshed after the save.
                AppUtilsKt.runOnDispatcher(() -> saveNotificationAndRefresh(notif), Dispatchers.getIO());

                // Action ids select the alert; ids not listed here, including 13, produce no alert
                // in this method.
                if (firstDisplay) {
                    if (notif.getActionId() == 22) {
                        // 22 shows the key as active and 23 as inactive; both then stop the scan
                        // listener.
                        NotificationHelper.showKeyStatus(Permission.getPermissionByTracker(notif.getTracker()), context, true, notif.getIdNotification(), notif.getBuldingName(), notif.getTracker(), notif.getRoom());
                        refresher.onStop();
                    } else if (notif.getActionId() == 23) {
                        NotificationHelper.showKeyStatus(Permission.getPermissionByTracker(notif.getTracker()), context, false, notif.getIdNotification(), notif.getBuldingName(), notif.getTracker(), notif.getRoom());
                        refresher.onStop();
                    } else if (notif.getActionId() == 24) {
                        NotificationHelper.showNoMobileKey(notif.getTracker(), context, notif.getIdNotification());
                    } else if (notif.getActionId() == 21) {
                        // 21 reports a changed departure date and 20 a changed arrival date,
                        // through the same helper with a different type.
                        NotificationHelper.showDateChanged(Permission.getPermissionByTracker(notif.getTracker()), context, PermissionsType.DATE_OUT_CHANGED, notif.getIdNotification(), notif.getBuldingName(), notif.getTracker(), notif.getRoom());
                    } else if (notif.getActionId() == 20) {
                        NotificationHelper.showDateChanged(Permission.getPermissionByTracker(notif.getTracker()), context, PermissionsType.DATE_IN_CHANGED, notif.getIdNotification(), notif.getBuldingName(), notif.getTracker(), notif.getRoom());
                    } else if (notif.getActionId() == 18) {
                        NotificationHelper.showInRoom(notif.getTracker(), context, notif.getRoom(), notif.getIdNotification());
                    } else if (notif.getActionId() == 17) {
                        NotificationHelper.showRoomAssigned(notif.getTracker(), context, notif.getRoom(), notif.getIdNotification());
                    } else if (notif.getActionId() == 14 || notif.getActionId() == 15) {
                        CheckIn ci = CheckIn.getByTracker(notif.getTracker());
                        if (ci != null) {
                            // Every stored check-in has its show-notification flag cleared before
                            // the new result is shown.
                            hideCheckInNotifications();
                            // ok needs all three statuses equal to 2, while each per-item flag is
                            // status != 1; statuses 2, 1, 2 give ok false and flags true, false,
                            // true.
                            boolean ok = ci.getIdentificationStatus() == 2 && ci.getSelfieStatus() == 2 && ci.getSignStatus() == 2;
                            NotificationHelper.showCheckInResult(context, ok, ci.getIdentificationStatus() != 1, ci.getSelfieStatus() != 1, ci.getSignStatus() != 1, ci.getTracker(), ci.getDocType(), notif.getIdNotification());
                        }
                    } else if (notif.getActionId() == 6) {
                        NotificationHelper.showSimpleNotification(context, notif.getIdNotification());
                    } else if (notif.getActionId() == 19) {
                        NotificationHelper.showBookingDeleted(Permission.getPermissionByTracker(notif.getTracker()), context, notif.getIdNotification(), notif.getBuldingName(), notif.getTracker(), notif.getRoom());
                        // The deleted list is copied because permissionChanges is cleared at the
                        // start of the next sync, while event subscribers may still hold the list.
                        if (permissionChanges.getDeleted() != null && !permissionChanges.getDeleted().isEmpty()) {
                            ArrayList<Permission> deleted = new ArrayList<>(permissionChanges.getDeleted());
                            EventBus.getDefault().post(new DeleteBookingEventBus(deleted));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDataReceived(Data data) {
        syncServerData(new ApiMapper().toServerObject(data), data.getVersion());
    }

    @Override
    public void setPendingUpdate(String tracker, Boolean pending) {
        Permission perm = Permission.getPermissionByTracker(tracker);
        if (perm != null) {
            perm.setPendingUpdate(pending);
            perm.update(perm);
            perm.save();
        }
    }

    /**
     * A building counts as changed when it is deleted, either because it had no devices or because
     * removing devices left it empty; the drawer event is posted once for the whole pass.
     */
    public void refreshBuildings() {
        boolean dataChanged = false;
        for (Building building : Building.getAll()) {
            if (!deleteBuildingIfEmpty(building)) {
                List<Device> devices = Device.getAllByIdBuilding(building.getIdBuilding());
                Permission.getAllByBuilding(building.getIdBuilding());
                for (Device device : devices) {
                    // Devices are removed when their building id no longer resolves to a stored
                    // building.
                    if (Building.getByIdBuilding(device.getIdBuilding()) == null) {
                        device.delete();
                    }
                }
                // Second check after the device cleanup; a building that still has devices is left
                // alone and does not count as changed.
                if (!deleteBuildingIfEmpty(building)) {
                    continue;
                }
            }
            dataChanged = true;
        }
        if (dataChanged) {
            EventBus.getDefault().post(new NavDreawerEventBus());
        }
    }

    /**
     * Facilities from the payload with this building's id are stored first, then the building,
     * then the drawer is told and the building cache refreshed; the same building is returned so
     * the caller can download its images.
     */
    public final Building addBuildingFromServer(Building building, List<Facility> incomingFacilities) {
        for (Facility facility : incomingFacilities) {
            if (facility.getBuildingId() == building.getIdBuilding()) {
                guestRegistry.save(facility);
            }
        }
        if (building != null) {
            building.save();
        }
        EventBus.getDefault().post(new NavDreawerEventBus());
        this.buildingCache.updateBuilding(building.getIdBuilding());
        return building;
    }

    /**
     * Linear search returning the first building with the id, or null when none matches.
     */
    public final Building findBuildingById(List<Building> buildings, int factilityId) {
        for (Building building : buildings) {
            if (building.getIdBuilding() == factilityId) {
                return building;
            }
        }
        return null;
    }

    public final void updateCheckInSync() {
        this.checkInSync.sync();
    }

    /**
     * A building absent from the payload is left as is; a new one is stored and its images
     * downloaded; a known one has its images compared against the incoming copy before
     * copyBuildingIdentity overwrites the stored fields, so swapping those two calls would compare
     * the building with itself.
     */
    public final void syncBuilding(int buildingId, List<Building> buildings, List<Facility> incomingFacilities) {
        Building building = Building.getByIdBuilding(buildingId);
        // updateListener is a field initialised at construction, so it is set before any sync can
        // run.
        BuildingImageActions imageManager = new BuildingImageManager(this.context, this.updateListener);
        Building news = findBuildingById(buildings, buildingId);
        if (news == null) {
            return;
        }
        if (building == null) {
            imageManager.downloadBuildingImages(addBuildingFromServer(news, incomingFacilities));
            return;
        }
        imageManager.updateBuildingImages(building, news);
        copyBuildingIdentity(building, news);
    }

    /**
     * The locally held IdDestinationBraririo is copied onto the incoming object first, so update
     * keeps that value instead of taking the server's.
     */
    public final void copyBuildingIdentity(Building old, Building news) {
        news.setIdDestinationBraririo(old.getIdDestinationBraririo());
        old.update(news);
        old.save();
    }

    /**
     * Fires when a building image job ends; both events are posted only if images changed.
     */
    public final BuildingImageActions.FinishedListener updateListener = new BuildingImageActions.FinishedListener() {
        @Override
        public final void onFinished(boolean updated) {
            if (updated) {
                EventBus bus = EventBus.getDefault();
                bus.post(new NavDreawerEventBus());
                bus.post(new ImageBuildingEventBus());
            }
        }
    };

    /**
     * Returns whether the permission changed in a way the UI must reflect; PROPIETARIO permissions
     * return false without touching the stored row.
     */
    public final boolean updatePermission(Permission oldPermission, Permission permission, Device device) {
        boolean isNotificationPermission = permission.getType() == TipoPase.PROPIETARIO;
        if (isNotificationPermission) {
            return false;
        }
        // A change means a different arrival or departure date, a different device id from the
        // merged device, or a flip in checkout, expiry, active or room-assigned state.
        boolean isPermissionChange = !oldPermission.getDateIn().equals(permission.getDateIn()) || !oldPermission.getDateOut().equals(permission.getDateOut()) || oldPermission.getDevice().getIdDevice() != device.getIdDevice() || oldPermission.isCheckout() != permission.isCheckout() || oldPermission.isCaducado() != permission.isCaducado() || oldPermission.isActive() != permission.isActive() || oldPermission.hasAssignedRoom() != permission.hasAssignedRoom();

        if (isPermissionChange) {
            // A stored device id below zero with a positive incoming one means a room was just
            // assigned; createPermission uses the same sign to file permissions without a room.
            if (oldPermission.getDevice().getIdDevice() < 0 && permission.getDevice().getIdDevice() > 0) {
                permissionChanges.getRoomAssigned().add(oldPermission);
            } else {
                permissionChanges.getUpdated().add(oldPermission);
            }
            // On a device switch the old PermissionDevice link is removed and a link to the merged
            // device saved, so the permission never points at two rooms through this path.
            if (oldPermission.getDevice().getIdDevice() != permission.getDevice().getIdDevice()) {
                Model old = PermissionDevice.getByPermissionAndDevice(oldPermission, oldPermission.getDevice());
                if (old != null) {
                    old.delete();
                }
                PermissionDevice doorsByPermission = new PermissionDevice(oldPermission, device);
                doorsByPermission.save();
            }
        }
        // The previous device is read before setDevice replaces it, so it can be removed below
        // when nothing links to it.
        Device oldDevice = Device.getByIdDevice(oldPermission.getDevice().getIdDevice());
        oldPermission.update(permission, isPermissionChange);
        oldPermission.setDevice(device);
        oldPermission.setVersion(permission.getVersion());
        // Any pending update mark is cleared, since this save reflects the server state.
        oldPermission.setPendingUpdate(false);
        oldPermission.save();

        // drop the previous device once no permission refers to it
        List<Permission> permissions = PermissionDevice.getAllPermissionsByDevice(oldDevice);
        if (permissions != null && permissions.isEmpty()) {
            oldDevice.delete();
        }
        // Runs on every update, changed or not, so checkout alerts repeat on each sync while the
        // condition holds.
        handleCheckout(oldPermission);
        return isPermissionChange;
    }

    /**
     * Checkout is required for a room door whose permission is checked out or expired and whose
     * rating is still EMPTY; the checkout event is posted only for the current tracker and only
     * when a checkout notification is stored, while the system notification is shown for any
     * tracker meeting the condition.
     */
    public final void handleCheckout(Permission permission) {
        String currentTracker = preferences.getCurrentTracker();
        boolean isCheckoutRequired = permission.getDevice().getDoorCategory() == CategoriaPuerta.HABITACION && (permission.isCheckout() || permission.isCaducado()) && permission.getRating().equals(Rating.EMPTY);
        if (permission.getTrackerId().equals(currentTracker) && isCheckoutRequired) {
            List<NotificationDevice> notifications = NotificationDevice.getAllCheckoutByTracker(currentTracker);
            if (notifications != null && !notifications.isEmpty()) {
                EventBus.getDefault().post(new CheckOutEventBus(permission));
            }
        }
        if (isCheckoutRequired) {
            NotificationHelper.showCheckOut(context, permission.getTrackerId());
        }
    }

    /**
     * Assigns a fresh random id, schedules the arrival alarm with that id, saves, and files the
     * permission under created or created-without-room by the sign of its device id; always
     * returns true.
     */
    public final boolean createPermission(Permission permission, Device device, Building building, String tracker) {
        permission.setDevice(device);
        // pick a random id that is not used yet
        int id;
        Random rd = new Random();
        id = Math.abs(rd.nextInt());
        while (Permission.existsById(id)) {
            id = Math.abs(rd.nextInt());
        }
        permission.setIdPermission(id < 0 ? id * -1 : id);
        // Scheduled after the id is chosen because the id is the alarm's request code and
        // notification id.
        scheduleBraririoAlarm(building, permission, tracker);
        permission.save();
        if (device.getIdDevice() < 0) {
            permissionChanges.getCreatedWithoutRoom().add(permission);
        } else {
            permissionChanges.getCreated().add(permission);
        }
        return true;
    }

    /**
     * Notifications and the device are deleted only when the tracker has no building or its
     * building has no permissions left; otherwise nothing is removed.
     */
    public final void removeTrackerBuilding(Device device, String tracker) {
        Building building = Building.getByTracker(tracker);
        if (building == null || Permission.getAllByBuilding(building.getIdBuilding()).isEmpty()) {
            deleteNotificationsByTracker(tracker);
            if (device != null) {
                device.delete();
            }
        }
    }

    /**
     * Deletes the building only when no devices reference it, removing each service and service
     * type with its cached image first; returns true exactly when the building was deleted.
     */
    public final boolean deleteBuildingIfEmpty(Building building) {
        if (Device.getAllByIdBuilding(building.getIdBuilding()).isEmpty()) {
            for (ServiceType type : building.getListServiceTypes()) {
                for (Service service : type.getListServices()) {
                    service.delete();
                    deleteServiceImage(service.getImageId());
                }
                type.delete();
                deleteServiceImage(type.getIdImage());
            }
            building.delete();
            return true;
        }
        return false;
    }

    /**
     * Images are stored by id, so id 42 maps to 42_service.png in services_images.
     */
    public final void deleteServiceImage(int id) {
        StorageManager.getAppStorage(this.context).delete2("services_images", id + "_service.png");
    }

    /**
     * Deletes every stored notification for the tracker; an empty list does nothing.
     */
    public final void deleteNotificationsByTracker(String tracker) {
        List<NotificationDevice> notifications = NotificationDevice.getAllByTracker(tracker);
        for (NotificationDevice notification : notifications) {
            notification.delete();
        }
    }

    /**
     * Soft delete: the row stays, marked deleted and inactive, so later syncs see it as already
     * revoked; it is recorded for the booking-deleted event, the tracker's data is dropped, and
     * the device is handed to removeTrackerBuilding only when still stored.
     */
    public final boolean revokePermission(Permission permission) {
        permissionChanges.getDeleted().add(permission);
        permission.setDeleted(true);
        permission.setActive(false);
        permission.save();
        keyManager.deleteByTracker(permission.getTrackerId());
        Device dv = Device.getByIdDevice(permission.getDevice().getIdDevice());
        if (dv != null) {
            removeTrackerBuilding(dv, permission.getTrackerId());
        }
        return true;
    }

    /**
     * Matches by device id only.
     */
    public final boolean containsDevice(Device device, List<Device> devicesPermission) {
        for (Device dv : devicesPermission) {
            if (dv.getIdDevice() == device.getIdDevice()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Links each payload device carrying this permission's tracker and already stored, rewriting
     * any existing link; returns true when at least one was linked.
     */
    public final boolean syncPermissionDevices(Device[] devices, Permission permission) {
        boolean hasNewDevices = false;
        for (Device device : devices) {
            if (device.getTrackerPermission().equals(permission.getTrackerId())) {
                Device dbDevice = Device.getByIdDevice(device.getIdDevice());
                if (dbDevice != null) {
                    PermissionDevice lInventoryDevice = PermissionDevice.getByPermissionAndDevice(permission, dbDevice);
                    if (lInventoryDevice == null) {
                        PermissionDevice doorsByPermission = new PermissionDevice(permission, dbDevice);
                        doorsByPermission.save();
                    } else {
                        PermissionDevice doorsByPermission = new PermissionDevice(permission, dbDevice);
                        lInventoryDevice.update(doorsByPermission);
                        lInventoryDevice.save();
                    }
                    hasNewDevices = true;
                }
            }
        }
        // unlink stored devices that the server no longer sends
        List<Device> apiDevices = PermissionDevice.getAllDeviceByPermission(permission);
        // Links survive while their device id appears anywhere in the payload, whatever tracker
        // that device carries.
        List<Device> aseaDevices = Arrays.asList(devices);
        for (Device dvk : apiDevices) {
            if (!containsDevice(dvk, aseaDevices)) {
                PermissionDevice doorsByPermission = PermissionDevice.getByPermissionAndDevice(permission, dvk);
                doorsByPermission.delete();
            }
        }
        // Posted on every call, whether or not links changed.
        EventBus.getDefault().post(new LlavesEventBus(preferences.getCurrentIdBuilding()));
        return hasNewDevices;
    }

    /**
     * No alarm without a building or when the building hides it, and none on API 31 or higher; the
     * date is the permission's arrival date.
     */
    public final void scheduleBraririoAlarm(Building building, Permission permission, String tracker) {
        if (building != null) {
            if (building.isBraririoHidden()) {
                return;
            }
            if (Build.VERSION.SDK_INT < 31) {
                Calendar cal = Utilities.stringToCalendar(permission.getDateIn());
                scheduleNotification(cal, permission.getIdPermission(), building.getLocation(), building.getBuildingName(), tracker);
            }
        }
    }

    /**
     * The permission id is the PendingIntent request code, so each permission keeps one alarm and
     * FLAG_UPDATE_CURRENT replaces its extras when rescheduled; type 0 is RTC_WAKEUP.
     */
    public final void scheduleNotification(Calendar cal, int id, String cityName, String buildingName, String tracker) {
        AlarmManager alarmManager2 = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this.context, NotificacionProgramada.class);
        intent.putExtra("notificacionId", id);
        intent.putExtra("notifCivitaties", true);
        intent.putExtra("cityName", cityName);
        intent.putExtra("buildigName", buildingName);
        intent.putExtra("tracker", tracker);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // fire one day before the arrival date, or in half an hour when that day has already begun
        long dayBefore = cal.getTimeInMillis() - 86400000L;
        long now = Calendar.getInstance().getTimeInMillis();
        long untilDateIn = cal.getTimeInMillis() - now;
        // Below API 23 setExact is used; from 23 on setExactAndAllowWhileIdle lets the alarm fire
        // while the device is idle.
        if (Build.VERSION.SDK_INT < 23) {
            if (untilDateIn >= 86400000) {
                alarmManager2.setExact(0, dayBefore, pendingIntent);
            } else {
                alarmManager2.setExact(0, now + (30 * 60000), pendingIntent);
            }
        } else if (untilDateIn >= 86400000) {
            alarmManager2.setExactAndAllowWhileIdle(0, dayBefore, pendingIntent);
        } else {
            long timeInMillis = now + (30 * 60000);
            alarmManager2.setExactAndAllowWhileIdle(0, timeInMillis, pendingIntent);
        }
    }

    /**
     * An empty room gives the building-only text; otherwise room and building are both named.
     */
    public final String buildDeleteMessage(String room, String buildingName) {
        String msgPartOne;
        if (room.isEmpty()) {
            msgPartOne = context.getString(R.string.message_delete_booking, buildingName);
        } else {
            msgPartOne = context.getString(R.string.dialogo_permiso_mensaje_quitado_acceso, room, buildingName);
        }
        return msgPartOne;
    }

    /**
     * Only an empty server title is replaced; ids with no case here, such as 6, keep the empty
     * title.
     */
    public final String buildNotificationTitle(String title, int action) {
        if (title.isEmpty()) {
            switch (action) {
                case 22:
                    title = context.getString(R.string.dialogo_titulo_key_activated);
                    break;
                case 23:
                    title = context.getString(R.string.dialogo_titulo_key_deactivated);
                    break;
                case 21:
                case 20:
                    title = context.getString(R.string.notification_title_changed_date);
                    break;
                case 19:
                    title = context.getString(R.string.dialogo_permiso_titulo_eliminado);
                    break;
                case 18:
                case 15:
                case 14:
                    title = context.getString(R.string.notificacion_title_in_room);
                    break;
                case 17:
                    title = context.getString(R.string.notification_title_assign_room);
                    break;
                case 13:
                    title = context.getString(R.string.notification_title_check_out);
                    break;
                case 24:
                    title = context.getString(R.string.notification_title_no_mobile_key);
                    break;
            }
        }
        return title;
    }

    /**
     * Only an empty server message is replaced; 19 goes through buildDeleteMessage so the room
     * decides the wording.
     */
    public final String buildNotificationMessage(String msg, int action, String room, String buildingName, int oldPermissions) {
        if (msg.isEmpty()) {
            switch (action) {
                case 24:
                    msg = context.getString(R.string.notification_message_no_mobile_key);
                    break;
                case 23:
                    msg = context.getString(R.string.dialog_key_deactivated);
                    break;
                case 22:
                    msg = context.getString(R.string.dialog_key_activated);
                    break;
                case 21:
                    msg = context.getString(R.string.notification_message_changed_date_out);
                    break;
                case 20:
                    msg = context.getString(R.string.notification_message_changed_date_in);
                    break;
                case 19:
                    msg = buildDeleteMessage(room, buildingName);
                    break;
                case 18:
                    msg = context.getString(R.string.notificacion_in_room, room);
                    break;
                case 17:
                    msg = context.getString(R.string.notification_assign_room, room);
                    break;
                case 15:
                    msg = context.getString(R.string.check_in_notification_ko);
                    break;
                case 14:
                    msg = context.getString(R.string.check_in_notification_ok);
                    break;
                case 13:
                    msg = context.getString(R.string.notification_message_check_out);
                    break;
            }
        }
        return msg;
    }

    /**
     * Returns null as Unit so it fits the dispatcher's Kotlin lambda; the badge is updated after
     * the save.
     */
    public final Unit saveNotificationAndRefresh(NotificationDevice notif) {
        notif.save();
        Utilities.updateBadge(context);
        return null;
    }

    /**
     * Returns the payload device whose id matches without saving it, and upserts all others,
     * loading door images for new ones; if the id repeats, the last match wins, and null comes
     * back when none matches.
     */
    public final Device selectDevice(Device[] devices, int idDeviceToRemove) {
        Device deviceToRemove = null;
        for (Device device : devices) {
            if (device.getIdDevice() == idDeviceToRemove) {
                deviceToRemove = device;
            } else {
                Device dbDevice = Device.getByIdDevice(device.getIdDevice());
                if (dbDevice == null) {
                    device.save();
                    DoorListener doorIcons = new DoorIconLoader(this.context, null);
                    if (!doorIcons.isDoorImageCached(device)) {
                        doorIcons.loadDoorImage(device);
                    }
                } else {
                    dbDevice.update(device);
                    dbDevice.save();
                }
            }
        }
        return deviceToRemove;
    }

    /**
     * Flagged check-ins are collected first and then each is cleared and saved.
     */
    public final void hideCheckInNotifications() {
        List<CheckIn> checkIns = new ArrayList<>();
        for (CheckIn checkIn : CheckIn.getAll()) {
            if (checkIn.isShowNotification()) {
                checkIns.add(checkIn);
            }
        }
        for (CheckIn ci : checkIns) {
            ci.setShowNotification(false);
            ci.save();
        }
    }
}
