package app.galrivik.manager;

import es.dorbelor.app.data.openingsecurity.rest.model.OpenOnlineResponse;

/**
 * Fetches from the backend the key material of an online opening for one device of a booking.
 */
public interface GalriVikManager {

    void checkOnlineOpening(String tracker, int device, GalriVikCallback callback);

    interface GalriVikCallback {
        void onSuccess(OpenOnlineResponse response);

        /**
         * isHostNotFoundError is true when the backend could not be reached at all.
         */
        void onError(boolean isHostNotFoundError, String message);
    }
}
