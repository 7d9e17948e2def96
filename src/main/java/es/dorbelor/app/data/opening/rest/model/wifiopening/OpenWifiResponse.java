package es.dorbelor.app.data.opening.rest.model.wifiopening;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a Wi-Fi or remote opening request; id names the opening to poll.
 */
public class OpenWifiResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("id")
    private int id;

    public boolean isSuccess() {
        return success;
    }

    public int getId() {
        return id;
    }
}
