/*
 * Computes an AES-CMAC tag in steps. init derives the two subkeys into a CmacState and sets the
 * chaining value mac from the given IV or a zero block. update feeds bytes through processBlocks,
 * which encrypts full blocks into mac but keeps the last block, full or partial, buffered. doFinal
 * combines that block with the matching subkey and encrypts it to give the tag. init must come
 * first, and after doFinal mac still holds the tag, so a new message needs a new init.
 */
package crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

public final class CmacEngine {
    /**
     * AES/ECB cipher created in init and used as the raw block function for both subkey derivation
     * and chaining.
     */
    public Cipher cipher = null;
    public CmacState state = null;
    /**
     * Running chaining value; it is null until init runs, and doFinal checks for that.
     */
    public byte[] mac = null;

    /**
     * Used for zero blocks and as the fallback value when a block encryption throws a checked
     * exception.
     */
    public static byte[] filledArray(int size, byte value) {
        byte[] array = new byte[size];
        for (int i = 0; i < size; i++) {
            array[i] = value;
        }
        return array;
    }
    /**
     * Resets all state, so calling it again discards any buffered data. param must be null or an
     * IvParameterSpec, or the cast throws ClassCastException. A missing AES/ECB provider is
     * reported as InvalidAlgorithmParameterException.
     */
    public void init(Key key, AlgorithmParameterSpec param) throws InvalidAlgorithmParameterException, InvalidKeyException {
        this.state = new CmacState();
        if (param != null) {
            IvParameterSpec paramiv = (IvParameterSpec) param;
            this.mac = paramiv.getIV();
        } else {
            this.mac = filledArray(16, (byte) 0);
        }
        try {
            Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
            this.cipher = aes;
            aes.init(1, key);
            CmacState cmacState = this.state;
            cmacState.bufferLength = (short) 0;
            Arrays.fill(cmacState.state, (byte) 0);
            // Encrypt the zero block; the two CMAC subkeys are derived from it below
            try {
                CmacState current = this.state;
                current.state = this.cipher.doFinal(current.state);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                this.state.state = filledArray(16, (byte) 0);
            }
            // First subkey: shift left by one bit, reduce with 0x87 on carry
            int sty = this.state.state[0];
            // Each byte gets its own bits shifted left plus the top bit of the next byte, read
            // before that byte is shifted. For example, 80 00 .. 00 becomes 00 .. 00, and the
            // carry then turns the last byte into 87.
            int i = 0;
            while (i < 15) {
                byte[] shifted = this.state.state;
                shifted[i] = (byte) (shifted[i] << 1);
                int next = i + 1;
                if ((shifted[next] & 128) == 128) {
                    shifted[i] = (byte) (shifted[i] | 1);
                }
                i = next;
            }
            byte[] firstKey = this.state.state;
            firstKey[15] = (byte) (firstKey[15] << 1);
            // sty is byte 0 widened with its sign, and & 128 isolates its top bit, the one shifted
            // out.
            if ((sty & 128) > 0) {
                firstKey[15] = (byte) (firstKey[15] ^ 135);
            }
            // Second subkey: the first one shifted once more
            CmacState keys = this.state;
            // Copy, so that shifting the second subkey leaves the first in state.state.
            keys.subkey = Arrays.copyOf(keys.state, keys.state.length);
            int subbyte = this.state.subkey[0] & 128;
            int j = 0;
            while (j < 15) {
                byte[] shifted = this.state.subkey;
                shifted[j] = (byte) (shifted[j] << 1);
                int next = j + 1;
                if ((shifted[next] & 128) == 128) {
                    shifted[j] = (byte) (shifted[j] | 1);
                }
                j = next;
            }
            byte[] secondKey = this.state.subkey;
            secondKey[15] = (byte) (secondKey[15] << 1);
            if ((subbyte & 128) > 0) {
                secondKey[15] = (byte) (secondKey[15] ^ 135);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new InvalidAlgorithmParameterException();
        } catch (NoSuchPaddingException e) {
            throw new InvalidAlgorithmParameterException();
        }
    }
    /**
     * buffer may be of any length, including zero.
     */
    public void update(byte[] buffer) {
        processBlocks(buffer, buffer.length);
    }

    // Chains all complete blocks except the last one, which stays buffered for doFinal
    public final void processBlocks(byte[] buffer, int size) {
        int pos = 0;
        CmacState cmacState;
        while (true) {
            cmacState = this.state;
            // Loops while the buffered bytes plus the unread bytes exceed one block. For example,
            // with 10 bytes buffered and size 10, one pass takes 6 bytes, pos becomes 6, and 4
            // bytes are buffered. With nothing buffered and size 32, one block is chained and 16
            // bytes stay buffered.
            if (size + cmacState.bufferLength <= pos + 16) {
                break;
            }
            System.arraycopy(buffer, pos, cmacState.buffer, cmacState.bufferLength, 16 - cmacState.bufferLength);
            // Advances past the bytes just copied, which is 16 minus the number that were already
            // buffered.
            pos = (pos + 16) - this.state.bufferLength;
            this.state.bufferLength = (short) 0;
            // xor writes into mac in place; encrypting the result gives mac = AES(mac ^ block).
            byte[] xor = AesCrypto.xor(this.mac, this.state.buffer);
            this.mac = xor;
            try {
                this.mac = this.cipher.doFinal(xor);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                this.mac = filledArray(16, (byte) 0);
            }
        }
        byte[] pending = cmacState.buffer;
        short filled = this.state.bufferLength;
        // At most 16 bytes are left here, which the buffer can hold.
        System.arraycopy(buffer, pos, pending, filled, size - pos);
        CmacState current = this.state;
        current.bufferLength = (short) (current.bufferLength + (size - pos));
    }
    public byte[] doFinal() {
        byte[] currentMac = this.mac;
        if (currentMac != null) {
            CmacState cmacState = this.state;
            if (cmacState.bufferLength != 16) {
                // Partial last block: pad with 0x80 and use the second subkey
                int pos = 0;
                CmacState pendingState;
                while (true) {
                    pendingState = this.state;
                    // XORs only the buffered bytes into mac; the missing bytes count as zero.
                    if (pos >= pendingState.bufferLength) {
                        break;
                    }
                    byte[] block = this.mac;
                    block[pos] = (byte) (block[pos] ^ pendingState.buffer[pos]);
                    pos++;
                }
                byte[] padded = this.mac;
                // 0x80 just after the data is the one-bit padding, and the zero bytes after it
                // leave mac unchanged. An empty message pads at position 0.
                padded[pos] = (byte) (padded[pos] ^ 128);
                this.mac = AesCrypto.xor(padded, pendingState.subkey);
            } else {
                // Complete last block: use the first subkey
                this.mac = AesCrypto.xor(currentMac, cmacState.buffer);
                // state.state has held the first subkey since init.
                this.mac = AesCrypto.xor(this.mac, this.state.state);
            }
            try {
                this.mac = this.cipher.doFinal(this.mac);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                this.mac = filledArray(16, (byte) 0);
            }
            // Only the buffer is cleared; mac keeps the tag, so later update calls chain from it,
            // not from the IV.
            this.state.bufferLength = (short) 0;
            // Returns a copy, so the caller cannot change the engine's mac.
            return Arrays.copyOf(this.mac, this.mac.length);
        }
        throw new IllegalStateException("CMAC not initialized");
    }
}
