/*
 * Builds component entries that contribute a LibraryVersion into a set, either from fixed strings
 * or lazily from an Android Context.
 */
package app.version;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryVersionComponent {
  private LibraryVersionComponent() {
  }

  public static Component<?> create(String libraryName, String version) {
    return Component.intoSet(LibraryVersion.create(libraryName, version), LibraryVersion.class);
  }

  public static Component<?> fromContext(String libraryName, VersionExtractor<Context> versionExtractor) {
    // The version is extracted only when the container runs this factory, after the required
    // Context dependency has been resolved.
    return Component.intoSetBuilder(LibraryVersion.class).add(Dependency.required(Context.class)).factory((container) ->
      LibraryVersion.create(libraryName, versionExtractor.extract(container.get(Context.class)))).build();
  }

  public interface VersionExtractor<T> {
    String extract(T value);
  }
}
