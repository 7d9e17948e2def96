/*
 * Checks an expected tag against data fed in chunks. The constructor builds an AES-CMAC
 * computation from the key and stores the tag. update forwards each chunk, and verifyMac computes
 * the MAC over everything fed so far and throws on mismatch.
 */
package app.crypto.mac;

import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.ChunkedMacComputation;
import com.google.crypto.tink.mac.ChunkedMacVerification;
import com.google.crypto.tink.mac.internal.ChunkedAesCmacImpl;

import util.bytes.ByteArray;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

/**
 * Verifies MAC tags using AES-CMAC.
 */
public final class CmacMacVerifier implements ChunkedMacVerification {
    private final ChunkedMacComputation aesCmacComputation;
    private final ByteArray tag;

    public CmacMacVerifier(AesCmacKey key, byte[] tag)
            throws GeneralSecurityException {
        this.aesCmacComputation = new ChunkedAesCmacImpl(key).createComputation();
        this.tag = ByteArray.copyFrom(tag);
    }

    @Override
    public void update(ByteBuffer data) throws GeneralSecurityException {
        this.aesCmacComputation.update(data);
    }

    @Override
    public void verifyMac() throws GeneralSecurityException {
        // The MAC covers only the data passed to update before this call, so all chunks must be
        // fed first.
        byte[] mac = this.aesCmacComputation.computeMac();
        if (!tag.equals(ByteArray.copyFrom(mac))) {
            throw new GeneralSecurityException("invalid MAC");
        }
    }
}
