package openingsource;

import java.util.List;

import es.dorbelor.app.BaseDatos.Models.Opening;
import opening.OpenWifiCallback;
import opening.OpeningCallback;
import opening.RemoteOpenCallback;
import opening.StatusCallback;

/**
 * The backend calls of a door opening: Wi-Fi and remote openings, their status, the first access
 * and the upload of stored openings.
 */
public interface RfInterface {
    void fetchOpeningStatus(int id, StatusCallback callback);

    void openWifiDevice(int id, String mobile, OpenWifiCallback callback);

    void registerFirstAccess(String version, String areaId, OpeningCallback callback);

    void sendRoomAccess(List<Opening> openings, OpeningCallback callback);

    void openRemoteDevice(int id, String mobile, RemoteOpenCallback callback);
}
