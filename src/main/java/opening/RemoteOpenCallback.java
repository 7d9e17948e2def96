package opening;

public interface RemoteOpenCallback {
    /**
     * The backend accepted the emergency opening; id names the opening to poll.
     */
    void onOpened(int id);

    void onError();
}
