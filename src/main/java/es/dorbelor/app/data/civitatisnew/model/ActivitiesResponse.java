/*
 * The Gson model of one activity from the experiences API, Serializable so it can travel in an
 * Intent. The nested Address, Photos, Photo and Paths classes mirror the JSON nesting. Each of
 * them must also be Serializable, because Java serialization of the outer object walks every
 * field.
 */
package es.dorbelor.app.data.civitatisnew.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One activity of the experiences API, handed between screens as an intent extra.
 */
public class ActivitiesResponse implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("score")
    private double score;
    /**
     * originalPrice and minimumPrice are read as they are sent; like score, each is 0.0 when its
     * key is absent.
     */
    @SerializedName("originalPrice")
    private double originalPrice;
    @SerializedName("minimumPrice")
    private double minimumPrice;
    @SerializedName("currency")
    private String currency;
    @SerializedName("url")
    private String url;
    /**
     * Gson uses the implicit no-argument constructor, so this empty default stays when the key is
     * absent. An explicit JSON null still replaces it with null.
     */
    @SerializedName("address")
    private Address address = new Address();
    @SerializedName("photos")
    private Photos photos = new Photos();

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public double getScore() {
        return score;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getMinimumPrice() {
        return minimumPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public Address getAddress() {
        return address;
    }

    public Photos getPhotos() {
        return photos;
    }

    /**
     * Both coordinates default to 0.0 when missing, which is a real point on the map rather than a
     * marker for no location.
     */
    public static class Address implements Serializable {
        @SerializedName("latitude")
        private double latitude;
        @SerializedName("longitude")
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    public static class Photos implements Serializable {
        /**
         * This field has no default, unlike address and photos, so getHeader returns null when the
         * key is absent, and callers must check before indexing.
         */
        @SerializedName("header")
        private List<Photo> header;

        public List<Photo> getHeader() {
            return header;
        }
    }

    public static class Photo implements Serializable {
        @SerializedName("paths")
        private Paths paths = new Paths();

        public Paths getPaths() {
            return paths;
        }
    }

    /**
     * Only the original size's URL is mapped; Gson ignores any other keys under paths.
     */
    public static class Paths implements Serializable {
        @SerializedName("original")
        private String original;

        public String getOriginal() {
            return original;
        }
    }
}
