/*
 * Read-only view of a file's data, its named FileAttribute values, its FileStatus and several
 * boolean flags.
 */
package app.protocol;

import java.util.Map;

public interface FileInfo {
    String getName();
    byte[] getContent();
    long getSize();
    Map<String, FileAttribute> getAttributes();
    FileStatus getStatus();
    boolean isSynced();
    boolean isPrimary();
    boolean isDeleted();
}
