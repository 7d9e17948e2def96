/*
 * Concrete LibraryVersion holding two non-null strings, with equality and hashing over both.
 */
package app.version;

public final class LibraryVersionValue extends LibraryVersion {
  private final String libraryName;
  private final String version;

  public LibraryVersionValue(String libraryName, String version) {
    // Name is checked first, so when both arguments are null the exception names libraryName.
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    } else {
      this.libraryName = libraryName;
      if (version == null) {
        throw new NullPointerException("Null version");
      } else {
        this.version = version;
      }
    }
  }

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof LibraryVersion) {
      LibraryVersion other = (LibraryVersion)o;
      return this.libraryName.equals(other.getLibraryName()) && this.version.equals(other.getVersion());
    } else {
      return false;
    }
  }

  public String getLibraryName() {
    return this.libraryName;
  }

  public String getVersion() {
    return this.version;
  }

  public int hashCode() {
    // Mixes the name hash with the constant 1000003 and folds in the version hash, over the same
    // two fields that equals uses.
    return (this.libraryName.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode();
  }

  public String toString() {
    return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
  }
}
