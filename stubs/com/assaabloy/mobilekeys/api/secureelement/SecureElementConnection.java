// Plain stand-in for the lock-reader SDK's SecureElementConnection (the SDK is not served): a
// connection to the secure element that holds the keys.
package com.assaabloy.mobilekeys.api.secureelement;

public interface SecureElementConnection {
}
