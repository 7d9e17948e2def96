package es.dorbelor.app.data.room.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the backend to a room request; only its success flag is read.
 */
public class NotDisturbResponse {
    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
