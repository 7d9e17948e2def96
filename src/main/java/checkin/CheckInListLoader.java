/*
 * Contract for loading the current booking's guest list: registering a Listener is the only entry
 * point, and the Listener receives the guests, stay dates, check-in type, guest count and
 * permission.
 */
package checkin;

import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.BaseDatos.Models.Permission;

import java.util.Date;
import java.util.List;

public interface CheckInListLoader {
    void setListener(Listener listener);

    interface Listener {
        void onLoaded(List<CheckIn> checkIns,
                      Date dateIn,
                      Date dateOut,
                      String checkInType,
                      int guestNumber,
                      Permission permission);
    }
}
