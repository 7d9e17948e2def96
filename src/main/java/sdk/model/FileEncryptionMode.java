/*
 * Lists file encryption modes coded 0 to 2 in declaration order; allValues builds a new array of
 * all three on each call.
 */
package sdk.model;

public enum FileEncryptionMode {

    UNKNOWN(0),
    PLAIN(1),
    ENCRYPTED_MACED_FILE_KEYS(2);

    public int code;
    FileEncryptionMode(int code) {
        this.code = code;
    }
    public static FileEncryptionMode[] allValues() {
        return new FileEncryptionMode[]{
                FileEncryptionMode.UNKNOWN, FileEncryptionMode.PLAIN, FileEncryptionMode.ENCRYPTED_MACED_FILE_KEYS};
    }

}
