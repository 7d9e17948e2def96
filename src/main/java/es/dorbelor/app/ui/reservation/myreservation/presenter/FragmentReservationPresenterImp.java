/*
 * Keeps the list of active permissions that backs the reservation screen and turns it into
 * ReservationItems for the view. Choosing a permission writes its tracker, building id and
 * apartment flag to preferences before the view is told to finish. Removal goes through
 * TrackerDeleter, whose callbacks come back into selectNextPermission or refreshAfterDelete.
 * Because selection and removal look permissions up by index, the permissions field must match the
 * list the view last received.
 */
package es.dorbelor.app.ui.reservation.myreservation.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import de.greenrobot.event.EventBus;

import app.navigation.Navigator;

import building.BuildingImageActions;

import app.reset.TrackerDeleter;

import model.ReservationItem;

import reservation.ReservationView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.eventbus.UpdateBookingDelete;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * Keeps permissions in this order: the current tracker first, then active permissions, then
 * expired ones. It registers on the event bus as soon as it is built and leaves it when its view
 * is destroyed.
 */
public class FragmentReservationPresenterImp extends FragmentReservationPresenter {

    public final PreferencesManager preferences;
    public final BuildingImageActions storageHelper;
    public final TrackerDeleter taskRunner;
    public final Navigator messageView;
    public final Context context;
    public final EventBus eventBus;
    public List<Permission> permissions;

    /**
     * The sort reads preferences.getCurrentTracker, so preferences is assigned before permissions
     * is filled. Registering on the bus comes last, so an event handled afterwards finds a built
     * list.
     */
    public FragmentReservationPresenterImp(PreferencesManager preferences, BuildingImageActions storageHelper, TrackerDeleter taskRunner, Navigator messageView, Context context) {
        eventBus = EventBus.getDefault();
        this.preferences = preferences;

        this.storageHelper = storageHelper;
        this.taskRunner = taskRunner;
        this.messageView = messageView;
        this.context = context;
        permissions = sortByTracker(Permission.getAllActive());
        eventBus.register(this);
    }

    /**
     * The isRegistered check turns a repeated destroy call into a no-op.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroyListener() {
        if (eventBus.isRegistered(this)) eventBus.unregister(this);
    }

    /**
     * Scans for the first permission whose tracker matches the stored current one. It returns -1
     * when none matches, and selectPermission treats -1 as no selection.
     */
    private int findCurrentIndex() {
        for (Permission permission : permissions) {
            if (permission.getTrackerId().equals(preferences.getCurrentTracker()))
                return permissions.indexOf(permission);
        }
        return -1;
    }

    private boolean isApartmentAt(int index) {
        return permissions.get(index).isApartment();
    }

    /**
     * Swapping the arguments reverses the order. For values 3 and 5, this comparator orders 5
     * before 3, and compareByValueAsc orders 3 before 5.
     */
    public static int compareByValueDesc(Map.Entry<Permission, Long> a, Map.Entry<Permission, Long> b) {
        return b.getValue().compareTo(a.getValue());
    }

    public static int compareByValueAsc(Map.Entry<Permission, Long> a, Map.Entry<Permission, Long> b) {
        return a.getValue().compareTo(b.getValue());
    }

    /**
     * Rejects an empty list or a negative index. It stores the tracker, building id and apartment
     * flag, and sets the Crashlytics user id to the tracker, before the view finishes with that
     * result.
     */
    public void selectPermission(int index, String doorName, String doorLockDeviceMac) {
        if (!permissions.isEmpty() && index >= 0) {
            String tracker = permissions.get(index).getTrackerId();
            preferences.setCurrentTracker(tracker);
            FirebaseCrashlytics.getInstance().setUserId(tracker);
            int idBuilding = permissions.get(index).getDevice().getIdBuilding();
            preferences.setCurrentIdBuilding(idBuilding);
            preferences.setApartments(isApartmentAt(index));
            getView().setResultAndFinish(idBuilding, tracker, doorName, doorLockDeviceMac);
        }
    }

    public final List<ReservationItem> buildItems() {
        List<ReservationItem> reservationItems = new ArrayList<>();
        // Re-reading and re-sorting here keeps the permissions field in step with the returned
        // items, so item i and permission i always refer to the same reservation.
        permissions = sortByTracker(Permission.getAllActive());
        for (Permission permission : permissions) {
            Building building = Building.getByIdBuilding(permission.getDevice().getIdBuilding());
            File buildingImage = storageHelper.getBuildingImageFile(building);

            String doorName;

            // If the door name is shown and the type name is "Room" with door "12", the label is
            // "Room 12". An empty type name gives the waiting text. A permission with no shown
            // door gets the checked-out text if it is checked out, otherwise the waiting text.
            if (permission.getDevice().isShowRoomNumber()) {
                doorName = permission.getDevice().getDoorTypeName().isEmpty() ? context.getString(R.string.waiting_for_assigment) : permission.getDevice().getDoorTypeName() + " " + permission.getDevice().getDoorName();
            } else if (permission.isCheckout()) {
                doorName = context.getString(R.string.checked_out);
            } else {
                doorName = context.getString(R.string.waiting_for_assigment);
            }

            // A building that cannot be found yields an empty address and phone, and showMessage
            // ignores an empty address.
            String address = building != null ? building.getAddress() : "";
            String phone = building != null ? building.getPhone() : "";

            reservationItems.add(new ReservationItem(permission.isApartment(), buildingImage, permission.getDevice().getBuildingName(), doorName, permission.getDateIn(), permission.getDateOut(), permission.getTrackerId(), permission.getDevice().getIdBuilding(), address, phone));
        }
        return reservationItems;
    }

