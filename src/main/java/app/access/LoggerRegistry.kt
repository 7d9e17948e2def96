/*
 * Keeps one ClassLogger per class name, created on first request with the sink current at that
 * moment.
 */
package app.access

import org.slf4j.Logger

object LoggerRegistry {
    private val loggers = HashMap<String, Logger>()
    private var sink: LogSink? = null

    @JvmStatic
    fun <T> getLogger(c: Class<T>): Logger {
        val name = c.name
        // A later setSink call does not reach loggers already cached here.
        loggers.getOrPut(name) { ClassLogger(c, sink) }
        return loggers.getValue(name)
    }

    @JvmStatic
    fun setSink(s: LogSink) { sink = s; }
    fun getSink(): LogSink? = sink
    fun updateSink(s: LogSink?) { sink = s; }
}
