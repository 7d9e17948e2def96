package kf

import java.util.logging.Handler
import java.util.logging.LogRecord

object AndroidLogHandler : Handler() {

  /**
   * Records are forwarded immediately in publish, so flush and close do nothing.
   */
  override fun flush() {}

  override fun close() {}

  override fun publish(record: LogRecord) {
    val level = g_2.a(record)

    // Forward the record to the Android log at the mapped level.
    e_2.a(record.loggerName, level, record.message, record.thrown)
  }
}
