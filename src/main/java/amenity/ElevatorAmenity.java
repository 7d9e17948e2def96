/*
 * Elevator amenity shared by all five elevator kinds, so every kind shows the elevator label while
 * toString returns the stored type name.
 */
package amenity;

import android.content.Context;

import com.staymyway.app.R;

public class ElevatorAmenity extends Amenity {

    public String type;

    public ElevatorAmenity(String type) {
        this.type = type;
    }

    @Override
    public int getLabelResId(Context context) {
        return R.string.elevator;
    }

    @Override
    public String toString() {
        return type;
    }
}
