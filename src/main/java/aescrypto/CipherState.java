/*
 * Mutable holder pairing a Cipher with its IV, both null until assigned.
 */
package aescrypto;

import javax.crypto.Cipher;

public final class CipherState {
    public CipherState() {
        this.cipher = null;
        this.iv = null;
    }
    public Cipher cipher;
    public byte[] iv;
}
