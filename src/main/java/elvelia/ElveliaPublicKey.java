/*
 * Wraps a public key's bytes and security category as a non-private AsymmetricKeyParameter,
 * copying the bytes on the way in and on the way out.
 */
package elvelia;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.util.Arrays;

/**
 * elveLia 公钥
 */
public final class ElveliaPublicKey extends AsymmetricKeyParameter {

    public int securityCategory;
    public byte[] key;

    public ElveliaPublicKey(int securityCategory, byte[] key) {
        super(false);

        // Category 6 accepts exactly 38432 bytes; unknown categories throw inside publicKeySize.
        if (key.length != ElveliaSecurityCategory.publicKeySize(securityCategory)) {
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
