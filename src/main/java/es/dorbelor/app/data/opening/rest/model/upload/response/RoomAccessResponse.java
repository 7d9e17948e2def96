/*
 * Holds only the upload's success flag, which Gson leaves false if the answer lacks the key.
 */
package es.dorbelor.app.data.opening.rest.model.upload.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST v1/roomAccess/tracker.
 */
public class RoomAccessResponse {
    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
