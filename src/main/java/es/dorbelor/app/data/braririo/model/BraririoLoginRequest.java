/*
 * Gson writes user under the key username; there are no getters, so the credentials are only read
 * when the body is serialized.
 */
package es.dorbelor.app.data.braririo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the experiences API's login.
 */
public class BraririoLoginRequest {
    @SerializedName("username")
    private final String user;
    @SerializedName("password")
    private final String password;

    public BraririoLoginRequest(String user, String password) {
        this.user = user;
        this.password = password;
    }
}
