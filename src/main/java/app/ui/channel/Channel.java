/*
 * A four-valued choice of all, left, right or no channel.
 */
package app.ui.channel;

public enum Channel {
  ALL, LEFT, RIGHT, NONE;

  private Channel() {
  }
}
