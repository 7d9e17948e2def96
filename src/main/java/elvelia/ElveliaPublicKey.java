package elvelia;

import crypto.AsymmetricKey;
import util.ByteUtils;

/**
 * elveLia 公钥
 */
public final class ElveliaPublicKey extends AsymmetricKey {

    public int securityCategory;
    public byte[] key;

    public ElveliaPublicKey(int securityCategory, byte[] key) {
        super(false);

        // An unknown category throws inside publicKeySize; for a known one, a key of any other
        // length is rejected before any field is set.
        if (key.length != ElveliaSecurityCategory.publicKeySize(securityCategory)) {
            throw new IllegalArgumentException("invalid key size for security category");
        }

        this.securityCategory = securityCategory;
        this.key = ByteUtils.copy(key);
    }

    public byte[] getKey() {
        return ByteUtils.copy(key);
    }

    public int getSecurityCategory() {
        return securityCategory;
    }

}
