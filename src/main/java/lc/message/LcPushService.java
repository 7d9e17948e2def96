/*
 * Push services with integer codes, where FCM is 2 and no constant uses 1; fromCode maps every
 * code other than 2, including 1, to UNKNOWN.
 */
package lc.message;

public enum LcPushService {

    UNKNOWN(0),
    FCM(2);

    public int code;

    private LcPushService(int aCode) {
        this.code = aCode;
    }

    public static LcPushService fromCode(int code) {

        switch (code) {
            case 0:
                return UNKNOWN;
            case 2:
                return FCM;
            default:
                return UNKNOWN;
        }
    }



    public static LcPushService[] allValues() {
        return new LcPushService[]{UNKNOWN, FCM};
    }

    public int getCode() {
        return code;
    }
}
