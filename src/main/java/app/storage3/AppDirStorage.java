/*
 * Builds file paths inside an app-private directory, which Context.getDir creates if needed.
 * setContext must run first, since resolvePath dereferences context.
 */
package app.storage3;

import android.content.Context;

import java.io.File;

public class AppDirStorage extends BaseFileStorage {
    public Context context;

    @Override
    public String resolvePath(String dirName, String fileName) {
        File d = context.getDir(dirName, 0);
        return d.getAbsolutePath() + File.separator + fileName;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
