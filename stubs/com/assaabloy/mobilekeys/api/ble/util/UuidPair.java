// Plain stand-in for the lock-reader SDK's UuidPair (the SDK is not served): a GATT service and one
// of its characteristics.
package com.assaabloy.mobilekeys.api.ble.util;

import java.util.UUID;

public class UuidPair {
    public final UUID service;
    public final UUID characteristic;

    public UuidPair(UUID service, UUID characteristic) {
        this.service = service;
        this.characteristic = characteristic;
    }
}
