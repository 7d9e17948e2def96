/*
 * Converts the reader's battery code into a status constant by a linear search over values(). Any
 * code other than 0, 1 or 2, such as 5, yields NotApplicable rather than throwing.
 */
package es.dorbelor.app.assaabloy;

/// Battery status of the lock.
public enum ReaderBatteryStatus {
    Good(0),
    Warning(1),
    Critical(2),
    NotApplicable(-1);

    private final int value;

    ReaderBatteryStatus(int value) {
        this.value = value;
    }

    public static ReaderBatteryStatus fromInt(int value) {
        ReaderBatteryStatus batteryStatus = ReaderBatteryStatus.NotApplicable;
        for (ReaderBatteryStatus type : ReaderBatteryStatus.values()) {
            if (type.value == value) {
                batteryStatus = type;
                break;
            }
        }
        return batteryStatus;
    }
}
