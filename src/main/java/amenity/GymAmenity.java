/*
 * Gym amenity labelled by the gimnasio string resource, with string form GYM, matching its enum
 * constant.
 */
package amenity;

import android.content.Context;

import com.staymyway.app.R;

public class GymAmenity extends Amenity {

    @Override
    public int getLabelResId(Context context) {
        return R.string.gimnasio;
    }

    @Override
    public String toString() {
        return "GYM";
    }
}
