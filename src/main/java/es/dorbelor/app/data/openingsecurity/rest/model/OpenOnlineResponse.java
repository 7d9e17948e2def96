package es.dorbelor.app.data.openingsecurity.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of GET v1/openingKey/tracker/{tracker}/device/{deviceId}: the key block and token of an
 * online opening and the period it is valid for.
 */
public class OpenOnlineResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("kb")
    private String kb;
    @SerializedName("token")
    private String token;
    @SerializedName("before")
    private String before;
    @SerializedName("after")
    private String after;

    public boolean getSuccess() {
        return success;
    }

    public String getKb() {
        return kb;
    }

    public String getToken() {
        return token;
    }

    public String getBefore() {
        return before;
    }

    public String getAfter() {
        return after;
    }
}
