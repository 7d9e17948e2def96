package es.dorbelor.app.data.checkin.model.uploadfile.response;

/**
 * Answer to a check-in upload: error 0 means stored, other codes name the rejection.
 */
public class SendCheckInResponse {

    private boolean success;
    private int error;
    private int checkInId;
    private String checkInGuid;

    public boolean isSuccess() {
        return success;
    }

    public int getError() {
        return error;
    }

    public int getCheckInId() {
        return checkInId;
    }

    public void setCheckInId(int checkInId) {
        this.checkInId = checkInId;
    }

    public String getCheckInGuid() {
        return checkInGuid;
    }
}
