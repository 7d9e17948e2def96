package derivation;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Key derivation for the reader keys: HMAC-SHA256 of the inputs under the given key material.
 */
public final class KeyDerivation {
    private KeyDerivation() {
    }

    public static byte[] apply(byte[] key, byte[] context) {
        return derive(key, context, new byte[0]);
    }

    public static byte[] derive(byte[] key, byte[] context, byte[] label) {
        HMac mac = new HMac(new SHA256Digest());
        mac.init(new KeyParameter(key));
        mac.update(label, 0, label.length);
        mac.update(context, 0, context.length);
        byte[] out = new byte[mac.getMacSize()];
        mac.doFinal(out, 0);
        return out;
    }
}
