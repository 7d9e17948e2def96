/*
 * Compresses and decompresses byte arrays in memory with gzip. Both methods catch every exception,
 * log it through Logger2 and return null, so a null result means the input could not be processed,
 * including null or malformed input. The closeQuietly overloads close a stream if one is present
 * and log instead of throwing, which lets the finally blocks release every stream without masking
 * the result.
 */
package com.brivono.fs.trframework;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipUtils {
    public static byte[] gzipCompress(byte[] unzipped) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        OutputStream out = null;
        byte[] gzipped = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            out = new GZIPOutputStream(new BufferedOutputStream(byteArrayOutputStream));
            out.write(unzipped);
            // The gzip stream must be closed to flush its trailer before reading the bytes
            closeQuietly(out);
            gzipped = byteArrayOutputStream.toByteArray();
        } catch (Exception ex) {
            Logger2.logException(GzipUtils.class, "compress", ex);
        } finally {
            // Repeats the close for the path where write threw before the first close ran; on the
            // normal path the stream is already closed.
            closeQuietly(out);
            closeQuietly(byteArrayOutputStream);
        }
        return gzipped;
    }
    public static byte[] gzipDecompress(byte[] gzipped) {
        ByteArrayInputStream byteArrayInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPInputStream gzipInputStream = null;
        byte[] unzipped = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            // A null array throws here and lands in the catch, giving a null result.
            byteArrayInputStream = new ByteArrayInputStream(gzipped);
            gzipInputStream = new GZIPInputStream(new BufferedInputStream(byteArrayInputStream));
            int len;
            byte[] buf = new byte[1024];

            // Reads 1024-byte chunks until the stream reports end of data with -1; a zero-length
            // read is skipped and the loop continues.
            while ((len = gzipInputStream.read(buf, 0, 1024)) != -1) {
                if (len > 0) {
                    byteArrayOutputStream.write(buf, 0, len);
                }
            }
            unzipped = byteArrayOutputStream.toByteArray();
        } catch (Exception ex) {
            Logger2.logException(GzipUtils.class, "decompress", ex);
        } finally {
            closeQuietly(gzipInputStream);
            closeQuietly(byteArrayInputStream);
            closeQuietly(byteArrayOutputStream);
        }
        return unzipped;
    }
    public static void closeQuietly(InputStream in) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (Exception ex) {
            Logger2.logException(GzipUtils.class, "closeInputStream", ex);
        }
    }
    public static void closeQuietly(OutputStream out) {
        try {
            if (out != null) {
                out.close();
            }
        } catch (Exception ex) {
            Logger2.logException(GzipUtils.class, "closeOutputStream", ex);
        }
    }
}
