package app.protocol;

/**
 * A sub file of an SDK file, as the SDK reports it to the app (NeonSubFile).
 */
public interface FileMetadata {

    boolean hasFileId();

    byte[] getFileId();
}
