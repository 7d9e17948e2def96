/*
 * A Gson holder of the answer's single success flag, which is false when the key is missing.
 */
package es.dorbelor.app.data.opening.rest.model.upload.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST v1/firstAccess/tracker/{tracker}.
 */
public class FirstOpeningResponse {
    @SerializedName("success")
    private boolean success;

    public boolean getSuccess() {
        return success;
    }
}
