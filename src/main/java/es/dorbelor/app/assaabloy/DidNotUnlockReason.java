package es.dorbelor.app.assaabloy;

/**
 * Why a reader refused to unlock, as the reader reports it in byte 2 of its answer. Codes that
 * are not known map to NotApplicable.
 */
public enum DidNotUnlockReason {
    NotApplicable(0),
    KeyHasExpired(1),
    KeyIsNotValidYet(2),
    KeyHasNoAccessToThisRoom(3),
    KeyHasNoAccesstoThisFacility(4),
    KeyIsOverridden(5),
    KeyIsCancelled(6),
    KeyGroupIsBlocked(7);

    private final int code;

    DidNotUnlockReason(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static DidNotUnlockReason fromInt(int code) {
        for (DidNotUnlockReason reason : values()) {
            if (reason.code == code) {
                return reason;
            }
        }
        return NotApplicable;
    }
}
