/*
 * Declares a manufacturer load keyed by an email, whose outcome arrives through a callback that
 * reports success, an error message or an empty result.
 */
package app.permission;

import es.dorbelor.app.BaseDatos.ServerObjects.ManufacturersResponse;

public interface ManufacturerContract {

    void loadManufacturers(String email, ManufacturerCallback callback);

    interface ManufacturerCallback {

        void onSuccess(ManufacturersResponse response);

        void onError(String errorMessage);

        void onEmpty();
    }

}
