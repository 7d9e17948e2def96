/*
 * Terrace amenity labelled by the terraza string resource, with string form TERRACE, matching its
 * enum constant.
 */
package amenity;

import android.content.Context;

import com.staymyway.app.R;

public class TerraceAmenity extends Amenity {

    @Override
    public int getLabelResId(Context context) {
        return R.string.terraza;
    }

    @Override
    public String toString() {
        return "TERRACE";
    }
}
