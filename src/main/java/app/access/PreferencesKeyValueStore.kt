/*
 * Persists a JSON document, prefixed long values and a per-owner UUID in a private
 * SharedPreferences file whose name ends with ownerId, so each owner gets its own file. The
 * preferences open lazily on first use, which also seeds the UUID before getUuid reads it. Every
 * write calls commit, blocking until stored. JSON changes load the whole object, edit it and write
 * it back as one string.
 */
package app.access

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import java.util.UUID
import org.json.JSONObject

@SuppressLint("ApplySharedPref")
class PreferencesKeyValueStore(private val appContext: Context, private val ownerId: String) : KeyValueStore {

    private val prefsFileName = StringDecoder.decodeSecond(
        "",
        (CharMaskE746.base() xor 0xe746d263.toInt()).toChar(),
        (CharMask0756.base() xor 0x7563f).toChar()
    ) + ownerId
    private val jsonKey = StringDecoder.decodeSecond(
        "",
        (CharMask9C69.base() xor 0x9c699719.toInt()).toChar(),
        (CharMask0756.base() xor 0x7563d).toChar()
    )
    private val longKeyPrefix = StringDecoder.decodeSecond(
        "",
        (CharMaskE746.base() xor 0xe746d2c4.toInt()).toChar(),
        (CharMask0756.base() xor 0x7563b).toChar()
    )
    private val uuidKey = StringDecoder.decodeSecond(
        "",
        (CharMask0756.base() xor 0x756c8).toChar(),
        (CharMask7F18.base() xor 0x7f185ee1).toChar()
    )

    /**
     * The lazy delegate defers disk access until the first read or write and runs
     * createPreferences only once.
     */
    private val prefs by lazy { createPreferences(appContext) }

    // Opens the preferences file and makes sure it holds a generated UUID.
    private fun createPreferences(context: Context): SharedPreferences {
        val preferences = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)

        if (preferences.getString(uuidKey, null) == null) {
            preferences.edit().putString(uuidKey, UUID.randomUUID().toString()).commit()
        }

        return preferences
    }

    /**
     * Removing an absent key leaves the JSON unchanged but still rewrites it.
     */
    override fun removeJsonEntry(key: String) {
        val json = loadJson()

        json.remove(key)

        prefs.edit().putString(jsonKey, json.toString()).commit()
    }

    override fun loadJson(): JSONObject {
        // When no JSON is stored yet, a decoded default string is parsed instead; JSONObject
        // throws if the text is not a JSON object.
        val jsonData = prefs.getString(
            jsonKey,
            StringDecoder.decodeFirst(
                "",
                (CharMask7F18.base() xor 0x7f185ea0).toChar(),
                (CharMask0756.base() xor 0x756c4).toChar(),
                (CharMask0756.base() xor 0x7563a).toChar()
            )
        )!!

        return JSONObject(jsonData)
    }

    override fun saveJson(json: JSONObject) {
        prefs.edit()
            .putString(jsonKey, json.toString())
            .commit()
    }

    /**
     * Long values share the file with the JSON and UUID entries, so the prefix marks them for
     * getLongValues.
     */
    override fun putLongValue(key: String, value: Long) {
        prefs.edit().putLong(longKeyPrefix + key, value).commit()
    }

    override fun removeLongValue(key: String) {
        prefs.edit().remove(longKeyPrefix + key).commit()
    }

    override fun getUuid(): String {
        return prefs.getString(uuidKey, null)!!
    }

    override fun getLongValues(): Map<String, Long> {
        val values = HashMap<String, Long>()

        prefs.all.forEach { prop ->
            if (prop.key.startsWith(longKeyPrefix)) {
                // Strips the prefix to return the caller's own key, so a stored prefix plus "door"
                // comes back as "door".
                values[prop.key.replace(longKeyPrefix, "")] = prop.value.toString().toLong()
            }
        }

        return values
    }
}
