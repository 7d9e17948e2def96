package es.dorbelor.app.data.places.modelyelp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of nearby places from the places search.
 */
public class PlacesResponseYelp {
    @SerializedName("businesses")
    private List<BusinessesYelp> businesses;

    public List<BusinessesYelp> getBusinesses() {
        return businesses;
    }
}
