/*
 * Maps a directory and file name to a path under the device's external storage root, as
 * root/dirName/fileName.
 */
package app.storage3;

import android.os.Environment;

import java.io.File;

public class ExternalStorage extends BaseFileStorage {

    @Override
    public String resolvePath(String dirName, String fileName) {
        String base = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = base + File.separator + dirName;
        return path + File.separator + fileName;
    }
}
