/*
 * Builds the guest list for the tracker stored in preferences and hands it to a listener, together
 * with the permission's dates and guest count and the building's check-in type. Calling
 * setListener stores the listener and calls dispatch(), whose work enters through run().
 * loadCheckIns then reads the local models, and its result goes through runAsync to deliverResult.
 * The list starts with the primary check-in, or a blank guest if there is none. It then adds the
 * guests whose origin tracker matches, and finally pads with placeholders up to the permitted
 * guest count.
 */
package checkin;

import android.content.Context;

import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.base.BaseDispatcher;
import app.util.DateUtils;

import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;

public class CheckInListTask extends BaseDispatcher implements CheckInListLoader {

    private final Context context;
    private final PreferencesManager preferences;
    /**
     * Read by deliverResult, so it must be set before dispatch(); setListener does both, in that
     * order.
     */
    private Listener listener;

    public CheckInListTask(InteractorExecutor interactorExecutor,
                           MainThreadExecutor mainThreadExecutor,
                           Context context,
                           PreferencesManager preferences) {
        super(interactorExecutor, mainThreadExecutor);
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
        dispatch();
    }

    @Override
    public void run() {
        loadCheckIns();
    }

    private void loadCheckIns() {

        String tracker = preferences.getCurrentTracker();
        CheckIn checkIn = CheckIn.getByTracker(tracker);
        List<CheckIn> checkInList = new ArrayList<>();
        Permission permission = Permission.getPermissionByTracker(tracker);
        String name = "";

        // The permission's name becomes the default name for the primary guest; it stays empty
        // when there is no permission or its name is empty.
        if (permission != null &&  !permission.getName().isEmpty()) {
            name = permission.getName();
        }

        // With no stored check-in for the tracker, a blank guest carrying the permission name
        // takes the primary slot, so the list is never empty before padding.
        if (checkIn == null) {
            CheckIn guest = createGuest(name);
            checkInList.add(guest);

        } else {
            // An existing check-in gets the permission name only when both its first name and
            // surnames are empty, so names already entered are kept.
            if (checkIn.getNombre().isEmpty() && checkIn.getApellidos().isEmpty()) {
                checkIn.setNombre(name);
            }
            checkInList.add(checkIn);
        }

        // Guests created for this booking are saved with the booking's tracker as their origin
        // tracker (see NewGuestTask), so they follow the primary guest in the list.
        List<CheckIn> additionalGuests = CheckIn.getByOriginTracker(tracker);
        if (additionalGuests != null && !additionalGuests.isEmpty()) {
            checkInList.addAll(additionalGuests);
        }

        // Fill up with placeholder guests until the permitted guest count is reached
        while (permission != null && checkInList.size() < permission.getGuestNumber()) {
            // Example: a guest number of 3, with one primary check-in and no linked guests, runs
            // this twice; a list already at or above the guest number gets no placeholders.
            CheckIn newGuest = createGuest(context.getString(R.string.check_in_new_guest));
            checkInList.add(newGuest);
        }

        Date dateIn = null;
        Date dateOut = null;
        // Both dates stay null when there is no permission. If parsing fails, the catch keeps
        // whatever was parsed before the failure, so dateIn can be set while dateOut is null.
        try {
            if (permission != null) {
                dateIn = DateUtils.parseDate(permission.getDateIn());
                dateOut = DateUtils.parseDate(permission.getDateOut());
            }

        } catch (ParseException ignored) {}

        String checkInType = Building.getByTracker(tracker).getCheckInType();

        // Effectively final copies, so that the lambda can capture them.
        Date finalDateIn = dateIn;
        Date finalDateOut = dateOut;
        runAsync(() -> deliverResult(checkInList,
                finalDateIn,
                finalDateOut,
                checkInType,
                permission));
    }

    private void deliverResult(List<CheckIn> checkInList,
                               Date checkInDateIn,
                               Date checkInDateOut,
                               String checkInType,
                               Permission permission) {

        // The reported count is the permission's guest number even when linked guests make the
        // list longer; only with no permission does it fall back to the list size.
        listener.onLoaded(checkInList,
                checkInDateIn,
                checkInDateOut,
                checkInType,
                permission != null ? permission.getGuestNumber() : checkInList.size(),
                permission);
    }

    /**
     * Builds a placeholder that is not saved here, with an empty surname, document and expiry
     * date, and -1 for the identification, selfie and signature statuses.
     */
    protected CheckIn createGuest(String names) {
        CheckIn checkIn = new CheckIn();
        checkIn.setNombre(names);
        checkIn.setApellidos("");
        checkIn.setDni_nif("");
        checkIn.setExpirationDate("");
        checkIn.setIdentificationStatus(-1);
        checkIn.setSelfieStatus(-1);
        checkIn.setSignStatus(-1);
        return checkIn;
    }
}
