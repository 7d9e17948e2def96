/*
 * Names two identifier types with codes 0 and 1; getAll returns both in declaration order.
 */
package app.protocol;

public enum LcIdType {
    LC_PROJECT_ID(0),
    LC_MOBILE_APP_ID(1);
    public int code;

    private LcIdType(int code) {
        this.code = code;
    }

    public static LcIdType[] getAll() {
        return new LcIdType[] {LcIdType.LC_PROJECT_ID, LcIdType.LC_MOBILE_APP_ID};
    }
}
