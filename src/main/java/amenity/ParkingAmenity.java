/*
 * Parking amenity labelled by the parking string resource, with string form PARKING, and built for
 * GARAGE as well.
 */
package amenity;

import android.content.Context;

import com.staymyway.app.R;

public class ParkingAmenity extends Amenity {

    @Override
    public int getLabelResId(Context context) {
        return R.string.parking;
    }

    @Override
    public String toString() {
        return "PARKING";
    }
}
