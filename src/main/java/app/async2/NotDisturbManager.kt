package app.async2

import android.os.Handler
import android.os.Looper

/**
 * The main thread and a handler on it, for running results on the UI.
 */
object NotDisturbManager {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun thread(): Thread = Looper.getMainLooper().thread

    fun handler(): Handler = mainHandler
}
