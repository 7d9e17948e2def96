/*
 * Hands out one Sink per settings URI, each forwarding every call unchanged to its own
 * SettingsStore built from the context and settings of the first request for that URI.
 */
package app.access

import android.content.Context
import functional.Callback

class InstanceCache private constructor(
    context: Context,
    settings: Settings2
) : Sink {

    /**
     * Built once per instance, so all forwarded calls share this one store.
     */
    private val delegate = SettingsStore(context, settings)

    override fun setKey(key: String) = delegate.setKey(key)

    override fun removeKey(key: String) = delegate.removeKey(key)

    override fun putAll(values: Map<String, *>) = delegate.putAll(values)

    override fun update(key: String, values: Map<String, *>?) =
        delegate.update(key, values)

    override fun execute(callback: Callback<Unit>) = delegate.execute(callback)

    companion object {

        // One shared instance per settings key.
        private val instances = mutableMapOf<String, InstanceCache>()

        @JvmStatic
        fun getInstance(
            context: Context,
            settings: Settings2
        ): InstanceCache {
            // A later call whose settings give an equal URI gets the cached instance, and its own
            // context and settings are ignored.
            var instance = instances[settings.toURI()]
            if (instance == null) {
                instance = InstanceCache(context, settings)
                instances[settings.toURI()] = instance
            }
            return instance
        }
    }
}
