/*
 * Door amenity whose label ThemeResolver.getHousingLabel picks from the context at run time, with
 * string form DOOR.
 */
package amenity;

import android.content.Context;

import app.apartments.ThemeResolver;

public class DoorAmenity extends Amenity {

    @Override
    public int getLabelResId(Context context) {
        return ThemeResolver.getHousingLabel(context);
    }

    @Override
    public String toString() {
        return "DOOR";
    }
}
