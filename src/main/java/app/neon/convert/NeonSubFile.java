package app.neon.convert;

import app.protocol.FileMetadata;
import app.reader.ErrorFactory;

public final class NeonSubFile implements FileMetadata {

  public long projectId;
  public byte[] fileId = null;

  /**
   * Sets the project Id.
   * @param newProjectId the project id to be set
   */
  public void setProjectId(final long newProjectId) {
    this.projectId = newProjectId;
  }

  /**
   * Sets the file Id.
   * @param newFileId the file id to be set
   */
  public void setFileId(final byte[] newFileId) {
    this.fileId = newFileId;
  }

  public boolean hasFileId() {
    return fileId != null;
  }

  /**
   * Returns an empty array when no id is set, and a copy otherwise, so the stored array cannot be
   * changed through the result.
   */
  public byte[] getFileId() {
    if (!hasFileId()) {
      return new byte[0];
    } else {
      return fileId.clone();
    }
  }

  @Override
  public String toString() {
    // For example, project id 12 without a file id prints "TELMEREX neon sub file with project id:
    // 12".
    final String result = "TELMEREX neon sub file with " + "project id: " + projectId;
    return (hasFileId())
        ? result + " file id: " + ErrorFactory.bytesToString(getFileId())
        : result;
  }
}
