package app.access

import org.slf4j.Logger

/** The logger of one SDK class: writes through [LoggerAdapter] and hands errors to the sink. */
class ClassLogger private constructor(private val adapter: LoggerAdapter, private val sink: LogSink?) : Logger by adapter {
    constructor(c: Class<*>, sink: LogSink?) : this(LoggerAdapter(c.simpleName), sink)

    override fun error(s: String?) {
        adapter.error(s)
        sink?.onError(adapter.name, s)
    }
}
