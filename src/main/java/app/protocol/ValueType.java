/*
 * Names four value kinds, unknown (0) and then string, long and Base64 (1 to 3), each with a final
 * numeric code.
 */
package app.protocol;

public enum ValueType {
    unknownValue(0),
    stringValue(1),
    longValue(2),
    base64Value(3);
    public final int code;

    private ValueType(int code) {
        this.code = code;
    }

    public static ValueType[] getAll() {
        return new ValueType[] {unknownValue, stringValue, longValue, base64Value};
    }

}
