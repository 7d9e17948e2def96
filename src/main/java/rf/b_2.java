/*
 * Provides the shared machinery of a byte-to-byte codec. A subclass supplies the chunk transform d
 * and the byte test l, while this class manages the growable output buffer held in an a_2 context.
 * A whole-array conversion through i creates a fresh context, feeds the input to d, signals the
 * end with a length of -1, and then drains the output with f.
 */
package rf;

import java.util.Arrays;

public abstract class b_2 {

  public static class a_2 {

    @Override
    public String toString() {
      return String.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, " +
          "modulus=%s, pos=%s, readPos=%s]", a_2.class.getSimpleName(), Arrays.toString(c),
          Integer.valueOf(g), Boolean.valueOf(f), Integer.valueOf(a), Long.valueOf(b),
          Integer.valueOf(h), Integer.valueOf(d), Integer.valueOf(e));
    }

    public byte[] c;

    public int g;

    public boolean f;

    public int a;

    public long b;

    public int h;

    public int d;

    public int e;
  }

  /**
   * True only for tab, line feed, carriage return and space.
   */
  public static boolean m(final byte value) {
    return value == 9 || value == 10 || value == 13 || value == 32;
  }

  public static int a(final int size) {
    if (size < 0) {
      throw new OutOfMemoryError(
          "Unable to allocate array size: " + (size & 0xffffffffL));
    }
    // 2147483639 is Integer.MAX_VALUE - 8; use it unless more is requested
    return size <= 2147483639 ? 2147483639 : size;
  }

  // Compares the two values as unsigned integers.
  public static int b(final int x, final int y) {
    // Adding MIN_VALUE flips the sign bit, so signed order matches unsigned order. For example,
    // b(-1, 1) compares MAX_VALUE with MIN_VALUE+1 and returns a positive value.
    return Integer.compare(x + Integer.MIN_VALUE, y + Integer.MIN_VALUE);
  }

  // Grows the context's buffer to at least the given capacity and keeps its content.
  public static byte[] e(final a_2 context, final int capacity) {
    // Doubling may overflow to a negative value, but the unsigned comparisons still treat it as
    // large. For example, an 8192-byte buffer that needs 9000 bytes grows to 16384, and one that
    // needs 20000 bytes grows to 20000.
    int newSize = context.c.length * 2;
    if (b(newSize, capacity) < 0) {
      newSize = capacity;
    }
    final byte[] grown = new byte[b(newSize, 2147483639) > 0 ? a(capacity) : newSize];
    final byte[] old = context.c;
    System.arraycopy(old, 0, grown, 0, old.length);
    context.c = grown;
    return grown;
  }

  public abstract boolean l(byte value);

  public final byte b;

  @Deprecated
  public final byte a;

  public int c(final a_2 context) {
    // This is the count of bytes written but not yet read, or zero when no buffer exists.
    return context.c != null ? context.d - context.e : 0;
  }

  public b_2(final int firstSize, final int blockSize, final int length, final int otherSize,
      final byte marker) {
    a = 61;
    this.c = firstSize;
    this.d = blockSize;
    // Rounds length down to a multiple of blockSize; for example, 10 with a blockSize of 4 gives
    // 8.
    this.e = length > 0 && otherSize > 0 ? length / blockSize * blockSize : 0;
    this.f = otherSize;
    this.b = marker;
  }

  public boolean g(final byte[] data) {
    if (data == null) {
      return false;
    }
    for (final byte element : data) {
      if (b == element || l(element)) {
        return true;
      }
    }
    return false;
  }

  public byte[] h(final String text) {
    return i(c_2.c(text));
  }

  public int f(final byte[] target, final int offset, final int count,
      final a_2 context) {
    if (context.c != null) {
      final int len = Math.min(c(context), count);
      System.arraycopy(context.c, context.e, target, offset, len);
      context.e += len;
      if (context.e >= context.d) {
        // Dropping the drained buffer makes the next call return -1 at end of input and 0
        // otherwise.
        context.c = null; // nothing left to read
      }
      return len;
    }
    return context.f ? -1 : 0;
  }

  public byte[] j(final int size, final a_2 context) {
    final byte[] buffer = context.c;
    if (buffer == null) {
      // The first call allocates k() bytes and resets both positions; later calls grow the buffer
      // only when d plus size exceeds its length.
      context.c = new byte[k()];
      context.d = 0;
      context.e = 0;
    } else {
      final int required = context.d + size;
      if (required - buffer.length > 0) {
        return e(context, required);
      }
    }
    return context.c;
  }

  public abstract void d(byte[] data, int offset, int length, a_2 context);

  public int k() {
    return 8192;
  }

  public byte[] i(final byte[] data) {
    // Null or empty input is returned as the same array, and d is never called.
    if (data == null || data.length == 0) {
      return data;
    }
    final a_2 context = new a_2();
    d(data, 0, data.length, context);
    d(data, 0, -1, context); // -1 signals the end of the input
    final int size = context.d;
    final byte[] result = new byte[size];
    f(result, 0, size, context);
    return result;
  }

  public final int c;

  public final int d;

  public final int e;

  public final int f;
}
