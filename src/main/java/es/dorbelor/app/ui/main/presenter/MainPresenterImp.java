/*
 * Implements the main-screen presenter: it keeps the active permissions loaded at construction and
 * decides which tracker and building are current. It stores that choice in PreferencesManager and
 * reports it to the Navigator and view. The constructor registers the instance on the default
 * greenrobot EventBus, and ON_DESTROY unregisters it; in between, the onEvent handlers turn bus
 * events into view updates. switchTracker writes the tracker preference and then resolves its
 * index for selectTrackerAt, which writes the tracker, building and apartment flag and posts
 * ActualizarVistasEventBus. Booking deletion goes through TrackerDeleter, with
 * removeDeletedPermission as its completion callback.
 */
package es.dorbelor.app.ui.main.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import de.greenrobot.event.EventBus;

import app.navigation.Navigator;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.staymyway.app.R;

import app.brimeno.ble.BrimenoScanListener;

import app.reset.TrackerDeleter;

import app.util.DateUtils;
import app.util.Utilities;

import building.BuildingImageActions;

import checkin.CheckInSyncer;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.BaseDatos.Models.NotificationDevice;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.BaseDatos.Models.Promo;
import es.dorbelor.app.BaseDatos.Models.Service;
import es.dorbelor.app.BaseDatos.TiposObjetos.ServiceType;
import es.dorbelor.app.app.eventbus.ActualizarVistasEventBus;
import es.dorbelor.app.app.eventbus.ChangeToolbar;
import es.dorbelor.app.app.eventbus.CheckInEvent;
import es.dorbelor.app.app.eventbus.CheckOutEventBus;
import es.dorbelor.app.app.eventbus.DeleteBookingEventBus;
import es.dorbelor.app.app.eventbus.DialogEventBus;
import es.dorbelor.app.app.eventbus.GoToCheckInTab;
import es.dorbelor.app.app.eventbus.LlavesEventBus;
import es.dorbelor.app.app.eventbus.NavDreawerEventBus;
import es.dorbelor.app.app.eventbus.NotificacionesEventBus;
import es.dorbelor.app.app.eventbus.RegisterEventBus;
import es.dorbelor.app.app.eventbus.ServicesEventBus;
import es.dorbelor.app.app.eventbus.UpdateBookingDelete;
import es.dorbelor.app.app.eventbus.VersionControlEventBus;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.main.view.MainActivity;
import es.dorbelor.app.ui.reservation.view.ContainerMyReservation;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import app.tracker.TrackerRepository;

import lockup.ble.DoorOpener;

public abstract class MainPresenterImp extends MainPresenter {
    public DoorOpener interactor;
    public PreferencesManager preferences;
    public BuildingImageActions trackerStore;
    public CheckInSyncer tabController;
    public TrackerDeleter scheduler;
    public TrackerRepository trackerList;
    /**
     * Because the constructor registers this instance here, each public onEvent(X) method is
     * invoked whenever an X is posted to the default bus.
     */
    public EventBus eventBus = EventBus.getDefault();
    /**
     * Loaded once when the instance is created and never reloaded here; only
     * removeDeletedPermission shrinks it. Every position passed to selectTrackerAt or
     * isApartmentAt is an index into this list.
     */
    public List<Permission> permissions = Permission.getAllActive();
    /**
     * Toggled by the ON_PAUSE and ON_RESUME callbacks and read only by the RegisterEventBus
     * handler; the other handlers check MainActivity.isResumed instead.
     */
    public boolean isResumed = false;
    public BrimenoScanListener dataRepository;
    public Navigator view;
    public Context context;

    public MainPresenterImp(Navigator view, PreferencesManager preferencesManager,
                            BuildingImageActions trackerStore, TrackerDeleter scheduler,
                            DoorOpener interactor, BrimenoScanListener dataRepository,
                            TrackerRepository trackerList, CheckInSyncer tabController,
                            Context context) {
        // The eventBus field initialiser has already run, so the bus is set before this body; the
        // matching unregister is in onDestroyListener.
        eventBus.register(this);
        this.view = view;
        this.preferences = preferencesManager;
        this.trackerStore = trackerStore;
        this.scheduler = scheduler;
        this.interactor = interactor;
        this.dataRepository = dataRepository;
        this.trackerList = trackerList;
        this.tabController = tabController;
        this.context = context;
    }

