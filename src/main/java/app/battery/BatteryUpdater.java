/*
 * Defines how a list of batteries is loaded, with completion reported through a callback that
 * signals success or error.
 */
package app.battery;

import es.dorbelor.app.BaseDatos.Models.Battery;

import java.util.List;

public interface BatteryUpdater {

    void loadBatteries(List<Battery> batteries, Callback callback);

    interface Callback {
        void onSuccess();
        void onError();
    }
}
