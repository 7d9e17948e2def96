package app.neon.convert;

import app.protocol.FileAttribute;
import app.protocol.ValueType;

/**
 * Holds one typed attribute value. Only the slot matching valueType carries data; the others stay
 * at their defaults.
 */
public final class TagValue implements FileAttribute {

  public String stringValue = "";
  public Long longValue = 0L;
  public String base64Value = "";
  public ValueType valueType = ValueType.unknownValue;

  @Override
  public Long getLongValue() {
    return longValue;
  }

  /**
   * Sets a long value.
   * @param newLongValue the long value to be set.
   */
  public void setLongValue(final long newLongValue, final ValueType valueType) {
    // The type is stored before the reset so the else branch can downgrade it. For example,
    // setLongValue(7, stringValue) leaves longValue 0 and the type unknownValue.
    this.valueType = valueType;
    stringValue = "";
    longValue = 0L;
    base64Value = "";
    if (valueType == ValueType.longValue) {
      this.longValue = newLongValue;
    } else {
      this.valueType = ValueType.unknownValue;
    }
  }

  /**
   * Sets a string value.
   * @param newStringValue the string value to be set.
   * @param valueType the type of the string value string or base64 string
   */
  public void setStringValue(final String newStringValue, final ValueType valueType) {
    this.valueType = valueType;
    // Clears all slots first so a reused TagValue never keeps a value from an earlier type.
    stringValue = "";
    longValue = 0L;
    base64Value = "";
    if (valueType == ValueType.stringValue) {
      this.stringValue = newStringValue;
    } else if (valueType == ValueType.base64Value) {
      base64Value = newStringValue;
    } else {
      this.valueType = ValueType.unknownValue;
    }
  }

  @Override
  public String getStringValue() {
    return stringValue;
  }

  @Override
  public String getBase64Value() {
    return base64Value;
  }
}
