/*
 * Contract for asking that a device be opened for a tracker, with a way to cancel and a callback
 * that reports success or failure.
 */
package app.openings;

/**
 * Solicita la apertura.
 */
public interface OpeningRequester {

    void requestOpen(String tracker, int deviceId, OpeningRequestCallback callback);

    void cancel();

    interface OpeningRequestCallback {

        void onSuccess();

        void onFailure();


    }
}
