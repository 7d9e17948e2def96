/*
 * Pool amenity labelled by the piscina string resource, with string form POOL, matching its enum
 * constant.
 */
package amenity;

import android.content.Context;

import com.staymyway.app.R;

public class PoolAmenity extends Amenity {

    @Override
    public int getLabelResId(Context context) {
        return R.string.piscina;
    }

    @Override
    public String toString() {
        return "POOL";
    }
}
