// Plain stand-in for the lock-reader SDK's CommunicationProfileVersion (the SDK is not served).
package com.assaabloy.mobilekeys.api.ble.profile;

public enum CommunicationProfileVersion {
    V1,
    V2
}
