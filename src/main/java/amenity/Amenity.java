/*
 * Abstract base for amenities, where each subclass supplies a label string resource, and a static
 * factory that turns an AmenityType name into its subclass.
 */
package amenity;

import android.content.Context;

public abstract class Amenity {

    public abstract int getLabelResId(Context context);

    /**
     * A null name throws NullPointerException at isEmpty, and a non-empty name that is not an
     * AmenityType constant makes valueOf throw IllegalArgumentException.
     */
    public static Amenity create(String type) {
        // An empty name falls back to a door amenity before it can reach valueOf, which would
        // reject it.
        if (type.isEmpty()) return new DoorAmenity();

        switch (AmenityType.valueOf(type)) {
            case DOOR:                     return new DoorAmenity();
            case BUILDING:                 return new BuildingAmenity();
            case PARKING:                  return new ParkingAmenity();
            case GYM:                      return new GymAmenity();
            case JACUZZI:                  return new JacuzziAmenity();
            case POOL:                     return new PoolAmenity();
            case ELEVATOR:
            case ELEVATOR_TYPE_1:
            case ELEVATOR_TYPE_2:
            case ELEVATOR_TYPE_3:
            // All five elevator constants share one class, which keeps the given name so that
            // toString returns it, e.g. ELEVATOR_TYPE_2.
            case ELEVATOR_TYPE_4:          return new ElevatorAmenity(type);
            case LAUNDRY:                  return new LaundryAmenity();
            case TERRACE:                  return new TerraceAmenity();
            case ACCESS:                   return new AccessAmenity();
            // GARAGE yields a parking amenity, so its toString reads PARKING rather than GARAGE.
            case GARAGE:                   return new ParkingAmenity();
            default:                       return new DoorAmenity();
        }
    }
}
