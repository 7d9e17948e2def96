/*
 * Process-wide singleton collecting LibraryVersion entries in a concurrent set. A name/version
 * pair registered twice is stored once, because LibraryVersion equality covers both fields.
 */
package app.version;

import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Set;

public class LibraryVersionRegistry {
    private static volatile LibraryVersionRegistry INSTANCE;
    private final Set<LibraryVersion> infos = ConcurrentHashMap.newKeySet();

    public static LibraryVersionRegistry getInstance() {
        LibraryVersionRegistry result = INSTANCE;
        if (result == null) {
            // Double-checked locking: INSTANCE is volatile and is rechecked under the class lock,
            // so two racing first callers get the same registry.
            synchronized(LibraryVersionRegistry.class) {
                result = INSTANCE;
                if (result == null) {
                    INSTANCE = result = new LibraryVersionRegistry();
                }
            }
        }

        return result;
    }

    public Set<LibraryVersion> getRegisteredVersions() {
        synchronized(this.infos) {
            // Returns a read-only view rather than a copy, so later registrations show up through
            // it.
            return Collections.unmodifiableSet(this.infos);
        }
    }

    public void registerVersion(String libraryName, String version) {
        synchronized(this.infos) {
            this.infos.add(LibraryVersion.create(libraryName, version));
        }
    }
}
