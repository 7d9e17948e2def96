/*
 * Kinds of metadata value, with fixed integer codes 0 to 4; allValues lists them in code order.
 */
package lc.message;

public enum LcMetaValueType {

    unknownValue(0),
    stringValue(1),
    longValue(2),
    base64Value(3),
    emptyValue(4);

    public final int code;

    LcMetaValueType(int code) {
        this.code = code;
    }

    public static LcMetaValueType[] allValues() {
        return new LcMetaValueType[]{unknownValue, stringValue, longValue, base64Value, emptyValue};
    }
}
