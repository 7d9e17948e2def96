package es.dorbelor.app.data.room.model;

/**
 * Answer to a call-reception request.
 */
public class CallReceptionResponse {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