    @Override
    public DoorOpener getInteractor() {
        return interactor;
    }

    @Override
    public String getCurrentTrackerId() {
        // The current tracker lives only in preferences, so this read, and every one below, sees
        // the latest switchTracker or selectTrackerAt write.
        return preferences.getCurrentTracker();
    }

    @Override
    public int getUnreadNotificationCount() {
        return NotificationDevice.countAllActiveAndUnreadByTracker(preferences.getCurrentTracker());
    }

    @Override
    public BrimenoScanListener getDataRepository() {
        return dataRepository;
    }

    @Override
    public void hideProgress() {
        // Delegates to Navigator.openLegalInformation; no progress state is read or changed.
        view.openLegalInformation();
    }

    @Override
    public void openChatApp(Context context) {
        view.rateApp(context);
    }

    @Override
    public void openContactSupport() {
        view.openMessages();
    }

    @Override
    public void openBuildingChat() {
        // If no Building matches the stored id, nothing is opened.
        Building building = Building.getByIdBuilding(preferences.getCurrentIdBuilding());
        if (building != null) {
            // Messenger opens whenever Messenger is enabled, whatever the WhatsApp flag; WhatsApp
            // opens in every other case. For example, WhatsApp on and Messenger on gives
            // Messenger, while WhatsApp on and Messenger off gives WhatsApp.
            if (building.isWhatsappEnabled() && building.isFacebookMessengerEnable()) {
                view.openMessenger(building.getFacebookId());
            } else if (building.isFacebookMessengerEnable() && !building.isWhatsappEnabled()) {
                view.openMessenger(building.getFacebookId());
            } else {
                view.openWhatsApp(building.getWhatsappId());
            }
        }
    }

    @Override
    public void selectDefaultTracker() {
        // With no permissions, no tracker is chosen and preferences stay as they were.
        if (permissions == null || permissions.isEmpty()) {
            return;
        }
        // With several permissions, the first one in list order whose inTime() is true wins, and
        // findNearestTracker is the fallback. With exactly one permission, index 0 is used
        // directly.
        if (permissions.size() > 1) {
            for (Permission permission : permissions) {
                if (permission.inTime()) {
                    switchTracker(permission.getTrackerId());
                    return;
                }
            }
            String nearestTracker = findNearestTracker();
            switchTracker(nearestTracker);
        } else {
            selectTrackerAt(0);
        }
    }

    @Override
    public void onApartmentChanged(boolean isApartment, String trackerId) {
        // An unknown tracker id leaves the toolbar untouched.
        Permission permission = Permission.getPermissionByTracker(trackerId);

        if (permission == null) {
            return;
        }
        // The toolbar is rebuilt only when the given flag differs from the stored one; both
        // branches make the same call, so the direction of the change does not matter.
        if (isApartment != permission.isApartment()) {
            if (!permission.isApartment()) {
                getView().setupToolbar();
            } else {
                getView().setupToolbar();
            }
        }
    }

    /**
     * The position must be below permissions.size(), or List.get throws. A negative position, such
     * as the -1 from indexOfCurrentTracker, returns without changing anything.
     */
    public void selectTrackerAt(int position) {
        if (permissions.isEmpty() || position < 0) {
            return;
        }
        String trackerId = permissions.get(position).getTrackerId();
        preferences.setCurrentTracker(trackerId);

        // Tags crash reports with the newly selected tracker id.
        FirebaseCrashlytics.getInstance().setUserId(trackerId);

        int idBuilding = permissions.get(position).getDevice().getIdBuilding();
        preferences.setCurrentIdBuilding(idBuilding);
        preferences.setApartments(isApartmentAt(position));
        // The tracker is read back from preferences, so the view receives exactly the value
        // written above.
        getView().onBuildingSelected(idBuilding, preferences.getCurrentTracker());
        // This instance is registered on the same bus, so its own ActualizarVistasEventBus handler
        // runs and refreshes the messages icon.
        EventBus.getDefault().post(new ActualizarVistasEventBus());
    }

