// Plain stand-in for the lock-reader SDK's HexUtils (the SDK is not served), handing on to
// BouncyCastle's Hex codec.
package com.assaabloy.mobilekeys.common.tools;

import org.bouncycastle.util.encoders.Hex;

public final class HexUtils {
    private HexUtils() {
    }

    public static byte[] toBytes(String hex) {
        return Hex.decode(hex);
    }

    public static String toHex(byte[] bytes) {
        return Hex.toHexString(bytes);
    }
}
