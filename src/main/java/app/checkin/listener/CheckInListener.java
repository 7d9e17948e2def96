package app.checkin.listener;

import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.data.checkin.model.getcheckin.response.CheckInResponse;

/**
 * Maps a check-in as the backend returns it to the local CheckIn row.
 */
public interface CheckInListener {
    CheckIn toCheckIn(CheckInResponse response);
}
