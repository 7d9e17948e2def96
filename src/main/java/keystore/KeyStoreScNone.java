package keystore;

import android.util.SparseArray;
import androidx.annotation.NonNull;
import aescrypto.AesCrypto;
import com.telmerex.mobile.sdk.errors.SdkException;
import app.model.KeystoreUsage;
import app.model.ReaderAdvertisement;
import app.model.SecurityCategory;

/**
 * Kapselt den Zugriff auf den Keystore für SC None.
 */
public class KeyStoreScNone extends BaseKeyStoreSc {


    /**
     * Der Konstruktor der {@link KeyStoreScNone} Klasse
     */
    public KeyStoreScNone() {
        setAlias("KeyStoreSc1");
    }

    /**
     * Erzeugt einen öffentlichen Schlüssel aus 16 zufälligen Bytes.
     *
     * @return Der neue öffentliche Schlüssel.
     */
    @NonNull
    @Override
    public byte[] getPublicKey() throws SdkException {
        return randomBytes(16);
    }

    /**
     * Prüft ob der KeyStore bereit ist.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Prüft ob der KeyStore verbunden ist.
     */
    @Override
    public boolean isConnected() {
        return false;
    }

    /**
     * Entschlüsselt die Prüfsumme der Reader-Anzeige mit dem Schlüssel der angegebenen ID
     * und setzt das Ergebnis als Nonce.
     *
     * @param ikpId          Die ID des zu verwendenden Schlüssels.
     * @param advertisement  Die Reader-Anzeige, deren Prüfsumme verarbeitet wird.
     */
    @Override
    public void loadKey(int ikpId, @NonNull ReaderAdvertisement advertisement) throws SdkException {
        try {
            AesCrypto crypt = keys.get(ikpId);

            byte[] decrypted = crypt.decrypt(advertisement.getChecksum());

            advertisement.setNonce(decrypted);
        } catch (Exception e) {
            throw new SdkException(e);
        }
    }

    /**
     * Leitet einen Schlüssel ab und legt damit einen Krypto-Kontext für die ID an.
     *  @param id        Die ID des Schlüssels.
     * @param nonce     Wird in SC None nicht verwendet.
     * @param keyA      Wird zusammen mit dem abgeleiteten Schlüssel zur Initialisierung verwendet.
     * @param pkDta     Die Daten, aus denen der Schlüssel abgeleitet wird.
     */
    @Override
    public void writeRecord(int id, @NonNull byte[] nonce, @NonNull byte[] keyA, @NonNull byte[] pkDta) throws SdkException {

        try {
            byte[] derivedKey;
            if (keyUsage == KeystoreUsage.CORE) {
                switch (id) {
                    case 1:
                        derivedKey = mixCoreBlock(pkDta, KeyMaterialTableOne.keyBlockA);
                        break;
                    case 2:
                        derivedKey = mixCoreBlock(pkDta, KeyMaterialTableOne.keyBlockB);
                        break;
                    case 3:
                        derivedKey = mixCoreBlock(pkDta, KeyMaterialTableOne.keyBlockC);
                        break;
                    case 4:
                        derivedKey = mixCoreBlock(pkDta, KeyMaterialTableOne.keyBlockD);
                        break;
                    case 5:
                        derivedKey = mixCoreBlock(pkDta, KeyMaterialTableOne.keyBlockE);
                        break;
                    case 6:
                        derivedKey = mixCoreBlock(pkDta, KeyMaterialTableOne.keyBlockF);
                        break;
                    case 7:
                        derivedKey = mixCoreBlock(pkDta, KeyMaterialTableOne.keyBlockG);
                        break;
                    default:
                        throw new SdkException("Unknown ID");
                }
            } else if (keyUsage == KeystoreUsage.READER_PLUGIN) {
                switch (id) {
                    case 10:
                        derivedKey = mixReaderBlock(pkDta, KeyMaterialTableOne.keyBlockH);
                        break;
                    case 11:
                        derivedKey = mixReaderBlock(pkDta, KeyMaterialTableOne.keyBlockI);
                        break;
                    default:
                        throw new SdkException("Unknown ID");
                }
            } else {
                throw new SdkException("Unknown Keystore Usage");
            }

            AesCrypto aes = new AesCrypto();
            aes.init(keyA, derivedKey);

            keys.append(id, aes);
        } catch (Exception e) {
            throw new SdkException(e);
        }
    }

    /**
     * Berechnet einen MAC; in SC None nicht implementiert.
     *
     * @param id        Die ID des Schlüssels.
     * @param nonceHelo Die Nonce.
     * @param keyA      Das Schlüsselmaterial.
     * @return Der berechnete MAC.
     */
    @NonNull
    @Override
    public byte[] computeMac(int id, @NonNull byte[] nonceHelo, @NonNull byte[] keyA) throws SdkException {
        throw new SdkException("Not Implemented in SC None");
    }

