/*
 * Contract for creating a new guest, reporting the created check-in or an error with no details.
 */
package checkin;

import es.dorbelor.app.BaseDatos.Models.CheckIn;

public interface NewGuestSource {
    void setListener(Listener listener);

    interface Listener {
        void onGuestCreated(CheckIn checkIn);
        void onError();
    }
}
