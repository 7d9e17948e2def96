package app.access

import android.content.Context
import java.util.concurrent.Executors
import org.json.JSONObject

/** Names a settings file of the SDK. */
class Settings2(val name: String) {
    fun toURI(): String = "settings:$name"
}

/** Where the SDK writes named values and groups of values, and runs work in order. */
interface Sink {
    fun setKey(key: String)

    fun removeKey(key: String)

    fun putAll(values: Map<String, *>)

    fun update(key: String, values: Map<String, *>?)

    fun execute(callback: () -> Unit)
}

/**
 * A [Sink] on the preferences file of [settings]: a key holds a group of values as JSON (empty
 * once set), plain values stand as text, and work runs one task at a time.
 */
class SettingsStore(context: Context, settings: Settings2) : Sink {
    private val preferences = context.getSharedPreferences(settings.name, Context.MODE_PRIVATE)
    private val executor = Executors.newSingleThreadExecutor()

    override fun setKey(key: String) {
        if (!preferences.contains(key)) update(key, emptyMap<String, Any>())
    }

    override fun removeKey(key: String) {
        preferences.edit().remove(key).apply()
    }

    override fun putAll(values: Map<String, *>) {
        val editor = preferences.edit()
        values.forEach { (key, value) -> editor.putString(key, value?.toString()) }
        editor.apply()
    }

    override fun update(key: String, values: Map<String, *>?) {
        if (values == null) removeKey(key) else preferences.edit().putString(key, JSONObject(values).toString()).apply()
    }

    override fun execute(callback: () -> Unit) {
        executor.execute(callback)
    }
}
