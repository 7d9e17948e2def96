package app.crypto.stream;


import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.StreamCipher;
import org.bouncycastle.crypto.modes.AEADBlockCipher;
import org.bouncycastle.crypto.io.CipherIOException;
import org.bouncycastle.crypto.io.InvalidCipherTextIOException;

/**
 * A Filter class that links a OutputStream to a cipher, and lets stream-based data be transferred through
 * a specified cipher.
 */
public class CipherOutputStream2
        extends FilterOutputStream {
    public BufferedBlockCipher cipher;
    public StreamCipher aeadCipher;
    public AEADBlockCipher cipherFactory;

    /**
     * the buffer holding data that have been processed by the cipher engine but not yet written to the underlying
     * stream.
     */
    public byte[] buffer;
    /**
     * buffer for single-byte writes.
     */
    public final byte[] singleByte = new byte[1];

    public CipherOutputStream2(OutputStream os, AEADBlockCipher cipherFactory) {
        super(os);
        this.cipherFactory = cipherFactory;
    }

    /**
     * Ensure the internal buffer is large enough for the output of an operation on <code>opSize</code> bytes.
     * The output size is calculated from the type of operation we are sizing the buffer for.
     *
     * @param opSize  the operation size
     * @param encrypt true for the final operation on close, false for an update
     */
    public final void ensureBuffer(int opSize, boolean encrypt) {
        if (encrypt) {
            if (cipher != null) {
                opSize = cipher.getOutputSize(opSize);
            } else if (cipherFactory != null) {
                opSize = cipherFactory.getOutputSize(opSize);
            }
        } else {
            if (cipher != null) {
                opSize = cipher.getUpdateOutputSize(opSize);
            } else if (cipherFactory != null) {
                opSize = cipherFactory.getUpdateOutputSize(opSize);
            }
        }

        if (buffer == null || buffer.length < opSize) {
            buffer = new byte[opSize];
        }
    }

    /**
     * Closes this output stream and releases any system resources associated with the stream.
     *
     * @throws IOException if an I/O error occurs
     */
    public void close()
            throws IOException {
        IOException closeException = null;

        ensureBuffer(0, true);
        try {
            int len;
            if (cipher != null) {
                if ((len = cipher.doFinal(buffer, 0)) != 0) {
                    out.write(buffer, 0, len);
                }
            } else if (cipherFactory != null) {
                if ((len = cipherFactory.doFinal(buffer, 0)) != 0) {
                    out.write(buffer, 0, len);
                }
            } else if (aeadCipher != null) {
                aeadCipher.reset();
            }
        } catch (final InvalidCipherTextException e) {
            closeException = new InvalidCipherTextIOException("Error finalising cipher data", e);
        } catch (final Exception e) {
            closeException = new CipherIOException("Error closing stream: ", e);
        }

        try {
            flush();
            out.close();
        } catch (final IOException e) {
            // Invalid cipher text takes precedence over close failure
            if (closeException == null) {
                closeException = e;
            }
        }

        if (closeException != null) {
            throw closeException;
        }
    }

    /**
     * Flushes the underlying output stream.
     *
     * @throws IOException if an I/O error occurs
     */
    public void flush()
            throws IOException {
        out.flush();
    }

    /**
     * Writes the specified byte to this output stream.
     *
     * @param b the <code>byte</code>.
     * @throws IOException if an I/O error occurs.
     */
    public void write(int b)
            throws IOException {
        singleByte[0] = (byte) b;
        if (aeadCipher != null) {
            out.write(aeadCipher.returnByte((byte) b));
        } else {
            write(singleByte, 0, 1);
        }
    }

    /**
     * Writes <code>b.length</code> bytes from the specified byte array to this output stream.
     *
     * @param b the data to be written.
     * @throws IOException if an I/O error occurs.
     */
    public void write(byte[] b)
            throws IOException {
        write(b, 0, b.length);
    }

    /**
     * Writes <code>len</code> bytes from the specified byte array starting at offset <code>off</code> to this output stream.
     *
     * @param b   the data.
     * @param off the start offset in the data.
     * @param len the number of bytes to write.
     * @throws IOException if an I/O error occurs.
     */
    public void write(byte[] b, int off, int len)
            throws IOException {
        int tmpLen;

        ensureBuffer(len, false);

        if (cipher != null) {
            if ((tmpLen = cipher.processBytes(b, off, len, buffer, 0)) != 0) {
                out.write(buffer, 0, tmpLen);
            }
        } else if (cipherFactory != null) {
            if ((tmpLen = cipherFactory.processBytes(b, off, len, buffer, 0)) != 0) {
                out.write(buffer, 0, tmpLen);
            }
        } else {
            aeadCipher.processBytes(b, off, len, buffer, 0);
            out.write(buffer, 0, len);
        }

    }
}
