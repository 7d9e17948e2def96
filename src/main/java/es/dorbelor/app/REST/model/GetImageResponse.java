package es.dorbelor.app.REST.model;

/**
 * An image as a data URI (or bare base64) under its guid.
 */
public class GetImageResponse {
    private boolean success;
    private String image;

    public boolean isSuccess() {
        return success;
    }

    public String getImage() {
        return image;
    }
}
