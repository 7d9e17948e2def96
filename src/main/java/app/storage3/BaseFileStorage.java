/*
 * Implements delete, lookup and existence checks on top of one abstract resolvePath, so subclasses
 * only decide where a directory and file name map on disk. Each operation builds a fresh File from
 * the resolved path.
 */
package app.storage3;

import java.io.File;

public abstract class BaseFileStorage implements StorageOperations {

    public abstract String resolvePath(String dirName, String fileName);

    @Override
    public boolean delete2(String dirName, String fileName) {
        String path = resolvePath(dirName, fileName);
        File file = new File(path);
        return file.delete();
    }

    @Override
    public File getFile(String dirName, String fileName) {
        String path = resolvePath(dirName, fileName);
        return new File(path);
    }

    @Override
    public boolean exists2(String dirName, String fileName) {
        String path = resolvePath(dirName, fileName);
        File file = new File(path);
        return file.exists();
    }
}
