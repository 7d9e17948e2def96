/*
 * Wraps one int in a public mutable field that holders can read and overwrite.
 */
package app.util.holder;

/** Represents an int. */
public class IntHolder {
  public int value;

  public IntHolder(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
