/*
 * Lists the HCE service states, each with a numeric code from 0 to 9 in declaration order and a
 * readable name from toString. HceLib maps them to library states in onError.
 */
package app.hce;

public enum HceState {

    HceStateUnknown(0),
    HceStateInit(1),
    HceStateInitDone(2),
    HceStateIdle(3),
    HceStateActive(4),
    HceStateNotActive(5),
    HceStateConnected(6),
    HceStateDisconnected(7),
    HceStateErrorNotSupported(8),
    HceStateErrorGeneral(9);

    /**
     * toString switches on this field, so a new constant needs both a unique code and a matching
     * case, or it prints "Unknown State".
     */
    public int code;

    HceState(int c) {
        this.code = c;
    }

    public static HceState[] all() {
        // Builds a fresh array on every call, in declaration order.
        return new HceState[]{HceStateUnknown, HceStateInit, HceStateInitDone, HceStateIdle, HceStateActive, HceStateNotActive, HceStateConnected, HceStateDisconnected, HceStateErrorNotSupported, HceStateErrorGeneral};
    }

    @Override
    public String toString() {
        switch (this.code) {
            case 0: {
                return "HCE State Unknown";
            }
            case 1: {
                return "HCE State Init";
            }
            case 2: {
                return "HCE State Init Done";
            }
            case 3: {
                return "HCE State Idle";
            }
            case 4: {
                return "HCE State Active";
            }
            case 5: {
                return "HCE State not Active";
            }
            case 6: {
                return "HCE State Connected";
            }
            case 7: {
                return "HCE State Disconnected";
            }
            case 8: {
                return "HCE State Error HCE not supported";
            }
            case 9: {
                return "HCE State Error General";
            }
        }
        return "Unknown State";
    }
}
