/*
 * Lazily creates one StorageManager, whose constructor fills the static fields with a default
 * BufferConfig and both storage backends. getAppStorage makes sure that instance exists, then sets
 * the given Context on the shared AppDirStorage before returning it, so each caller replaces the
 * context the previous one set.
 */
package app.storage3;

import android.content.Context;

public class StorageManager {
    public static StorageManager instance;
    public static BufferConfig config;
    public static AppDirStorage appStorage;
    public static ExternalStorage externalStorage;

    public StorageManager() {
        BufferConfig.ConfigBuilder builder = new BufferConfig.ConfigBuilder();
        config = builder.build();
        appStorage = new AppDirStorage();
        externalStorage = new ExternalStorage();
    }

    public static StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    public static AppDirStorage getAppStorage(Context context) {
        getInstance();
        appStorage.setContext(context);
        return appStorage;
    }
}
