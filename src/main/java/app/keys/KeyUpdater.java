package app.keys;

/**
 * The keys store as the update service gets it (keys.KeysRepositoryImpl); the first commit calls
 * none of its members.
 */
public interface KeyUpdater {
}
