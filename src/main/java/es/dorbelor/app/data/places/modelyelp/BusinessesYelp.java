/*
 * A Serializable holder for one business. It has no SerializedName annotations, so it is filled by
 * matching field names. That is why the fields keep snake_case names such as image_url and
 * review_count, and renaming them would stop them from being filled.
 */
package es.dorbelor.app.data.places.modelyelp;

import java.io.Serializable;

/**
 * A nearby business as the places search returns it.
 */
public class BusinessesYelp implements Serializable {

    private String id;
    private String name;
    private String image_url;
    /**
     * rating and review_count default to 0 when the search leaves them out.
     */
    private double rating;
    private int review_count;
    private String phone;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public double getRating() {
        return rating;
    }

    public int getReview_count() {
        return review_count;
    }

    public String getPhone() {
        return phone;
    }
}
