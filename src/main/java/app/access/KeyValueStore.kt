package app.access

import org.json.JSONObject

/** Per-owner storage of one JSON object, named long values and a generated id. */
interface KeyValueStore {
    fun removeJsonEntry(key: String)

    fun loadJson(): JSONObject

    fun saveJson(json: JSONObject)

    fun putLongValue(key: String, value: Long)

    fun removeLongValue(key: String)

    fun getUuid(): String

    fun getLongValues(): Map<String, Long>
}
