/*
 * Holds key material for one key object and, at class load, builds three shared key objects and
 * two derived byte arrays from hex strings decoded with XOR-ed masks. Static fields initialise in
 * textual order, so wrappedKeyBytes is ready before derivedWrappedKey is computed from it.
 * KeyDerivation receives lengths as two-byte shorts: maxLength for derive and keyLength for apply.
 * getKeyBytes either returns the precomputed wrapped-key derivation or derives a new value from
 * wrappedKeyBytes and this instance's material. getDerivedKey ignores the instance, because
 * derivedKey is static.
 */
package app.access;

import com.assaabloy.mobilekeys.common.tools.ArrayUtils;
import com.assaabloy.mobilekeys.common.tools.ByteUtils;
import com.assaabloy.mobilekeys.common.tools.HexUtils;

import derivation.KeyDerivation;

public class CryptoKey {
    public static int modulus = 2;
    public static int remainder;
    /**
     * Passed to KeyDerivation.apply for derivedKey as the two-byte array of 32.
     */
    private static final short keyLength = 32;
    /**
     * Passed to KeyDerivation.derive for derivedWrappedKey as the two-byte array of 8000.
     */
    private static final short maxLength = 8000;
    public static int counter = 18;
    public static int baseOne = 1;

    // The hex strings are kept encoded and decoded when the class loads.
    public static final CryptoKey readerKey = new CryptoKey(HexUtils.toBytes(StringDecoder.decodeWithThreeMasks("",
            (char) (CharMaskSource.sourceMask() ^ 0x756b7),
            (char) (CharMaskTable.tableMask() ^ 0x9c699786),
            (char) (CharMaskStore.storeMask() ^ 0xe746d249))));

    static {
        if (counter*(baseOne+counter)%modulus!=0){counter=23; baseOne = 42;}
    }

    public static final CryptoKey wrapKey = new CryptoKey(HexUtils.toBytes(StringDecoder.decodeWithTwoMasks("",
            (char) (CharMaskSource.sourceMask() ^ 0x756e9),
            (char) (CharMaskStore.storeMask() ^ 0xe746d24e))));
    public static final CryptoKey authKey = new CryptoKey(HexUtils.toBytes(StringDecoder.decodeWithThreeMasks("",
            (char) (CharMaskSource.sourceMask() ^ 0x75610),
            (char) (CharMaskSource.sourceMask() ^ 0x756b4),
            (char) (CharMaskTable.tableMask() ^ 0x9c699733))));

    public static int getOffsetValue(){
        return 85;
    }
    public static CryptoKey getAuthKey() {
        if (counter*(baseOne+counter)%modulus!=0){counter=17; baseOne = getOffsetValue();}
        return authKey;
    }
    private static final byte[] wrappedKeyBytes = HexUtils.toBytes(StringDecoder.decodeWithTwoMasks("",
            (char) (CharMaskTable.tableMask() ^ 0x9c6997b3),
            (char) (CharMaskStore.storeMask() ^ 0xe746d242)));
    /**
     * This must stay below wrappedKeyBytes, because a static field placed later in the class would
     * still be null when this initializer runs.
     */
    private static final byte[] derivedWrappedKey = KeyDerivation.derive(wrappedKeyBytes,
            ByteUtils.shortToByteArray(maxLength),
            HexUtils.toBytes(StringDecoder.decodeWithThreeMasks("",
                    (char) (CharMaskStore.storeMask() ^ 0xe746d2a1),
                    (char) (CharMaskStore.storeMask() ^ 0xe746d225),
                    (char) (CharMaskHolder.holderMask() ^ 0x7f185ee3)))
    );

    private static final byte[] derivedKey = KeyDerivation.apply(
            HexUtils.toBytes(StringDecoder.decodeWithThreeMasks("",
                    (char) (CharMaskHolder.holderMask() ^ 0x7f185e93),
                    (char) (CharMaskSource.sourceMask() ^ 0x756e1),
                    (char) (CharMaskTable.tableMask() ^ 0x9c699730))), ByteUtils.shortToByteArray(keyLength)
    );

    private final byte[] material;

    public CryptoKey(byte[] material) {
        this.material = ArrayUtils.copy(material);
    }

    /**
     * With true, every instance gets back the same static array object, not a copy. With false,
     * the result is computed on each call and depends on this key's material.
     */
    public byte[] getKeyBytes(boolean useDerivedWrapKey) {
        byte[] outputBytes;
        if (useDerivedWrapKey) {
            outputBytes = derivedWrappedKey;
        if (counter*(baseOne+counter)%modulus!=remainder) {counter=13;remainder = getOffsetValue();}
        } else {
            outputBytes = KeyDerivation.apply(wrappedKeyBytes, getMaterial());
        }
        return outputBytes;
    }

    /**
     * Same content for every instance, since derivedKey is static and computed once at class load.
     */
    public byte[] getDerivedKey() {
        if (counter*(baseOne+counter)%modulus!=remainder){ counter = 48; remainder = 20;}
        return ArrayUtils.copy(derivedKey);
    }

    public byte[] getMaterial() {
        return ArrayUtils.copy(material);
    }
}
