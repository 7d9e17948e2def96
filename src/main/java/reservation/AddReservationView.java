package reservation;

/**
 * The registration screen, as its presenter drives it.
 */
public interface AddReservationView {

    void showTrackerEntry();

    void dismissLoadingDialog();

    void showAttemptsDialog(long millisLeft);
}
