package keystore;

import android.util.SparseArray;
import androidx.annotation.NonNull;
import aescrypto.AesCrypto;
import com.telmerex.mobile.sdk.errors.SdkException;
import com.telmerex.mobile.sdk.x.c_2;
import app.model.KeystoreUsage;
import app.model.SecurityCategory;

/**
 * Kapselt den Zugriff auf den Keystore in den Security Categories No Protection und SW Protection.
 */
public class KeyStoreScProtected extends BaseKeyStoreSc {


    /**
     * Der Konstruktor der {@link KeyStoreScProtected} Klasse
     */
    public KeyStoreScProtected() {
        this.keys = new SparseArray<>();
        setAlias("KeyStoreSc23");
    }

    /**
     * Erzeugt einen öffentlichen Schlüssel aus 32 zufälligen Bytes.
     *
     * @return Der neue öffentliche Schlüssel.
     */
    @NonNull
    @Override
    public byte[] getPublicKey() throws SdkException {
        return randomBytes(32);
    }

    /**
     * Prüft ob der KeyStore bereit ist.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Prüft ob der KeyStore verbunden ist.
     */
    @Override
    public boolean isConnected() {
        return false;
    }

    /**
     * Leitet einen Schlüssel ab, entschlüsselt damit den Key und speichert ihn unter der ID.
     *
     * @param id        Die ID des Schlüssels.
     * @param nonce     Die zu entschlüsselnden Daten.
     * @param keyA      Der Initialisierungsvektor.
     * @param pkDta     Die Daten, aus denen der Schlüssel abgeleitet wird.
     */
    @Override
    public void writeRecord(int id, @NonNull byte[] nonce, @NonNull byte[] keyA, @NonNull byte[] pkDta) throws SdkException {
        byte[] derivedKey = deriveKey(id, pkDta);

        byte[] storeKey = decryptKey(nonce, derivedKey, keyA);

        keys.put(id, storeKey);
    }

    /**
     * Erzeugt einen zufälligen Key, speichert ihn unter der ID und liefert ihn verschlüsselt zurück.
     *
     * @param id        Die ID des Schlüssels.
     * @param nonceHelo Der Initialisierungsvektor.
     * @param keyA      Die Daten, aus denen der Schlüssel abgeleitet wird.
     * @return          Der verschlüsselte Key.
     */
    @NonNull
    @Override
    public byte[] computeMac(int id, @NonNull byte[] nonceHelo, @NonNull byte[] keyA) throws SdkException {
        byte[] tempKey = randomBytes(32);
        keys.put(id, tempKey);

        byte[] derivKey = deriveKey(id, keyA);
        return encryptKey(tempKey, derivKey, nonceHelo);
    }

    /**
     * Öffnet den Keystore mit der angeforderten Sicherheitsstufe.
     *
     * @param level           Die Security Category des Keystores.
     * @param usage           Der Bereich in welchem der Keystore verwendet wird.
     */
    @Override
    public void openSession(@NonNull SecurityCategory level, @NonNull KeystoreUsage usage) throws SdkException {
        super.initRandom();
        if (level != SecurityCategory.NO_PROTECTION && level != SecurityCategory.SW_PROTECTION)
            throw new SdkException("Only SC No_Protection and Sw_Protection are allowed");

        if(usage != KeystoreUsage.CORE && usage != KeystoreUsage.READER_PLUGIN)
            throw new SdkException("Error");

        protectionLevel = level;
        keyUsage = usage;

        try {
            crypto = new AesCrypto();
        } catch (c_2 e) {
            throw new SdkException("Error");
        }
    }

    /**
     * Verifiziert einen MAC; in diesen Security Categories nicht implementiert.
     *
     * @param id            Die ID des Schlüssels.
     * @param nonceHerle    Die Nonce.
     * @param mac           Der zu prüfende MAC.
     */
    @Override
    public void verifyMac(int id, @NonNull byte[] nonceHerle, @NonNull byte[] mac) throws SdkException {
        throw new SdkException("Not Implemented in SC No Protection and SW");
    }

    /**
     * Lädt einen gespeicherten Key.
     *
     * @param id    Die ID für welche der Key geladen werden soll.
     * @return      Der gespeicherte Key
     */
    @NonNull
    @Override
    public byte[] loadStoredKey(int id) throws SdkException {
        byte[] key = keys.get(id);
        if(key == null)
            throw new SdkException("Error");

        return key;
    }

    /**
     * Verschlüsselt Daten; in diesen Security Categories nicht implementiert.
     *
     * @param id    Die ID für welche der Key benötigt wird.
     * @param data  Das zu verschlüsselnde Byte[].
     * @return      Das verschlüsselte Byte[].
     */
    @NonNull
    @Override
    public byte[] encryptData(int id, @NonNull byte[] data) throws SdkException {
        throw new SdkException("Not Implemented in SC No Protection and SW");
    }

