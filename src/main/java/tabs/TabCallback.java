package tabs;

/**
 * What a tab's fragment tells its tab: the fragment is gone, so the tab stops listening to the
 * event bus.
 */
public interface TabCallback {
    void onEventBusUnregister();

    default void release() {
        onEventBusUnregister();
    }
}
