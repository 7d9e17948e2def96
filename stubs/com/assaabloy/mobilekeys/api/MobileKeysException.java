// Plain stand-in for the lock-reader SDK's MobileKeysException (the SDK is not served).
package com.assaabloy.mobilekeys.api;

public class MobileKeysException extends Exception {
    public MobileKeysException(String message) {
        super(message);
    }
}
