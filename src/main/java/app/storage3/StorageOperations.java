/*
 * Declares file delete, lookup and existence operations keyed by directory and file name.
 */
package app.storage3;

import java.io.File;

public interface StorageOperations {

    boolean delete2(String dirName, String fileName);

    File getFile(String dirName, String fileName);

    boolean exists2(String dirName, String fileName);
}
