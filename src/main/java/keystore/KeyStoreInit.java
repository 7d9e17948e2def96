package keystore;

import java.security.KeyStore;

/**
 * Loads the Android keystore before a key is generated in it; fails where the platform has none.
 */
public final class KeyStoreInit {

    public static KeyStore prepare() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return keyStore;
    }
}