    /**
     * A linear scan that compares each permission's tracker id with the stored one. It returns -1
     * when none matches, including when the stored id is null.
     */
    public final int indexOfCurrentTracker() {
        int position = -1;
        for (Permission perm : permissions) {
            if (perm.getTrackerId().equals(preferences.getCurrentTracker())) {
                position = permissions.indexOf(perm);
                break;
            }
        }
        return position;
    }

    /**
     * An empty door name selects the building-only text; otherwise the text names both the door
     * and the building.
     */
    public final String buildDeleteMessage(Permission permission) {
        String message;
        if (permission.getDevice().getDoorName().isEmpty()) {
            message = context.getString(R.string.message_delete_booking,
                    permission.getDevice().getBuildingName());
        } else {
            message = context.getString(R.string.dialogo_permiso_mensaje_quitado_acceso,
                    permission.getDevice().getDoorName(), permission.getDevice().getBuildingName());
        }
        return message;
    }

    // Picks the tracker with the fewest remaining days; if none is upcoming, the most recently expired one.
    public final String findNearestTracker() {
        // Keyed by tracker id, so when two permissions share a tracker the later one's day count
        // wins. Example: A=5, B=2, C=-1 gives B; A=-3, B=-1 gives B.
        Map<String, Long> trackers = new HashMap<>();
        for (Permission permission : permissions) {
            long remainingDays = permission.calculateRemainingDays();
            trackers.put(permission.getTrackerId(), remainingDays);
        }
        Map.Entry<String, Long> current = null;
        for (Map.Entry<String, Long> item : trackers.entrySet()) {
            if (item.getValue() >= 0) {
                // The strict comparisons keep the first entry met among equal values, and HashMap
                // iteration order decides which entry that is.
                if (current == null || current.getValue() > item.getValue()) {
                    current = item;
                }
            }
        }
        if (current == null) {
            for (Map.Entry<String, Long> item : trackers.entrySet()) {
                if (item.getValue() < 0) {
                    if (current == null || current.getValue() < item.getValue()) {
                        current = item;
                    }
                }
            }
        }
        // Callers must pass a non-empty list, because with no entries current is still null here.
        // selectDefaultTracker only calls this when there are more than one.
        return current.getKey();
    }

    public final String buildDeletedTitle() {
        return context.getString(R.string.dialogo_permiso_titulo_eliminado);
    }

