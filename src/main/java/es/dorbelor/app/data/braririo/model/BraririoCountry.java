/*
 * A Gson data holder for one country with no setters, so each getter returns 0 or null when the
 * answer leaves out its key.
 */
package es.dorbelor.app.data.braririo.model;

import com.google.gson.annotations.SerializedName;

/**
 * A country of the experiences API.
 */
public class BraririoCountry {
    @SerializedName("id")
    private int id;
    @SerializedName("iso3")
    private String iso3;
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getISO3() {
        return iso3;
    }

    public String getName() {
        return name;
    }
}
