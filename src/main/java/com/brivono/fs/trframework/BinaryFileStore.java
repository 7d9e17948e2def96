/*
 * Stores byte arrays as files in a "BinaryData" folder under the application's cache directory,
 * and checks for or locates those files by name. The static helpers fetch a shared instance from
 * SdkEnvironment and do nothing, return false or return null when none is registered. A write
 * deletes any old file, creates the folder, then writes the bytes. Write and existence-check
 * failures are logged through Logger2 instead of being thrown.
 */
package com.brivono.fs.trframework;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Helper class for writing binary data files into the app's cache directory.
 */
public class BinaryFileStore {

    /* ============================================================ */
    // region Static Helpers

    public static void saveBinaryFile(String fileName, byte[] data) {
        // With no registered store the save is skipped silently, so the caller cannot tell that
        // nothing was written.
        BinaryFileStore binaryFileStore = SdkEnvironment.getBinaryFileStore();
        if (binaryFileStore != null) {
            binaryFileStore.writeBinaryFile(fileName, data);
        }
    }

    public static boolean doesBinaryFileExist(String fileName) {
        BinaryFileStore binaryFileStore = SdkEnvironment.getBinaryFileStore();
        return binaryFileStore != null && binaryFileStore.checkFileExists(fileName);
    }

    /**
     * Returns the path even when no file exists under that name; null means only that no store is
     * registered.
     */
    public static String getBinaryFilePath(String fileName) {
        BinaryFileStore binaryFileStore = SdkEnvironment.getBinaryFileStore();
        if (binaryFileStore != null) {
            return binaryFileStore.getBinaryFile(fileName).getAbsolutePath();
        } else {
            return null;
        }
    }

    // endregion Static Helpers

    /* ============================================================ */
    // region Instance Helpers

    public static void closeQuietly(Closeable closeable) {
        // A close failure is logged and swallowed, so a write that failed only on close still
        // counts as successful.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Logger2.error(BinaryFileStore.class, "safeClose", e);
            }
        }
    }

    public final File getBinaryFile(String fileName) {
        File dataDir = getBinaryDataDir();
        return new File(dataDir, fileName);
    }

    public final File getBinaryDataDir() {
        // The folder is not created here; callers that write must go through
        // ensureBinaryDataFolderExists first.
        return new File(context.getCacheDir(), "BinaryData");
    }

    public final String writeBinaryFile(String fileName, byte[] binaryData) {
        FileOutputStream fos = null;
        try {
            File binaryFile = getBinaryFile(fileName);
            // The old file is removed before anything else, so null data leaves no file at all;
            // delete returning false for a missing file is expected and only logged.
            boolean deleteReturn = binaryFile.delete();
            Logger2.debug(getClass(), "internalSaveBinaryFile", "delete file " + binaryFile.getAbsolutePath() + " returned " + deleteReturn);
            // The folder must exist before the stream is opened, otherwise opening throws and the
            // method returns null; mkdirs returns false when the folder already exists, which is
            // harmless.
            ensureBinaryDataFolderExists();
            if (binaryData == null) {
                Logger2.debug(getClass(), "internalSaveBinaryFile", "Null data for file " + binaryFile.getAbsolutePath());
            } else {
                fos = new FileOutputStream(binaryFile);
                fos.write(binaryData, 0, binaryData.length);
            }
            // Also returned for null data, so a non-null result does not prove that the file
            // exists.
            return binaryFile.getAbsolutePath();
        } catch (Exception e) {
            Logger2.error(BinaryFileStore.class, "internalSaveBinaryFile", e);
        } finally {
            // Runs on both success and failure paths; fos is still null when data was null or the
            // open failed, which closeQuietly accepts.
            closeQuietly(fos);
        }
        // Reached only after an exception, for example when the cache folder cannot be created.
        return null;
    }

    public final void ensureBinaryDataFolderExists() {
        File dataDir = getBinaryDataDir();
        boolean mkDirsReturned = dataDir.mkdirs();
        Logger2.debug(BinaryFileStore.class, "ensureBinardyDataFolderExists", "mkdirs returend " + mkDirsReturned);
    }

    public final boolean checkFileExists(String fileName) {
        boolean doesExist = false;
        try {
            File file = getBinaryFile(fileName);
            doesExist = file.exists();
            String logText = "file " + file.getAbsolutePath() + (doesExist ? " does exist." : " does not exist.");
            Logger2.debug(BinaryFileStore.class, "internalDoesFileExist", logText);
        } catch (Exception e) {
            Logger2.error(BinaryFileStore.class, "internalDoesFileExist", e);
        }
        // Stays false when building the path or checking it throws, so errors read as "missing".
        return doesExist;
    }

    // endregion Instance Helpers

    /* ============================================================ */
    // region Fields

    public Context context;

    // endregion Fields

    /* ============================================================ */
    // region Lifecycle

    public BinaryFileStore(Context context) {
        // Keeps the application context rather than the one passed in, so the store does not hold
        // on to a shorter-lived context; a null argument throws here.
        this.context = context.getApplicationContext();
    }

    // endregion Lifecycle
}
