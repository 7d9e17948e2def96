/*
 * Holds process-wide SDK state: the install configuration, a lazily built Tink keyset handle and a
 * logging switch. install should run before getHandle so that the configured application context
 * is used; otherwise the context passed in is used. Logging calls format slf4j-style {} messages
 * and reach the Android log only while logging is enabled.
 */
package app.access

import android.content.Context
import android.util.Log
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.KeysetHandle
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import org.slf4j.helpers.MessageFormatter

/**
 * The SDK's keyset and log facility: the AES-GCM keyset kept in the app's preferences, and the
 * log levels that [LoggerAdapter] writes to the Android log while logging is enabled.
 */
object KeysetManager {
    private var config: KeysetBuilders? = null
    private var handle: KeysetHandle? = null

    @JvmStatic
    var isLoggingEnabled = false
        private set

    @JvmStatic
    fun install(config: KeysetBuilders) {
        this.config = config
        isLoggingEnabled = config.flag
    }

    @JvmStatic
    fun setActive(active: Boolean) {
        isLoggingEnabled = active
    }

    /**
     * Synchronized so that only one keyset is built. The first handle is cached and reused, so
     * contexts passed on later calls are ignored. The preference file, the preference key and the
     * key-store master key alias all use the class name.
     */
    @JvmStatic
    @Synchronized
    fun getHandle(context: Context): KeysetHandle = handle ?: run {
        AeadConfig.register()
        val name = KeysetManager::class.java.name
        AndroidKeysetManager.Builder()
            .withSharedPref(config?.context ?: context, name, name)
            .withKeyTemplate(KeyTemplates.get("AES256_GCM"))
            .withMasterKeyUri("android-keystore://$name")
            .build().keysetHandle.also { handle = it }
    }

    @JvmStatic fun trace(tag: LogTag, s: String?, vararg args: Any?) = log(Log.VERBOSE, tag, s, args)
    @JvmStatic fun debug(tag: LogTag, s: String?, vararg args: Any?) = log(Log.DEBUG, tag, s, args)
    @JvmStatic fun info(tag: LogTag, s: String?, vararg args: Any?) = log(Log.INFO, tag, s, args)
    @JvmStatic fun warn(tag: LogTag, s: String?, vararg args: Any?) = log(Log.WARN, tag, s, args)
    @JvmStatic fun error(tag: LogTag, s: String?, vararg args: Any?) = log(Log.ERROR, tag, s, args)

    private fun log(priority: Int, tag: LogTag, s: String?, args: Array<out Any?>) {
        if (!isLoggingEnabled) return
        val message = MessageFormatter.arrayFormat(s, args)
        // A trailing Throwable argument is split off by the formatter, and its stack trace is
        // appended to the message.
        val thrown = message.throwable?.let { "\n" + Log.getStackTraceString(it) } ?: ""
        Log.println(priority, tag.value, message.message + thrown)
    }
}
