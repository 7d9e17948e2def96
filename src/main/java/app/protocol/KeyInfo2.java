package app.protocol;

/**
 * A reader found by a scan, as the SDK reports it to the app (ReaderFoundReport).
 */
public interface KeyInfo2 {

    ConnectionState getState();
}
