/*
 * Gives access to the SDK objects needed to reach readers: the key store, the connection
 * controller and the scan configuration.
 */
package app.unlock;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

import es.dorbelor.app.app.exception.VendorsException;

/**
 * Interface for class that provides access to the SDK
 */

public interface ReaderConnection {

    /**
     * Only this getter declares VendorsException.
     */
    MobileKeys getMobileKeys() throws VendorsException;
    ReaderConnectionController getConnectionController();
    ScanConfiguration getScanConfiguration();
}
