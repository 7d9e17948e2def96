package es.dorbelor.app.data.braririo.model;

import com.google.gson.annotations.SerializedName;

/**
 * A destination (city or region) of the experiences API.
 */
public class BraririoDestination {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
