package es.dorbelor.app.data.places.modelyelp;

/**
 * Coordinates of an address as "latitude,longitude" (empty when unknown).
 */
public class AddressPlace {
    private String coordinates;

    public String getCoordinates() {
        return coordinates;
    }
}
