// Plain stand-in for the lock-reader SDK's MobileKeysCallback (the SDK is not served): the answer
// to an endpoint setup or update.
package com.assaabloy.mobilekeys.api;

public interface MobileKeysCallback {
    void handleMobileKeysTransactionCompleted();

    void handleMobileKeysTransactionFailed(MobileKeysException exception);
}
