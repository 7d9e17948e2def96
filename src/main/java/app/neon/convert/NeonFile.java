package app.neon.convert;

import app.protocol.FileInfo;
import app.protocol.FileStatus;
import app.reader.ErrorFactory;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Mutable value built by NeonFileMapper. All fields are public, so the setters are not the only
 * way values change.
 */
public final class NeonFile implements FileInfo {

  public long projectId;
  public byte[] fileId = null;
  public String displayName;
  public String icon;
  public String description;
  public boolean vcp;
  public FileStatus state;
  public boolean writable;
  public String fileDefName;
  public Map tags;
  public List rfInterfaces;
  public boolean removable;
  public boolean deployable;

  @Override
  public boolean isPrimary() {
    return fileId != null;
  }

  @Override
  public boolean isSynced() {
    return writable;
  }

  @Override
  public boolean isDeleted() {
    return fileDefName != null;
  }

  @Override
  public String getName() {
    if (isDeleted()) {
      return fileDefName;
    }
    return "";
  }

  @Override
  public Map getAttributes() {
    return tags;
  }

  /**
   * Identity is projectId, the fileId contents and fileDefName only. Two files that differ only in
   * state, display name or flags are equal.
   */
  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    final NeonFile neonFile = (NeonFile) o;

    if (projectId != neonFile.projectId) {
      return false;
    }
    // Compares array contents, not references. Two null ids count as equal.
    if (!Arrays.equals(fileId, neonFile.fileId)) {
      return false;
    }
    return (fileDefName != null)
        ? fileDefName.equals(neonFile.fileDefName)
        : (neonFile.fileDefName == null);
  }

  @Override
  public FileStatus getStatus() {
    return state;
  }

  @Override
  public long getSize() {
    return projectId;
  }

  @Override
  public byte[] getContent() {
    if (!isPrimary()) {
      return new byte[0];
    } else {
      // Returns a copy so callers cannot alter the stored id through the result.
      return fileId.clone();
    }
  }

  @Override
  public int hashCode() {
    // Folds the 64-bit id into an int the same way Long.hashCode does; e.g. projectId 5 gives 5
    // and 2^32 gives 1. It uses the same three fields as equals, which keeps the two consistent.
    int result = (int) (projectId ^ (projectId >>> 32));
    result = 53 * result + Arrays.hashCode(fileId);
    result = 53 * result + ((fileDefName != null) ? fileDefName.hashCode() : 0);
    return result;
  }

  /**
   * Sets the project Id for the file.
   * @param newProjectId the project Id to be set
   */
  public void setProjectId(final long newProjectId) {
    this.projectId = newProjectId;
  }

  /**
   * Sets the description for the file.
   * @param newDescription the description to be set
   */
  public void setDescription(final String newDescription) {
    this.description = newDescription;
  }

  /**
   * Sets the RF interfaces.
   *
   * @param newRfInterfaces the list of supported RF interfaces to be set
   */
  public void setRfInterfaces(final List newRfInterfaces) {
    this.rfInterfaces = newRfInterfaces;
  }

  /**
   * Initializes the sub files.
   * @param newTags the field names of the subfiles with their content as attribute
   */
  public void setTags(final Map newTags) {
    this.tags = newTags;
  }

  /**
   * Sets the file state.
   * @param newState specifies the state of the file
   */
  public void setState(final FileStatus newState) {
    this.state = newState;
  }

  /**
   * Setter for the writable flag.
   * @param bwritable defines if the file is writable
   */
  public void setWritable (final boolean bwritable) {
    this.writable = bwritable;
  }

  /**
   * Sets the FileID of the file.
   * @param newFileId the new FileId to be set
   */
  public void setFileId(final byte[] newFileId) {
    // Keeps the caller's array itself, so later changes to it alter this file's id and hash code.
    this.fileId = newFileId;
  }

  /**
   * Sets the file's display name.
   * @param newDisplayName the display name to be set
   */
  public void setDisplayName(final String newDisplayName) {
    this.displayName = newDisplayName;
  }

  /**
   * Sets the file's definition name.
   * @param newFileDefName the file definition name to be set
   */
  public void setFileDefName(final String newFileDefName) {
    this.fileDefName = newFileDefName;
  }

  /**
   * Sets the VCP flag.
   * @param newVcp the VCP flag to be set
   */
  public void setVcp(final boolean newVcp) {
    this.vcp = newVcp;
  }

  /**
   * Sets the file's icon.
   * @param newIcon the file icon to be set
   */
  public void setIcon(final String newIcon) {
    this.icon = newIcon;
  }

  /**
   * Sets the removable flag.
   * @param bRemovable defines if the file is removable
   */
  public void setRemovable(final boolean bRemovable) {
    this.removable = bRemovable;
  }

  /**
   * Sets the deployable flag.
   * @param bDeployable defines if the file is deployable
   */
  public void setDeployable(final boolean bDeployable) {
    this.deployable = bDeployable;
  }

  @Override
  public String toString() {
    final String name = getDisplayName();
    // A display name wins. Only when it is null or empty is the file id printed, or failing that
    // the definition name.
    if (name == null || name.isEmpty()) {
      final StringBuilder builder = new StringBuilder();

      builder.append("TELMEREX neon file with ");
      // When neither an id nor a definition name is set, only the state follows, e.g. "TELMEREX neon
      // file with , state DEPLOYED".
      if (isPrimary()) {
        builder.append("file id: ").append(ErrorFactory.bytesToString(this.getContent()));
      } else if (isDeleted()) {
        builder.append("file def. name: ").append(this.getName());
      }
      builder.append(", state ").append(state);
      return builder.toString();
    } else {
      final StringBuilder builder = new StringBuilder();
      builder.append("TELMEREX neon file with display name ").append(name);
      builder.append(", state ").append(state);
      return builder.toString();
    }
  }

  /**
   * Sets the writable flag.
   * @param writeAccessEnabled defines if the file is enabled for write access
   */
  public void setWriteAccess(final boolean writeAccessEnabled) {
    // Writes the same field as setWritable, so whichever runs last decides.
    this.writable = writeAccessEnabled;
  }

  public String getDisplayName() {
    return displayName;
  }
}
