/*
 * Receives data events from ListenerDispatcher on pool threads, each tagged with a transport role
 * converted from the SDK role.
 */
package listeners;

import app.protocol.KeyStorageMode;
import app.protocol.TransportType;

public interface DataListener extends BaseListener {

    void onPlainKey(KeyStorageMode storageMode, TransportType role);

    void onBytes(byte[] bytes, TransportType role);

    void onIntegerValue(int value, TransportType role);

    void onEncryptedData(byte[] data, KeyStorageMode storageMode, TransportType role);
}
