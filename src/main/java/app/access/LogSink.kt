package app.access

/** Receives the errors that the SDK's class loggers write. */
fun interface LogSink {
    fun onError(loggerName: String, message: String?)
}
