package keygen;

import android.security.keystore.KeyGenParameterSpec;

/**
 * Starts the Android keystore key specification for an alias and its purposes
 * (KeyProperties.PURPOSE_* flags).
 */
public final class KeyGenSpecs {

    public static KeyGenParameterSpec.Builder builder(String alias, int purposes) {
        return new KeyGenParameterSpec.Builder(alias, purposes);
    }

    public static KeyGenParameterSpec.Builder forAlias(String alias, int purposes) {
        return builder(alias, purposes);
    }
}
