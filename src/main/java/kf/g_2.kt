package kf

import android.util.Log
import java.util.logging.Level
import java.util.logging.LogRecord

/**
 * Maps a java.util.logging record's level to an Android log priority.
 */
object g_2 {
  fun a(record: LogRecord): Int = when {
    record.level.intValue() > Level.INFO.intValue() -> Log.WARN
    record.level.intValue() == Level.INFO.intValue() -> Log.INFO
    else -> Log.DEBUG
  }
}
