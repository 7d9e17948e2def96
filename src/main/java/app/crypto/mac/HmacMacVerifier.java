/*
 * Checks an expected tag against data fed in chunks. The constructor builds an HMAC computation
 * from the key and stores the tag. update forwards each chunk, and verifyMac computes the MAC over
 * everything fed so far and throws on mismatch.
 */
package app.crypto.mac;

import com.google.crypto.tink.mac.ChunkedMacComputation;
import com.google.crypto.tink.mac.ChunkedMacVerification;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.internal.ChunkedHmacImpl;

import util.bytes.ByteArray;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

/**
 * Verifies MAC tags using HMAC.
 */
public final class HmacMacVerifier implements ChunkedMacVerification {
    private final ChunkedMacComputation hmacComputation;
    private final ByteArray tag;

    public HmacMacVerifier(HmacKey key, byte[] tag)
            throws GeneralSecurityException {
        this.hmacComputation = new ChunkedHmacImpl(key).createComputation();
        this.tag = ByteArray.copyFrom(tag);
    }

    @Override
    public void update(ByteBuffer data) throws GeneralSecurityException {
        this.hmacComputation.update(data);
    }

    @Override
    public void verifyMac() throws GeneralSecurityException {
        // The MAC covers only the data passed to update before this call, so all chunks must be
        // fed first.
        byte[] mac = this.hmacComputation.computeMac();
        if (!tag.equals(ByteArray.copyFrom(mac))) {
            throw new GeneralSecurityException("invalid MAC");
        }
    }
}
