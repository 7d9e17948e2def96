/*
 * Creates an additional guest for the current booking. setListener stores the listener and calls
 * dispatch(), and run() then asks the api for a new tracker through fetchCheckIn. On success, a
 * CheckIn with that tracker, the current tracker as its origin and a placeholder name is saved
 * locally and delivered through runAsync. On error, the listener receives onError with no details.
 */
package checkin;

import android.content.Context;

import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

import app.base.BaseDispatcher;
import app.checkin.upload.CheckInUploadCallbacks;

import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;

public class NewGuestTask extends BaseDispatcher implements NewGuestSource {

    private final CheckInUploadCallbacks api;
    private final PreferencesManager preferences;
    private final Context context;
    private Listener listener;

    public NewGuestTask(InteractorExecutor interactorExecutor,
                        MainThreadExecutor mainThreadExecutor,
                        Context context,
                        CheckInUploadCallbacks api, PreferencesManager preferences) {
        super(interactorExecutor, mainThreadExecutor);
        this.api = api;
        this.preferences = preferences;
        this.context = context;
    }


    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
        dispatch();
    }

    @Override
    public void run() {
        // Upper-cased, so the origin tracker stored on the new guest has the same case as the
        // upper-cased new tracker.
        final String tracker = preferences.getCurrentTracker().toUpperCase();

        api.fetchCheckIn(tracker, new CheckInUploadCallbacks.StringCallback() {
            @Override
            public void onSuccess(String newTrackerId) {
                // Store the new guest locally, linked to the current tracker
                CheckIn checkIn = new CheckIn();
                checkIn.setTracker(newTrackerId.toUpperCase());
                checkIn.setOriginTracker(tracker);
                checkIn.setNombre(context.getString(R.string.check_in_new_guest));
                // The guest is saved before the listener is notified, so the stored record already
                // exists when onGuestCreated runs.
                checkIn.save();

                runAsync(() -> dispatchGuestCreated(checkIn));
            }

            @Override
            public void onError(String error) {
                // The api's error text is dropped, because the listener's onError takes no
                // arguments.
                runAsync(this::dispatchError);
            }

            private void dispatchError() {
                listener.onError();
            }

            private void dispatchGuestCreated(CheckIn createdGuest) {
                listener.onGuestCreated(createdGuest);
            }
        });
    }
}
