package register;

/**
 * The add-booking tab: told when the attempts lockout applies and when its data is ready or gone.
 */
public interface AddReservationView {

    void showAttemptsDialog(long millisLeft);

    void onDataReady();

    void onDataCleared();
}
