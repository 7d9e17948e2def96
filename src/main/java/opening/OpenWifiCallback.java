package opening;

public interface OpenWifiCallback {
    /**
     * The backend accepted the request; id names the opening to poll.
     */
    void onOpened(int id);

    void onError();
}
