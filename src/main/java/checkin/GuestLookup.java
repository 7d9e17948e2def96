/*
 * Contract for looking up a guest's check-in by tracker, reporting either the check-in or an error
 * message.
 */
package checkin;

import es.dorbelor.app.BaseDatos.Models.CheckIn;

public interface GuestLookup {
    void startLookup(String tracker,ResultListener listener);

    interface ResultListener {
        void onGuestFound(CheckIn checkIn);
        void onError(String message);
    }
}
