package app.trace;

import java.util.Map;

/**
 * The limits below are stated as "should not exceed"; this interface declares them but enforces
 * none of them.
 */
public interface TraceAttributes {
  /** Returns the map containing custom attributes in the trace. */
  Map<String, String> getAttributes();

  /**
   * Sets the given {@code key} and {@code value} pair in the trace.
   *
   * <ul>
   * <li>Key length should not exceed
   * {@value app.trace.TraceAttributes#MAX_ATTRIBUTE_KEY_LENGTH} characters.
   * <li>Value length should not exceed
   * {@value app.trace.TraceAttributes#MAX_ATTRIBUTE_VALUE_LENGTH} characters.
   * <li>Number of custom attributes per trace should not exceed
   * {@value app.trace.TraceAttributes#MAX_TRACE_CUSTOM_ATTRIBUTES}.
   * </ul>
   *
   * @param key Key for the custom attribute.
   * @param value Value for the custom attribute.
   * @see #getAttribute(String)
   * @see #getAttributes()
   */
  void putAttribute(String key, String value);

  /**
   * Returns the value of the custom attribute specified by the input {@code key}.
   *
   * @see #putAttribute(String, String)
   */
  String getAttribute(String key);

  /** Removes the attribute if it exists in the trace. */
  void removeAttribute(String key);

 /** Maximum allowed length of a trace name. */
 int MAX_TRACE_NAME_LENGTH = 100;

 /** Maximum allowed number of custom attributes in Trace. */
 int MAX_TRACE_CUSTOM_ATTRIBUTES = 5;

 /** Maximum allowed length of attribute keys captured for trace attributes. */
 int MAX_ATTRIBUTE_KEY_LENGTH = 40;

 /** Maximum allowed length of attribute values captured for trace attributes. */
 int MAX_ATTRIBUTE_VALUE_LENGTH = 100;

}
