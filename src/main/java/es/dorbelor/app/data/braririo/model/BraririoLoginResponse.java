package es.dorbelor.app.data.braririo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the experiences API's login: a token, or a message when the login failed.
 */
public class BraririoLoginResponse {
    @SerializedName("token")
    private String token;
    @SerializedName("message")
    private String message;

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }
}
