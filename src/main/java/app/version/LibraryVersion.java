/*
 * Immutable name/version pair whose only factory returns a LibraryVersionValue, which rejects null
 * fields.
 */
package app.version;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class LibraryVersion {
    public static LibraryVersion create(String libraryName, String version) {
        return new LibraryVersionValue(libraryName, version);
    }

    public abstract String getLibraryName();

    public abstract String getVersion();
}