    public final boolean isApartmentAt(int position) {
        return permissions.get(position).isApartment();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroyListener() {
        // The guard makes a repeated call a no-op instead of a second unregister.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    public void onEvent(RegisterEventBus eventBus) {
        // A RegisterEventBus posted while paused is dropped, not deferred until resume.
        if (isResumed) {
            view.openRegister(false);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPauseListener() {
        isResumed = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResumeListener() {
        isResumed = true;
    }

    @Override
    public void refreshPermissions() {
        // Only opens the reservation screen; the permissions list itself is not reloaded.
        view.openMyReservation();
    }

    @Override
    public void switchTracker(String trackerId) {
        // The preference must be written first, because selectTrackerAt finds the index by reading
        // it back. An id absent from permissions gives index -1, so nothing else changes, but the
        // preference keeps the unknown id.
        preferences.setCurrentTracker(trackerId);
        selectTrackerAt(indexOfCurrentTracker());
    }

    @Override
    public void refreshCurrentTracker() {
        getView().setupToolbar();
        // With no permissions, the stored building id is set to -1 and the register screen opens
        // with true.
        if (permissions == null || permissions.size() == 0) {
            preferences.setCurrentIdBuilding(-1);
            view.openRegister(true);
        } else {
            int position = indexOfCurrentTracker();
            // A stored tracker that no longer matches any permission falls back to the first one,
            // since selectTrackerAt(-1) would do nothing.
            if (position == -1) {
                selectTrackerAt(0);
            } else {
                selectTrackerAt(position);
            }
        }
    }

    @Override
    public void setTabPosition(int position) {
        tabController.selectTab(position);
    }

    @Override
    public boolean hasMessagingEnabled() {
        // Uses the same building lookup as openBuildingChat; returns true if either channel is
        // enabled, and false when no building matches.
        Building building = Building.getByIdBuilding(preferences.getCurrentIdBuilding());
        if (building != null) {
            return building.isWhatsappEnabled() || building.isFacebookMessengerEnable();
        }
        return false;
    }

    @Override
    public void scheduleShowEmpty() {
        // The register screen opens only when clearAppData invokes the callback. The callback
        // returns null to fit a Unit-returning function, as removeDeletedPermission does.
        scheduler.clearAppData(() -> {
            view.openRegister(true);
            return null;
        });
    }

    @Override
    public void showUnreadNotifications() {
        List<NotificationDevice> notifications = NotificationDevice.getAllActiveAndUnread(preferences.getCurrentTracker());
        // A null list is skipped. The read flag is checked again for each item, so only unread
        // ones are shown, one at a time.
        if (notifications != null) {
            for (NotificationDevice notification : notifications) {
                if (!notification.isReadFlag()) {
                    getView().showNotification(notification);
                }
            }
        }
    }

    public void onEvent(ChangeToolbar event) {
        if (event.isVisible()) {
            getView().showToolbar();
        } else {
            getView().hideToolbar();
        }
    }

    public void onEvent(CheckOutEventBus eventBus) {
        // The icon is refreshed first; the message is then shown for the checked-out permission's
        // tracker.
        getView().updateMessagesIcon();
        getView().showMessage(eventBus.getPermission().getTrackerId());
    }

    public void onEvent(ActualizarVistasEventBus eventBus) {
        getView().updateMessagesIcon();
    }

    public void onEvent(NotificacionesEventBus eventBus) {
        // Two independent steps. An unread device is shown only while MainActivity is resumed: the
        // plain form when isReady() is false, and the Wi-Fi form with title and message when it is
        // true.
        if (eventBus != null) {
            if (!eventBus.getDevice().isReadFlag() && MainActivity.isResumed) {
                if (!eventBus.isReady()) {
                    getView().showNotification(eventBus.getDevice());
                } else {
                    getView().showWifiNotification(eventBus.getDevice(), eventBus.getTitle(), eventBus.getMessage());
                }
            }
        }

        // Whether or not anything was shown, the icon is refreshed when the notification belongs
        // to the current tracker.
        if (eventBus != null) {
            if (preferences.getCurrentTracker().equals(eventBus.getDevice().getTracker())) {
                getView().updateMessagesIcon();
            }
        }
    }

    public void onEvent(ServicesEventBus eventBus) {
        Service service = eventBus.getService();
        // Only services of type OFFERS with isShow() true reach the view; all others are ignored.
        if (service != null && service.getServiceType().getType() == ServiceType.OFFERS) {
            if (service.isShow()) {
                getView().showService(service);
            }
        }
    }

    public void onEvent(LlavesEventBus eventBus) {
        // A null promo is ignored.
        Promo promo = eventBus.getPromo();
        if (promo != null) {
            getView().showPromo(promo);
        }
    }

    public void onEvent(DialogEventBus eventBus) {
        getView().showDialog(eventBus.getDialog());
    }

    public void onEvent(NavDreawerEventBus eventBus) {
        // The selection from the permissions list is redone first. trackerList is a separate
        // repository, so when it lacks the current tracker and is not empty, its first tracker is
        // handed to the view. The icon is updated last in every case.
        refreshCurrentTracker();
        if (!trackerList.contains(preferences.getCurrentTracker())) {
            if (!trackerList.isEmpty()) {
                getView().setTracker(trackerList.getTrackers().get(0));
            }
        }
        getView().updateMessagesIcon();
    }

    public void onEvent(CheckInEvent eventBus) {
        String trackerId = preferences.getCurrentTracker();
        Permission permission = Permission.getPermissionByTracker(trackerId);
        if (permission != null) {
            // The flag is saved before the building checks, so this block runs at most once per
            // permission even if the view is not updated. The view is updated only when the
            // building exists, its check-in is not hidden and is mandatory, and a CheckIn row
            // already exists for the tracker.
            if (eventBus.getName().equals(trackerId) && !permission.isCheckInMandatoryDone()) {
                permission.setCheckInMandatoryDone(true);
                permission.save();
                int buildingId = preferences.getCurrentIdBuilding();
                Building building = Building.getByIdBuilding(buildingId);
                boolean isCheckInDone = (CheckIn.getByTracker(preferences.getCurrentTracker()) != null);
                if (building != null && !building.isCheckinHidden() && building.isMandatoryCheckIn() && isCheckInDone) {
                    getView().onBuildingSelected(buildingId, preferences.getCurrentTracker());
                }
            }
        }
        // Independent of the block above: the check-in is shown only for a CheckIn whose
        // identification is not -1, when the event reports checked-in and names the current
        // tracker.
        CheckIn checkIn = CheckIn.getByTracker(eventBus.getName());
        if (checkIn != null && checkIn.getCheckInIdentification() != -1) {
            String registeredTracker = eventBus.getName();
            boolean isCheckIn = eventBus.isCheckedIn();
            if (registeredTracker.equals(preferences.getCurrentTracker())) {
                if (isCheckIn) {
                    getView().showCheckIn(eventBus.getName());
                }
            }
        }
    }

    public void onEvent(GoToCheckInTab target) {
        getView().openTracker(target.getTarget());
    }

    public void onEvent(VersionControlEventBus eventBus) {
        // Three cases: out of date and forced shows the forced dialog on every event; out of date
        // and not forced shows the optional dialog at most once per day; up to date shows nothing.
        final boolean isUpdated = eventBus.isUpdated();
        final boolean isForceUpdate = eventBus.isForceUpdate();

        // An app that is not the latest shows "update required" every time when the update is forced.
        if (!isUpdated && isForceUpdate) {
            getView().showForceUpdateDialog();
        } else if (!isUpdated && !isForceUpdate) {
            // The current time is stored before the dialog is shown, so a stored date that is
            // empty or over a day old triggers exactly one dialog, and the next one comes a day
            // later.
            if (preferences.getDateVersionControl().equals("") || Utilities.isOlderThanOneDay(preferences.getDateVersionControl())) {
                preferences.setDateVersionControl(DateUtils.formatDateTime(Calendar.getInstance()));
                getView().showOptionalUpdateDialog();
            }
        }
    }

    public void onEvent(DeleteBookingEventBus eventBus) {
        // For every pair of a current permission and a deleted permission with the same tracker
        // id, a delete is scheduled. The permission is removed from the list only in the
        // completion callback.
        if (!eventBus.getPermissions().isEmpty()) {
            for (Permission permission : permissions) {
                for (Permission deletedPermission : eventBus.getPermissions()) {
                    if (permission.getTrackerId().equals(deletedPermission.getTrackerId())) {
                        // The building id is captured now and passed to both the deleter and the
                        // callback, so the callback does not need to look the building up again.
                        int idBuilding = Building.getByTracker(deletedPermission.getTrackerId()).getIdBuilding();
                        scheduler.deleteTracker(deletedPermission.getTrackerId(), idBuilding, () -> removeDeletedPermission(deletedPermission, idBuilding));
                    }
                }
            }
        }
    }

    public final Unit removeDeletedPermission(Permission permission, int idBuilding) {
        // List.remove matches using Permission equality against the event's object. The title and
        // message are built after removal, from that same permission's device.
        permissions.remove(permission);
        String title = buildDeletedTitle();
        String message = buildDeleteMessage(permission);
        // An emptied list opens the register screen with the message only while MainActivity or
        // ContainerMyReservation is in the foreground; otherwise nothing is shown. A non-empty
        // list posts UpdateBookingDelete naming the first remaining tracker and then selects it.
        if (permissions.isEmpty() && (MainActivity.isResumed ||
                ContainerMyReservation.isInForeground)) {
            view.openRegisterWithMessage(title, message);
        } else if (!permissions.isEmpty()) {
            eventBus.post(new UpdateBookingDelete(title, message, idBuilding, permissions.get(0).getTrackerId()));
            selectTrackerAt(0);
        }
        // Returns null so the method can serve directly as the deleter's Unit-returning callback.
        return null;
    }
}