    public final byte[] decryptKey(@NonNull byte[] ciphertext, @NonNull byte[] key, @NonNull byte[] initVector) throws SdkException {
        try {
            return crypto.decryptWithIv(ciphertext, key, initVector);
        } catch (c_2 e) {
            throw new SdkException(e);
        }
    }

    /*
     * Wählt die Schlüsselableitung passend zur Security Category.
     */
    public final byte[] deriveKey(int id, @NonNull byte[] pkDta) throws SdkException {

        if (this.protectionLevel == SecurityCategory.NO_PROTECTION) {
            return deriveNoProtection(id, pkDta);
        } else if (this.protectionLevel == SecurityCategory.SW_PROTECTION) {
            return deriveSoftwareProtection(id, pkDta);
        }

        throw new SdkException("Error");
    }

    public final byte[] encryptKey(@NonNull byte[] ciphertext, @NonNull byte[] derivedKey, @NonNull byte[] derivedIv) throws SdkException {
        try {
            return crypto.encryptWithIv(ciphertext, derivedKey, derivedIv);
        } catch (c_2 e) {
            throw new SdkException(e);
        }
    }

    /*
     * Leitet den Schlüssel für SC No Protection ab.
     */
    public final byte[] deriveNoProtection(int id, @NonNull byte[] pkDta) throws SdkException {
        byte[] columKey;
        if (keyUsage == KeystoreUsage.CORE) {
            switch (id) {
                case 1:
                    columKey = KeyMaterialTableTwo.keyPartA;
                    break;
                case 2:
                    columKey = KeyMaterialTableTwo.keyPartB;
                    break;
                case 3:
                    columKey = KeyMaterialTableTwo.keyPartC;
                    break;
                case 4:
                    columKey = KeyMaterialTableTwo.keyPartD;
                    break;
                case 5:
                    columKey = KeyMaterialTableTwo.keyPartE;
                    break;
                case 6:
                    columKey = KeyMaterialTableTwo.keyPartF;
                    break;
                case 7:
                    columKey = KeyMaterialTableTwo.keyPartG;
                    break;
                default:
                    throw new SdkException("Error");
            }
            return mixBlockA(pkDta, columKey);
        } else if (keyUsage == KeystoreUsage.READER_PLUGIN) {
            switch (id) {
                case 10:
                    columKey = KeyMaterialTableTwo.keyPartH;
                    break;
                case 11:
                    columKey = KeyMaterialTableTwo.keyPartI;
                    break;
                default:
                    throw new SdkException("Error");
            }
            return mixBlockB(pkDta, columKey);
        }

        throw new SdkException("Error");
    }

    /*
     * Verknüpft den 32-Byte-Block byteweise per XOR mit dem Schlüsselmaterial.
     */
    private byte[] mixBlockA(@NonNull byte[] block, @NonNull byte[] key) {
        block[1] ^= key[29];
        block[25] ^= key[11];
        block[17] ^= key[5];
        block[23] ^= key[31];
        block[14] ^= key[6];
        block[18] ^= key[3];
        block[6] ^= key[21];
        block[27] ^= key[30];
        block[15] ^= key[15];
        block[12] ^= key[24];
        block[31] ^= key[26];
        block[26] ^= key[27];
        block[7] ^= key[9];
        block[22] ^= key[23];
        block[4] ^= key[10];
        block[24] ^= key[2];
        block[20] ^= key[7];
        block[21] ^= key[1];
        block[2] ^= key[14];
        block[16] ^= key[0];
        block[28] ^= key[16];
        block[10] ^= key[17];
        block[11] ^= key[25];
        block[3] ^= key[13];
        block[5] ^= key[18];
        block[9] ^= key[8];
        block[29] ^= key[20];
        block[8] ^= key[12];
        block[19] ^= key[4];
        block[13] ^= key[22];
        block[0] ^= key[19];
        block[30] ^= key[28];

        return block;
    }

    /*
     * Verknüpft den 32-Byte-Block byteweise per XOR mit dem Schlüsselmaterial.
     */
    private byte[] mixBlockB(@NonNull byte[] block, @NonNull byte[] key) {
        block[30] ^= key[29];
        block[25] ^= key[27];
        block[26] ^= key[7];
        block[19] ^= key[4];
        block[15] ^= key[22];
        block[5] ^= key[5];
        block[1] ^= key[25];
        block[20] ^= key[11];
        block[6] ^= key[31];
        block[27] ^= key[0];
        block[3] ^= key[1];
        block[11] ^= key[26];
        block[13] ^= key[28];
        block[24] ^= key[10];
        block[0] ^= key[30];
        block[7] ^= key[21];
        block[8] ^= key[13];
        block[10] ^= key[16];
        block[29] ^= key[18];
        block[12] ^= key[9];
        block[9] ^= key[15];
        block[4] ^= key[3];
        block[2] ^= key[23];
        block[31] ^= key[20];
        block[14] ^= key[6];
        block[22] ^= key[14];
        block[23] ^= key[2];
        block[16] ^= key[17];
        block[21] ^= key[12];
        block[28] ^= key[19];
        block[17] ^= key[8];
        block[18] ^= key[24];

        return block;
    }

