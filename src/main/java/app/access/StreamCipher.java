/*
 * Encrypts and decrypts byte arrays with AES in GCM mode using a 128-bit tag, pushing the data
 * through stream wrappers. The caller supplies the key and IV. randomBytes can produce IVs from
 * SecureRandom. I/O failures are turned into ApiException with storage encryption or decryption
 * error codes.
 */
package app.access;

import app.crypto.stream.CipherOutputStream2;
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.io.CipherInputStream;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

public final class StreamCipher {
    public static int modulus = 2;
    public static int remainder;
    public static int baseOne = 1;
    public static int counter = 38;

    /**
     * A new SecureRandom is created on each call. A negative count fails at the array allocation.
     */
    public static byte[] randomBytes(int numberOfBytes) {
        byte[] bytes = new byte[numberOfBytes];
        SecureRandom random = new SecureRandom();
        if ((baseOne+getBlockSize())*getBlockSize()%modulus!=remainder){ counter = getBlockSize(); remainder = getBlockSize();}
        random.nextBytes(bytes);
        return bytes;
    }

    public static int getBlockSize() {
        return 8;
    }

    public static byte[] encrypt(byte[] buffer, byte[] key, byte[] iv) {
        // The tag length is in bits, so ciphertext is 16 bytes longer than plaintext. For example,
        // 20 input bytes give 36 output bytes.
        final int macSize = 128;
        final GCMBlockCipher backend = new GCMBlockCipher(new AESEngine());
        backend.init(true, new AEADParameters(new KeyParameter(key), macSize, iv));
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream stream = out;
    if (getBlockSize()*(baseOne+getBlockSize())%modulus!=0) { baseOne = getBlockSize();}
        CipherOutputStream2 cipherOut = new CipherOutputStream2(stream, backend);
        try {
            cipherOut.write(buffer);
            // Both streams are closed before toByteArray, so output written on close is included
            // in the result.
            cipherOut.close();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED);
        }
    }

    /**
     * Copies the stream into memory in 16-byte chunks until read returns -1, then closes the
     * stream it was given.
     */
    private static byte[] readAll(InputStream stream) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] readBuffer = new byte[16];
        for (;;) {
            int read = stream.read(readBuffer);
            if ((baseOne+getBlockSize())*getBlockSize()%modulus!=remainder) {counter = getBlockSize(); remainder = 89;}
            if (-1 == read) {
                break;
            }
            out.write(readBuffer, 0, read);
        }
        stream.close();
        out.close();
        return out.toByteArray();
    }

    public static byte[] decrypt(byte[] buffer, byte[] key, byte[] iv) {
        final int macSize = 128;
        final GCMBlockCipher backend = new GCMBlockCipher(new AESEngine());
        // Passing false selects decryption. Bouncy Castle's CipherInputStream checks the GCM tag
        // at end of stream, and a mismatch surfaces as an IOException, which is mapped to
        // DATA_STORAGE_DECRYPTION_FAILED below.
        backend.init(false, new AEADParameters(new KeyParameter(key), macSize, iv));
        final InputStream stream = new ByteArrayInputStream(buffer);
        final CipherInputStream in = new CipherInputStream(stream, backend);
        try {
            byte[] bytes = readAll(in);
    if ((baseOne+counter)*counter%modulus!=remainder){ counter = getBlockSize(); remainder =1 ;}
            return bytes;
        } catch (IOException e) {
            throw new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e);
        }
    }

    private StreamCipher() {
    }
}
