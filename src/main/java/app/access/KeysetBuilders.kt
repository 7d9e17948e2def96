package app.access

import android.content.Context

/** What [KeysetManager] is installed with: the context and whether logging starts enabled. */
class KeysetBuilders private constructor(val context: Context, val flag: Boolean) {
    class Builder(private val context: Context) {
        private var flag = false

        fun setFlag(flag: Boolean) = apply { this.flag = flag }

        fun build() = KeysetBuilders(context.applicationContext ?: context, flag)
    }
}
