/*
 * Decides whether tokens must be moved into a new storage layout, and moves them when needed.
 * getStorageState opens a fixed private preferences file and asks needsMigration. Only then does
 * it build a source store and a target encryptor over the same preferences and pass both to
 * TokenMigrator.saveTokens. Preference file and key names are built at runtime by StringDecoder
 * from seed values.
 */
package app.access

import android.content.Context
import android.content.SharedPreferences
import android.os.Build

import org.slf4j.Logger

class SharedPrefsKeyStore(private val context: Context) : StorageStateProvider {
    private val logger: Logger = LoggerRegistry.getLogger(SharedPrefsKeyStore::class.java)

    override fun getStorageState(): StorageStateProvider.StorageState {
        val sharedPrefs = openPreferences(context)
        // Returns early without creating either store, so the common case does no migration work.
        if (!needsMigration(sharedPrefs)) {
            return StorageStateProvider.StorageState.NOT_NEEDED
        }
        // The source reads through ContextDataSource, while the target KeyStoreEncryptor writes
        // into the same preferences that were just checked.
        val dataSource = createDataSource()
        val encryptor = createCryptoStore(sharedPrefs)
        val migrated = TokenMigrator.saveTokens(dataSource, encryptor, sharedPrefs)
        // Only the Boolean from saveTokens chooses between MIGRATED and MIGRATION_FAILED.
        return if (migrated) StorageStateProvider.StorageState.MIGRATED else StorageStateProvider.StorageState.MIGRATION_FAILED
    }

    /**
     * Returns true only on API 23 or newer, when the first key holds a value and the second key
     * holds none. Once the second key is present, later calls return false.
     */
    private fun needsMigration(sharedPrefs: SharedPreferences): Boolean {
        val isAndroidMOrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        if (!isAndroidMOrNewer) {
            return false
        }
        val hasOldStorage = sharedPrefs.getString(
            StringDecoder.decodeFirst(
                "",
                (HeadSeed.value() xor 0xe746d29c.toInt()).toChar(),
                (CoreSeed.value() xor 0x9c69979c.toInt()).toChar(),
                (HeadSeed.value() xor 0xe746d24f.toInt()).toChar()
            ),
            null
        ) != null
        if (!hasOldStorage) {
            return false
        }
        val hasNewStorage = sharedPrefs.getString(
            StringDecoder.decode(
                "",
                (EdgeSeed.value() xor 0x756e5).toChar(),
                (CoreSeed.value() xor 0x9c699738.toInt()).toChar()
            ),
            null
        ) != null
        return !hasNewStorage
    }

    fun createDataSource(): CryptoKeyStore {
        return PreferenceCryptoStore(ContextDataSource(context))
    }

    fun createCryptoStore(sharedPrefs: SharedPreferences): CryptoKeyStore {
        return KeyStoreEncryptor(sharedPrefs)
    }

    /**
     * The file name is computed the same way on every call and opened with MODE_PRIVATE, so every
     * call reads the same preferences.
     */
    private fun openPreferences(context: Context): SharedPreferences {
        val firstChar = (EdgeSeed.value() xor 0x75600).toChar()
        val seed = CoreSeed.value()
        return context.getSharedPreferences(
            StringDecoder.decodeFirst(
                "",
                firstChar,
                (seed xor 0x9c69976c.toInt()).toChar(),
                (TailSeed.value() xor 0x7f185ee4).toChar()
            ),
            Context.MODE_PRIVATE
        )
    }
}
