/*
 * Kinds of amenity, whose constant names are the strings that Amenity.create accepts through
 * valueOf.
 */
package amenity;

public enum AmenityType {
    BUILDING,
    DOOR,
    PARKING,
    GARAGE,
    GYM,
    JACUZZI,
    POOL,
    ELEVATOR,
    LAUNDRY,
    TERRACE,
    ACCESS,
    ELEVATOR_TYPE_1,
    ELEVATOR_TYPE_2,
    ELEVATOR_TYPE_3,
    ELEVATOR_TYPE_4;

    /**
     * Builds a new array in declaration order on each call, so a caller that changes it affects no
     * other caller.
     */
    public static AmenityType[] allTypes() {
        return new AmenityType[]{BUILDING, DOOR, PARKING, GARAGE, GYM, JACUZZI, POOL, ELEVATOR, LAUNDRY, TERRACE, ACCESS, ELEVATOR_TYPE_1, ELEVATOR_TYPE_2, ELEVATOR_TYPE_3, ELEVATOR_TYPE_4};
    }
}
