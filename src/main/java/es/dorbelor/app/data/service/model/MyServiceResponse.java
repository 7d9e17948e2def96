package es.dorbelor.app.data.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the hotel services, leisure and neighbourhood lists: the tree of categories and the
 * version to ask from next time.
 */
public class MyServiceResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("result")
    private List<Category> result;
    @SerializedName("version")
    private String version;

    public boolean isSuccess() {
        return success;
    }

    public List<Category> getResult() {
        return result;
    }

    public String getVersion() {
        return version;
    }
}
