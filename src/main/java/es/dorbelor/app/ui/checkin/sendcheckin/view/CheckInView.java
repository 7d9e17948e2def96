package es.dorbelor.app.ui.checkin.sendcheckin.view;

/**
 * The check-in step runner, as its presenter drives it.
 */
public interface CheckInView {

    void onStepFinished();

    void returnToStart();

    void markLastStepUnchecked();

    void showUploadProgress(int type);

    void showSendingProgress();

    void dismissProgress();

    void askUnder16(int type);

    void showExpiredDocument();

    void showCheckInAnimation(int type);

    void showSendError();

    /**
     * The activity hosting the check-in: it hands back presses to the running check-in.
     */
    interface SendCheckInView {
        void setSendCheckInListener(SendCheckInCallback sendCheckInCallback);
    }

    interface SendCheckInCallback {
        void onBackPressed();
    }
}
