/*
 * Keeps one server image as a file in app storage, addressed by a (cacheKey, fileName) pair
 * through StorageOperations, and downloads it by its GUID on demand. A download fetches an image
 * string, drops any prefix up to the first comma, Base64-decodes the rest and streams it into the
 * cached file. It then reports true or false to a DownloadCallback. getCachedFile and
 * getFileOrDownload return the cached file or null, starting a background download on a miss. Only
 * getFileOrDownload later hands the file to an ImageAvailableListener.
 */
package app.util;

import android.content.Context;
import android.util.Base64;

import app.rest.RestApi;
import app.storage3.StorageManager;
import app.storage3.StorageOperations;

import es.dorbelor.app.REST.model.GetImageResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageDownloader {


    public final int imageId;
    public final String imageGuid;
    /**
     * cacheKey and fileName together name the stored file; every lookup, delete and write in this
     * class uses the same pair.
     */
    public final String cacheKey;
    public final String fileName;

    public ImageDownloader(int imageId, String imageGuid, String cacheKey, String fileName) {
        this.imageId = imageId;
        this.cacheKey = cacheKey;
        this.fileName = fileName;
        this.imageGuid = imageGuid;
    }

    /**
     * For example, mobile "600" and name "front" give "SELFIE_600_front.jpg".
     */
    public static String selfieFileName(String mobile, String name) {
        return "SELFIE" + "_" + mobile + "_" + name + ".jpg";
    }

    /**
     * Deletes only when the file exists, so calling it on a missing file does nothing; the next
     * lookup then misses and downloads again.
     */
    public void deleteCached(Context context) {
        StorageOperations storageOperations = StorageManager.getAppStorage(context);
        if (storageOperations.exists2(cacheKey, fileName)) {
            storageOperations.delete2(cacheKey, fileName);
        }
    }


    /**
     * On a miss this returns null and starts a download whose result is dropped, so the caller
     * must ask again later to get the file.
     */
    public File getCachedFile(final Context context) {
        File file = null;
        StorageOperations storageOperations = StorageManager.getAppStorage(context);
        if (storageOperations.exists2(cacheKey, fileName)) {
            file = storageOperations.getFile(cacheKey, fileName);
        }
        if (file == null) {
            downloadImage(context, ignore -> {
            });
        }
        return file;
    }

    /**
     * On a miss this returns null now; when the download ends, notifyImageAvailable checks storage
     * again and passes the download's success flag to the listener.
     */
    public File getFileOrDownload(final Context context, final ImageAvailableListener listener) {
        File file = null;
        StorageOperations storageOperations = StorageManager.getAppStorage(context);
        if (storageOperations.exists2(cacheKey, fileName)) {
            file = storageOperations.getFile(cacheKey, fileName);
        }
        if (file == null) {
            downloadImage(context, success -> {
                notifyImageAvailable(context, listener, success);
            });
        }
        return file;
    }

    /**
     * A no-op with the DownloadCallback shape, usable as a method reference when the result does
     * not matter.
     */
    public static void ignoreResult(boolean result) {
    }

    public void downloadImage(final Context context, final DownloadCallback callback) {
        // A null or empty GUID fails at once with false and makes no request.
        if (imageGuid != null && !imageGuid.isEmpty()) {
            RestApi.fetchImage(imageGuid, new Callback<GetImageResponse>() {
                        @Override
                        public void onResponse(Call<GetImageResponse> call, Response<GetImageResponse> response) {
                            // The null check on the body comes first, so isSuccess is never called
                            // on a missing body.
                            if (response.body() != null && response.isSuccessful() && response.body().isSuccess()) {
                                String data = response.body().getImage();
                                // For "abc,XYZ" the first comma is at index 3, leaving "XYZ".
                                // Without a comma, indexOf gives -1, so the substring starts at 0
                                // and the whole string is kept.
                                String base64Image = data.substring(data.indexOf(",") + 1);
                                byte[] bytes = base64Image.getBytes();
                                byte[] decode = Base64.decode(bytes, Base64.DEFAULT);
                                InputStream inputStream = new ByteArrayInputStream(decode);
                                try {
                                    StorageOperations storageOperations = StorageManager.getAppStorage(context);
                                    // Writes to the file that StorageOperations gives for the same
                                    // (cacheKey, fileName) pair the lookup methods check.
                                    File file = storageOperations.getFile(ImageDownloader.this.cacheKey, ImageDownloader.this.fileName);
                                    ImageDownloader.copyStream(inputStream, file);
                                    if (callback != null) {
                                        callback.onImageDownloadFinished(true);
                                    }
                                } catch (IOException e) {
                                    Utilities.DebugLog.logWarning(ImageDownloader.class.getSimpleName(), e.getMessage());
                                    if (callback != null) {
                                        callback.onImageDownloadFinished(false);
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onImageDownloadFinished(false);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<GetImageResponse> call, Throwable t) {
                            if (callback != null) {
                                callback.onImageDownloadFinished(false);
                            }
                        }
                    }, context
            );
        } else {
            if (callback != null) {
                callback.onImageDownloadFinished(false);
            }
        }
    }

    /**
     * The listener is called only when a file exists. A failed download with no earlier file gives
     * no callback at all. A failed download over an older file passes false together with that
     * file.
     */
    public final void notifyImageAvailable(Context context, ImageAvailableListener imageAvailableListener, boolean success) {
        File file = null;
        StorageOperations storageOperations = StorageManager.getAppStorage(context);
        if (storageOperations.exists2(cacheKey, fileName)) {
            file = storageOperations.getFile(cacheKey, fileName);
        }
        if (file != null) {
            imageAvailableListener.onImageAvailable(success, file);
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 or 0. Both streams are closed, the input
     * first, and the output is closed even if closing the input throws.
     */
    public static void copyStream(InputStream inputStream, File outFile) throws IOException {
        OutputStream outputStream = new FileOutputStream(outFile);
        try {
            byte[] buffer = new byte[1024];

            int read;
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
        } finally {
            try {
                inputStream.close();
            } finally {
                outputStream.close();
            }
        }
    }

    public boolean isCached(Context context) {
        StorageOperations storageOperations = StorageManager.getAppStorage(context);
        return storageOperations.exists2(cacheKey, fileName);
    }

    public interface DownloadCallback {
        void onImageDownloadFinished(boolean success);
    }

    public interface ImageAvailableListener {
        void onImageAvailable(boolean success, File file);
    }
}
