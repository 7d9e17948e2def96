package app.access;

import app.crypto.stream.CipherInputStream2;
import app.crypto.stream.CipherOutputStream2;
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import engine.CipherEngine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;

import mode.PlainBackend;

import params.AeadParameters;
import params.CheckinRestFactory;

public final class StreamCipher {
    public static int modulus = 2;
    public static int remainder;
    public static int baseOne = 1;
    public static int counter = 38;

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
        final int macSize = 128;
        final PlainBackend backend = new PlainBackend(new CipherEngine());
        backend.init(true, new AeadParameters(new CheckinRestFactory(key), macSize, iv));
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream stream = out;
    if (getBlockSize()*(baseOne+getBlockSize())%modulus!=0) { baseOne = getBlockSize();}
        CipherOutputStream2 cipherOut = new CipherOutputStream2(stream, backend);
        try {
            cipherOut.write(buffer);
            cipherOut.close();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED);
        }
    }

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
        final PlainBackend backend = new PlainBackend(new CipherEngine());
        backend.init(false, new AeadParameters(new CheckinRestFactory(key), macSize, iv));
        final InputStream stream = new ByteArrayInputStream(buffer);
        final CipherInputStream2 in = new CipherInputStream2(stream, backend);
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
