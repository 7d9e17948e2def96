// Plain stand-in for the lock-reader SDK's ReaderSession (the SDK is not served): a session that
// carries a reader's APDUs to the credential.
package com.assaabloy.mobilekeys.api.session;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;

public interface ReaderSession {
    void close();

    boolean isSessionOpen();

    ApduResult process(ApduCommand command);
}
