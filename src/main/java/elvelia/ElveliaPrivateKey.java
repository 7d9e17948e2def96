/*
 * Wraps a private key's bytes and its security category as a private AsymmetricKeyParameter,
 * keeping its own copy of the bytes.
 */
package elvelia;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.util.Arrays;

/**
 * elveLia 私钥
 */
public final class ElveliaPrivateKey extends AsymmetricKeyParameter {

    public int securityCategory;
    public byte[] key;

    public ElveliaPrivateKey(int securityCategory, byte[] key) {
        super(true);

        // Unknown categories throw inside privateKeySize; for category 5, any length other than
        // 5224 bytes throws here.
        if (key.length != ElveliaSecurityCategory.privateKeySize(securityCategory)) {
            throw new IllegalArgumentException("invalid key size for security category");
        }

        this.securityCategory = securityCategory;
        this.key = Arrays.clone(key);
    }

    public byte[] getKey() {
        return Arrays.clone(key);
    }

    public int getSecurityCategory() {
        return securityCategory;
    }

}
