/*
 * Starts registration of a tracker id and reports progress through success, failure, finished and
 * coded error callbacks.
 */
package app.tracker;

public interface TrackerRegistrar {
    void registerTracker(String trackerId, RegistrationListener registrationListener);

    interface RegistrationListener {
        void onSuccess();

        void onFailure();

        void onFinished();

        void onError(String error, int errorCode);
    }
}
