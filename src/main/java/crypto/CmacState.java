/*
 * Mutable working data for one CmacEngine: subkeys, pending block, fill count.
 */
package crypto;

public final class CmacState {
    public byte[] state = new byte[16];
    public byte[] subkey = new byte[16];
    public byte[] buffer = new byte[16];
    public short bufferLength = 0;
}
