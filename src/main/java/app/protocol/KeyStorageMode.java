/*
 * Names two key storage modes with codes 0 and 1; getAll returns both in declaration order as a
 * new array.
 */
package app.protocol;

public enum KeyStorageMode {
    PLAIN(0),
    ENCRYPTED_MACED_FILE_KEYS(1);
    public int code;

    private KeyStorageMode(int code) {
        this.code = code;
    }

    public static KeyStorageMode[] getAll() {
        return new KeyStorageMode[] {KeyStorageMode.PLAIN, KeyStorageMode.ENCRYPTED_MACED_FILE_KEYS};
    }
}