    /**
     * Every permission with the current tracker goes first, in input order. The others are keyed
     * by their remaining days. Permissions that are equal under equals and hashCode collapse into
     * one map entry.
     */
    public final List<Permission> sortByTracker(List<Permission> permissions) {
        String currentTracker = preferences.getCurrentTracker();
        List<Permission> finalList = new ArrayList<>();
        Map<Permission, Long> dates = new HashMap<>();
        for (Permission permission : permissions) {
            if (permission.getTrackerId().equals(currentTracker)) {
                finalList.add(permission);
                continue;
            }
            dates.put(permission, permission.calculateRemainingDays());
        }
        finalList.addAll(sortPermissions(dates));
        return finalList;
    }

    /**
     * greenrobot EventBus delivers UpdateBookingDelete to this method by its onEvent name. The
     * event's tracker then becomes current and is selected.
     */
    public void onEvent(UpdateBookingDelete bookingDeleted) {
        changeTracker(bookingDeleted.getTracker(), bookingDeleted.getDoorName(), bookingDeleted.getDoorLockDeviceMac());
    }

    /**
     * Zero or more remaining days counts as active, sorted ascending so the soonest ending comes
     * first. Negative counts are expired, sorted descending so the most recently expired comes
     * first. For example, 5, 0, -1 and -7 become 0, 5, -1, -7. Ties keep the HashMap's iteration
     * order, which is unspecified.
     */
    public final List<Permission> sortPermissions(Map<Permission, Long> dates) {
        Comparator<Map.Entry<Permission, Long>> valueComparatorAsc = FragmentReservationPresenterImp::compareByValueAsc;
        Comparator<Map.Entry<Permission, Long>> valueComparatorDesc = FragmentReservationPresenterImp::compareByValueDesc;

        Map<Permission, Long> activePermissions = new HashMap<>();
        Map<Permission, Long> expiredPermissions = new HashMap<>();

        for (Map.Entry<Permission, Long> item : dates.entrySet()) {
            if (item.getValue() >= 0) {
                activePermissions.put(item.getKey(), item.getValue());
            } else {
                expiredPermissions.put(item.getKey(), item.getValue());
            }
        }

        List<Map.Entry<Permission, Long>> listOfExpired = new ArrayList<>();
        List<Map.Entry<Permission, Long>> listOfActive = new ArrayList<>();

        listOfActive.addAll(activePermissions.entrySet());
        listOfExpired.addAll(expiredPermissions.entrySet());

        Collections.sort(listOfExpired, valueComparatorDesc);
        Collections.sort(listOfActive, valueComparatorAsc);

        List<Map.Entry<Permission, Long>> listSorted = new ArrayList<>();
        listSorted.addAll(listOfActive);
        listSorted.addAll(listOfExpired);

        List<Permission> finalList = new ArrayList<>();

        for (Map.Entry<Permission, Long> entry : listSorted) {
            finalList.add(entry.getKey());
        }

        return finalList;
    }

    @Override
    public void changeTracker(String tracker, String doorName, String doorLockDeviceMac) {
        // Storing the tracker first lets findCurrentIndex locate it. If the tracker is not in the
        // list, nothing is selected, but the preference stays changed.
        preferences.setCurrentTracker(tracker);
        selectPermission(findCurrentIndex(), doorName, doorLockDeviceMac);
    }

    @Override
    public void showMessage(String address) {
        if (!address.isEmpty()) {
            messageView.showAddressOnMap(address);
        }
    }

    @Override
    public void showError(String phone) {
        messageView.dialPhone(phone);
    }

    @Override
    public void removeTracker(String trackerId, int size, int position) {
        // With one permission left, all app data is cleared and the register screen opens. With
        // more than one, only this tracker is deleted and selection moves on.
        getView().showLoading();
        if (permissions.size() == 1) {
            taskRunner.clearAppData(this::refreshAfterDelete);
        } else if (permissions.size() > 1) {
            taskRunner.deleteTracker(trackerId, size, () -> selectNextPermission(trackerId, position));
        }
    }

    @Override
    public void refreshList() {
        getView().updateReservations(buildItems());
    }

    /**
     * The permissions list still holds the deleted entry at position, so position + 1 is the next
     * reservation. For example, deleting the current tracker at index 0 makes index 1 current. The
     * list is then rebuilt and shown, and null stands in for Kotlin's Unit in the callback.
     */
    public final Unit selectNextPermission(String trackerId, int position) {
        if (trackerId.equals(preferences.getCurrentTracker())) {
            Permission permission = permissions.get(position + 1);
            if (permission != null) {
                String tracker = permission.getTrackerId();
                preferences.setCurrentTracker(tracker);
                int idBuilding = permission.getDevice().getIdBuilding();
                preferences.setCurrentIdBuilding(idBuilding);
                preferences.setApartments(permission.isApartment());
                getView().openReservation(tracker);
            }
        }
        getView().showReservations(buildItems());
        getView().hideLoading();
        return null;
    }

    /**
     * Runs after the last reservation's data is cleared. It hides the loading indicator and opens
     * registration with the flag set to true.
     */
    public final Unit refreshAfterDelete() {
        getView().hideLoading();
        messageView.openRegister(true);
        return null;
    }
}
