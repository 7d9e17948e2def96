/*
 * Computes a CBC-MAC by running the wrapped cipher in CBC mode and chaining the input block by
 * block into the mac array. The tag is the first macSize bytes of the last block's output. The
 * usual order is init, then any number of update calls, then doFinal. doFinal writes the tag and
 * resets, so the same key can sign the next message. Bytes that do not yet fill a block wait in
 * buffer, with bufferPos as the count.
 */
package crypto.mac;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.BlockCipherPadding;

/** CBC-MAC over a block cipher, with optional padding. */
public class CbcMac implements Mac {
    public byte[] mac;
    public byte[] buffer;
    public int bufferPos;
    public BlockCipher cipher;
    public int macSize;
    public BlockCipherPadding padding;

    /**
     * The MAC size must be a whole number of bytes: 64 bits gives an 8-byte tag, while 60 throws.
     */
    public CbcMac(BlockCipher cipher, int macSizeBits, BlockCipherPadding padding) {
        if ((macSizeBits % 8) != 0) {
            throw new IllegalArgumentException("MAC size must be multiple of 8");
        }
        this.cipher = new CBCBlockCipher(cipher);
        this.padding = padding;
        this.macSize = macSizeBits / 8;
        this.mac = new byte[cipher.getBlockSize()];
        this.buffer = new byte[cipher.getBlockSize()];
        this.bufferPos = 0;
    }

    @Override
    public void init(CipherParameters params) {
        reset();
        this.cipher.init(true, params);
    }

    @Override
    public String getAlgorithmName() {
        return cipher.getAlgorithmName() + "/CBC-MAC";
    }

    @Override
    public void update(byte in) {
        update(new byte[]{in}, 0, 1);
    }

    @Override
    public int getMacSize() {
        return this.macSize;
    }

    @Override
    public void update(byte[] in, int inOff, int len) {
        if (len < 0) {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }
        int blockSize = this.cipher.getBlockSize();
        // gapLen is the free room in buffer. A block is encrypted only when the input overflows
        // that room.
        int gapLen = blockSize - this.bufferPos;
        if (len > gapLen) {
            System.arraycopy(in, inOff, this.buffer, this.bufferPos, gapLen);
            this.cipher.processBlock(this.buffer, 0, this.mac, 0);
            this.bufferPos = 0;
            len -= gapLen;
            inOff += gapLen;
            // The strict comparison keeps the last full block buffered. With a 16-byte block, an
            // empty buffer and 32 input bytes, one block is processed and the other 16 stay
            // buffered with bufferPos at 16, so doFinal can still pad them.
            while (len > blockSize) {
                this.cipher.processBlock(in, inOff, this.mac, 0);
                len -= blockSize;
                inOff += blockSize;
            }
        }
        System.arraycopy(in, inOff, this.buffer, this.bufferPos, len);
        this.bufferPos += len;
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        int i;
        int blockSize = this.cipher.getBlockSize();
        if (this.padding == null) {
            // Without padding, fill the rest of the block with zeros.
            while (true) {
                i = this.bufferPos;
                if (i >= blockSize) {
                    break;
                }
                byte[] bArr = this.buffer;
                this.bufferPos = i + 1;
                bArr[i] = 0;
            }
        } else {
            // A full buffered block is processed first and padding starts a fresh block, so input
            // that is an exact multiple of the block size gains one extra block.
            if (this.bufferPos == blockSize) {
                this.cipher.processBlock(this.buffer, 0, this.mac, 0);
                this.bufferPos = 0;
            }
            this.padding.addPadding(this.buffer, this.bufferPos);
        }
        this.cipher.processBlock(this.buffer, 0, this.mac, 0);
        System.arraycopy(this.mac, 0, out, outOff, this.macSize);
        // reset zeroes the buffer and returns the CBC chain to its start, so the next message does
        // not chain onto this one.
        reset();
        return this.macSize;
    }

    @Override
    public void reset() {
        for (int i = 0; i < this.buffer.length; i++) {
            this.buffer[i] = (byte) 0;
        }
        this.bufferPos = 0;
        this.cipher.reset();
    }
}
