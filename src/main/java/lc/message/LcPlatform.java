/*
 * Client platforms with integer codes; fromCode maps 0, 1 and 2 back to their constants and any
 * other code to UNKNOWN, so getCode followed by fromCode returns each constant unchanged.
 */
package lc.message;

public enum LcPlatform {

    UNKNOWN(0),
    ANDROID(1),
    IOS(2);

    public int code;

    private LcPlatform(int aCode) {
        this.code = aCode;
    }

    public static LcPlatform fromCode(int code) {

        switch (code) {
            case 0:
                return UNKNOWN;
            case 1:
                return ANDROID;
            case 2:
                return IOS;
            default:
                return UNKNOWN;
        }
    }

    public static LcPlatform[] allValues() {
        return new LcPlatform[]{UNKNOWN, ANDROID, IOS};
    }

    public int getCode() {
        return code;
    }
}