    /*
     * Leitet den Schlüssel für SC SW Protection ab.
     */
    public final byte[] deriveSoftwareProtection(int id, @NonNull byte[] pkDta) throws SdkException {
        byte[] columKey;
        if (keyUsage == KeystoreUsage.CORE) {
            switch (id) {
                case 1:
                    columKey = KeyMaterialTableTwo.keyPartJ;
                    break;
                case 2:
                    columKey = KeyMaterialTableTwo.keyPartK;
                    break;
                case 3:
                    columKey = KeyMaterialTableTwo.keyPartL;
                    break;
                case 4:
                    columKey = KeyMaterialTableTwo.keyPartM;
                    break;
                case 5:
                    columKey = KeyMaterialTableTwo.keyPartN;
                    break;
                case 6:
                    columKey = KeyMaterialTableTwo.keyPartO;
                    break;
                case 7:
                    columKey = KeyMaterialTableTwo.keyPartP;
                    break;
                default:
                    throw new SdkException("Error");
            }
            return mixBlockC(pkDta, columKey);
        } else if (keyUsage == KeystoreUsage.READER_PLUGIN) {
            switch (id) {
                case 10:
                    columKey = KeyMaterialTableTwo.keyPartQ;
                    break;
                case 11:
                    columKey = KeyMaterialTableTwo.keyPartR;
                    break;
                default:
                    throw new SdkException("Error");
            }
            return mixBlockD(pkDta, columKey);
        }

        throw new SdkException("Error");
    }

    /*
     * Verknüpft den 32-Byte-Block byteweise per XOR mit dem Schlüsselmaterial.
     */
    public final byte[] mixBlockC(@NonNull byte[] block, @NonNull byte[] key) {
        block[4] ^= key[19];
        block[12] ^= key[28];
        block[16] ^= key[13];
        block[9] ^= key[18];
        block[14] ^= key[14];
        block[27] ^= key[23];
        block[21] ^= key[12];
        block[3] ^= key[10];
        block[0] ^= key[8];
        block[28] ^= key[11];
        block[6] ^= key[20];
        block[26] ^= key[21];
        block[17] ^= key[5];
        block[2] ^= key[4];
        block[29] ^= key[29];
        block[19] ^= key[17];
        block[20] ^= key[27];
        block[23] ^= key[24];
        block[5] ^= key[25];
        block[13] ^= key[15];
        block[22] ^= key[6];
        block[24] ^= key[7];
        block[25] ^= key[26];
        block[15] ^= key[16];
        block[1] ^= key[9];
        block[10] ^= key[2];
        block[7] ^= key[31];
        block[11] ^= key[3];
        block[8] ^= key[30];
        block[18] ^= key[1];
        block[30] ^= key[22];
        block[31] ^= key[0];

        return block;
    }

    /*
     * Verknüpft den 32-Byte-Block byteweise per XOR mit dem Schlüsselmaterial.
     */
    public final byte[] mixBlockD(@NonNull byte[] block, @NonNull byte[] key) {
        block[18] ^= key[11];
        block[9] ^= key[27];
        block[5] ^= key[24];
        block[3] ^= key[26];
        block[26] ^= key[0];
        block[2] ^= key[29];
        block[16] ^= key[5];
        block[30] ^= key[25];
        block[21] ^= key[21];
        block[23] ^= key[14];
        block[14] ^= key[2];
        block[0] ^= key[16];
        block[7] ^= key[18];
        block[8] ^= key[23];
        block[24] ^= key[30];
        block[20] ^= key[1];
        block[11] ^= key[12];
        block[13] ^= key[8];
        block[27] ^= key[7];
        block[19] ^= key[19];
        block[17] ^= key[6];
        block[31] ^= key[15];
        block[15] ^= key[13];
        block[29] ^= key[31];
        block[25] ^= key[20];
        block[4] ^= key[28];
        block[12] ^= key[9];
        block[10] ^= key[10];
        block[6] ^= key[22];
        block[22] ^= key[3];
        block[28] ^= key[4];
        block[1] ^= key[17];

        return block;
    }


    public KeystoreUsage keyUsage;
    public AesCrypto crypto;
    public SparseArray<byte[]> keys;
}
