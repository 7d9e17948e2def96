// Plain stand-in for the lock-reader SDK's MobileKeys (the SDK is not served): endpoint setup with
// an invitation code, endpoint update and the list of keys held by this endpoint.
package com.assaabloy.mobilekeys.api;

import java.util.List;

public interface MobileKeys {
    void endpointSetup(MobileKeysCallback callback, String invitationCode, EndpointSetupConfiguration configuration);

    void endpointUpdate(MobileKeysCallback callback);

    List<MobileKey> listMobileKeys() throws MobileKeysException;
}
