/*
 * Maps the reader's unlock-reason code to the first constant, in declaration order, whose value
 * matches. fromInt(16) gives OpenedByStaffKey, while an unlisted code such as 8 falls back to
 * NotApplicable.
 */
package es.dorbelor.app.assaabloy;

/// Reason the lock was unlocked.
public enum UnlockReason {
    OpenedByGuestKey(1),
    OpenedByStaffKey(16),
    OpenedbySpecialKey(32),
    NotApplicable(1);

    private final int value;

    UnlockReason(int value) {
        this.value = value;
    }

    public static UnlockReason fromInt(int value) {
        UnlockReason unlockReason = UnlockReason.NotApplicable;
        for (UnlockReason type : UnlockReason.values()) {
            if (type.value == value) {
                unlockReason = type;
                break;
            }
        }
        return unlockReason;
    }
}
