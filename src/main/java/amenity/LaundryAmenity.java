/*
 * Laundry amenity labelled by the lavanderia string resource, with string form LAUNDRY, matching
 * its enum constant.
 */
package amenity;

import android.content.Context;

import com.staymyway.app.R;

public class LaundryAmenity extends Amenity {

    @Override
    public int getLabelResId(Context context) {
        return R.string.lavanderia;
    }

    @Override
    public String toString() {
        return "LAUNDRY";
    }
}
