/*
 * Lists the four thread modes a subscriber method can be bound to.
 */
package app.eventbus;

public enum ThreadMode {
    PostThread,
    MainThread,
    BackgroundThread,
    Async
}