    /**
     * Öffnet den Keystore; nur SC None wird unterstützt.
     *
     * @param level     Die Security Category des Keystores.
     * @param usage     Der Bereich in welchem der Keystore verwendet wird.
     */
    @Override
    public void openSession(@NonNull SecurityCategory level, @NonNull KeystoreUsage usage) throws SdkException {
        super.initRandom();
        if (level != SecurityCategory.NONE)
            throw new SdkException("Only SC None is supported");

        protectionLevel = level;
        try {
            keyUsage = usage;
            keys = new SparseArray<>(10);
        }catch(Exception e)
        {
            throw new SdkException(e);
        }
    }

    /**
     * Verifiziert einen MAC; in SC None nicht implementiert.
     *
     * @param id          Die ID des Schlüssels.
     * @param nonceHerle  Die Nonce.
     * @param mac         Der zu prüfende MAC.
     */
    @Override
    public void verifyMac(int id, @NonNull byte[] nonceHerle, @NonNull byte[] mac) throws SdkException {
        throw new SdkException("Not Implemented in SC None");
    }

    /**
     * Lädt einen gespeicherten Key; in SC None nicht implementiert.
     *
     * @param id     Die ID für welche der Key geladen werden soll.
     * @return       Der gespeicherte Key
     */
    @NonNull
    @Override
    public byte[] loadStoredKey(int id) throws SdkException {
        throw new SdkException("Not Implemented in SC None");
    }

    /**
     * Verschlüsselt Daten; in SC None nicht implementiert.
     *
     * @param id   Die ID für welche der Key benötigt wird.
     * @param data Das zu verschlüsselnde Byte[].
     * @return Das verschlüsselte Byte[].
     */
    @NonNull
    @Override
    public byte[] encryptData(int id, @NonNull byte[] data) throws SdkException {
        throw new SdkException("Not Implemented in SC None");
    }

    /**
     * Verschlüsselt die Prüfsumme der Reader-Anzeige mit dem Schlüssel der angegebenen ID
     * und setzt das Ergebnis als Nonce.
     *
     * @param id             Die ID des zu verwendenden Schlüssels.
     * @param advertisement  Die Reader-Anzeige, deren Prüfsumme verarbeitet wird.
     */
    @Override
    public void storeKey(int id, @NonNull ReaderAdvertisement advertisement) throws SdkException {
        try {
            AesCrypto crypt = keys.get(id);

            byte[] encrypted = crypt.encrypt(advertisement.getChecksum());

            advertisement.setNonce(encrypted);
        } catch (Exception e) {
            throw new SdkException(e);
        }
    }

    /*
     * Verknüpft den 16-Byte-Block byteweise per XOR mit dem Schlüsselmaterial.
     */
    public final byte[] mixCoreBlock(@NonNull byte[] block, @NonNull byte[] key) {
        if (block.length != key.length)
            return new byte[0];

        if (block.length != 16)
            return new byte[0];

        block[11] ^= key[11];
        block[3] ^= key[3];
        block[14] ^= key[4];
        block[4] ^= key[5];
        block[2] ^= key[6];
        block[0] ^= key[7];
        block[8] ^= key[12];
        block[0] ^= key[0];
        block[1] ^= key[1];
        block[15] ^= key[2];
        block[13] ^= key[13];
        block[3] ^= key[14];
        block[2] ^= key[15];
        block[9] ^= key[9];
        block[8] ^= key[8];
        block[10] ^= key[10];

        return block;
    }

    /*
     * Verknüpft den 16-Byte-Block byteweise per XOR mit dem Schlüsselmaterial.
     */
    public final byte[] mixReaderBlock(@NonNull byte[] block, @NonNull byte[] key) {
        if (block.length != key.length)
            return new byte[0];

        if (block.length != 16)
            return new byte[0];

        block[13] ^= key[6];
        block[7] ^= key[11];
        block[10] ^= key[9];
        block[6] ^= key[7];
        block[4] ^= key[9];
        block[14] ^= key[5];
        block[14] ^= key[5];
        block[14] ^= key[11];
        block[11] ^= key[14];
        block[15] ^= key[10];
        block[2] ^= key[15];
        block[9] ^= key[0];
        block[9] ^= key[4];
        block[4] ^= key[2];
        block[14] ^= key[1];
        block[10] ^= key[5];
        return block;
    }


    public KeystoreUsage keyUsage;
    public SparseArray<AesCrypto> keys;
}
