/*
 * Converts between Strings and byte arrays, using UTF-8 by default, and returns null for null
 * input instead of throwing.
 */
package rf;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class c_2 {

  public static byte[] b(final String string, final Charset charset) {
    return string == null ? null : string.getBytes(charset);
  }

  public static byte[] c(final String string) {
    return b(string, StandardCharsets.UTF_8);
  }

  public static String a(final byte[] bytes, final Charset charset) {
    return bytes == null ? null : new String(bytes, charset);
  }

  public static String d(final byte[] bytes) {
    return a(bytes, StandardCharsets.UTF_8);
  }
}
