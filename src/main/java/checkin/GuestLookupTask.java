/*
 * Runs a check-in lookup for a tracker through api.notifyCheckIn and passes the outcome to a
 * ResultListener. startLookup stores the tracker and listener before calling dispatch(), and run()
 * reads both. Each result from the api callback goes through runAsync before it reaches the
 * listener.
 */
package checkin;

import es.dorbelor.app.BaseDatos.Models.CheckIn;

import app.base.BaseDispatcher;
import app.checkin.upload.CheckInUploadCallbacks;

import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;

public class GuestLookupTask extends BaseDispatcher implements GuestLookup {

    private final CheckInUploadCallbacks api;
    private String tracker;
    private GuestLookup.ResultListener listener;

    public GuestLookupTask(InteractorExecutor interactorExecutor,
                           MainThreadExecutor mainThreadExecutor,
                           CheckInUploadCallbacks api) {
        super(interactorExecutor,mainThreadExecutor);
        this.api = api;
    }

    @Override
    public void startLookup(String tracker, ResultListener listener) {
        this.tracker=tracker;
        this.listener = listener;
        dispatch();
    }

    @Override
    public void run() {
        final String checkInTracker = tracker;
        api.notifyCheckIn(checkInTracker, new CheckInUploadCallbacks.CheckInCallback() {
            @Override
            public void onSuccess(CheckIn checkIn) {
                 runAsync(() -> dispatchGuest(checkIn));
            }

            @Override
            public void onError(String errorMessage) {
                runAsync(() -> dispatchError(errorMessage));
            }

            // These helpers read the listener field when they run, not when the request was made,
            // so a startLookup call in between sends the result to the newer listener.
            private void dispatchGuest(CheckIn checkIn) {
                listener.onGuestFound(checkIn);
            }

            private void dispatchError(String message) {
                    listener.onError(message);
            }
        });

    }
}
