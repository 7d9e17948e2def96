package es.dorbelor.app.data.checkin.model.verification;

/**
 * Answer to sending the verified guests' data.
 */
public class VerificationResponse {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
