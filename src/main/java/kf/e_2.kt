package kf

import android.util.Log

/**
 * Writes one log record to the Android log, tagged with the logger's name.
 */
object e_2 {
  fun a(loggerName: String?, logLevel: Int, message: String?, t: Throwable?) {
    val tag = (loggerName ?: "OkHttp").takeLast(23)
    val text = if (t == null) message.orEmpty() else message.orEmpty() + "\n" + Log.getStackTraceString(t)
    Log.println(logLevel, tag, text)
  }
}
