/*
 * Implements the SLF4J Logger interface by forwarding every trace, debug, info, warn and error
 * call, with its message, arguments or throwable, to the matching KeysetManager method, together
 * with a LogTag built once from the logger name. The marker overloads accept a Marker but never
 * pass it on, so a marked call logs exactly like the unmarked one. The unmarked level checks
 * report KeysetManager's logging switch, read fresh on each call, while every marker-taking level
 * check returns false. All stored fields are set once in the init block from the constructor
 * string.
 */
package app.access

import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.slf4j.Marker

/**
 * An adapter to allow debug and other logging via KeysetManager.
 */
class LoggerAdapter(s: String) : Logger {
    private val loggerName: String
    private var name: String
    private val tag: LogTag
    private val slf4jLogger: Logger
    /**
     * Has no backing field: the getter reads KeysetManager.isLoggingEnabled each time, so changing
     * it there changes the answer of every unmarked level check on existing adapters at once.
     */
    private val isLoggingEnabled: Boolean
        get() = KeysetManager.isLoggingEnabled
    /**
     * Returns the constructor string; nothing in this class reassigns name after init.
     */
    override fun getName(): String {
        return name
    }

    /**
     * One switch covers all five levels, so when it is on, trace through error all report enabled;
     * this class does no level filtering of its own.
     */
    override fun isTraceEnabled() = isLoggingEnabled
    override fun trace(s: String?) {
        KeysetManager.trace(tag, s)
    }

    /**
     * The adapter does no formatting itself; s and o reach KeysetManager as given.
     */
    override fun trace(s: String?, o: Any?) {
        KeysetManager.trace(tag, s, o)
    }

    override fun trace(s: String?, o: Any?, o1: Any?) {
        KeysetManager.trace(tag, s, o, o1)
    }

    /**
     * Kotlin picks this overload over trace(String, Any) when the second argument is statically a
     * Throwable, so the throwable reaches KeysetManager as a Throwable-typed argument.
     */
    override fun trace(s: String?, e: Throwable?) {
        KeysetManager.trace(tag, s, e)
    }

    /**
     * The array is spread with * so KeysetManager receives the arguments individually rather than
     * as one array element.
     */
    override fun trace(s: String?, vararg os: Any?) {
        KeysetManager.trace(tag, s, *os)
    }

    /**
     * False regardless of the marker or the logging switch, unlike isTraceEnabled(); a caller that
     * checks this first skips a trace call that the marker overloads below would still forward.
     */
    override fun isTraceEnabled(marker: Marker?) = false

    /**
     * The marker is dropped, so this behaves the same as trace(s).
     */
    override fun trace(marker: Marker?, s: String?) {
        KeysetManager.trace(tag, s)
    }

    override fun trace(marker: Marker?, s: String?, o: Any?) {
        KeysetManager.trace(tag, s, o)
    }

    override fun trace(marker: Marker?, s: String?, o: Any?, o1: Any?) {
        KeysetManager.trace(tag, s, o, o1)
    }

    override fun trace(marker: Marker?, s: String?, e: Throwable?) {
        KeysetManager.trace(tag, s, e)
    }

    override fun trace(marker: Marker?, s: String?, vararg os: Any?) {
        KeysetManager.trace(tag, s, *os)
    }

    /**
     * Same logging switch as isTraceEnabled().
     */
    override fun isDebugEnabled() = isLoggingEnabled
    override fun debug(s: String?) {
        KeysetManager.debug(tag, s)
    }

    override fun debug(s: String?, o: Any?) {
        KeysetManager.debug(tag, s, o)
    }

    override fun debug(s: String?, o: Any?, o1: Any?) {
        KeysetManager.debug(tag, s, o, o1)
    }

    override fun debug(s: String?, e: Throwable?) {
        KeysetManager.debug(tag, s, e)
    }

    override fun debug(s: String?, vararg os: Any?) {
        KeysetManager.debug(tag, s, *os)
    }

    /**
     * False even when logging is on, as with isTraceEnabled(marker).
     */
    override fun isDebugEnabled(marker: Marker?) = false

    /**
     * The marker is dropped; output matches debug(s).
     */
    override fun debug(marker: Marker?, s: String?) {
        KeysetManager.debug(tag, s)
    }

    override fun debug(marker: Marker?, s: String?, o: Any?) {
        KeysetManager.debug(tag, s, o)
    }

    override fun debug(marker: Marker?, s: String?, o: Any?, o1: Any?) {
        KeysetManager.debug(tag, s, o, o1)
    }

    override fun debug(marker: Marker?, s: String?, e: Throwable?) {
        KeysetManager.debug(tag, s, e)
    }

    override fun debug(marker: Marker?, s: String?, vararg os: Any?) {
        KeysetManager.debug(tag, s, *os)
    }

    /**
     * Same logging switch as the other unmarked checks.
     */
    override fun isInfoEnabled() = isLoggingEnabled
    override fun info(s: String?) {
        KeysetManager.info(tag, s)
    }

    override fun info(s: String?, o: Any?) {
        KeysetManager.info(tag, s, o)
    }

    override fun info(s: String?, o: Any?, o1: Any?) {
        KeysetManager.info(tag, s, o, o1)
    }

    override fun info(s: String?, e: Throwable?) {
        KeysetManager.info(tag, s, e)
    }

    override fun info(s: String?, vararg os: Any?) {
        KeysetManager.info(tag, s, *os)
    }

    /**
     * False even when logging is on, as with the other marker checks.
     */
    override fun isInfoEnabled(marker: Marker?) = false

    override fun info(marker: Marker?, s: String?) {
        KeysetManager.info(tag, s)
    }

    override fun info(marker: Marker?, s: String?, o: Any?) {
        KeysetManager.info(tag, s, o)
    }

    override fun info(marker: Marker?, s: String?, o: Any?, o1: Any?) {
        KeysetManager.info(tag, s, o, o1)
    }

    override fun info(marker: Marker?, s: String?, e: Throwable?) {
        KeysetManager.info(tag, s, e)
    }

    override fun info(marker: Marker?, s: String?, vararg os: Any?) {
        KeysetManager.info(tag, s, *os)
    }

    /**
     * Same logging switch as the other unmarked checks.
     */
    override fun isWarnEnabled() = isLoggingEnabled
    override fun warn(s: String?) {
        KeysetManager.warn(tag, s)
    }

    override fun warn(s: String?, o: Any?) {
        KeysetManager.warn(tag, s, o)
    }

    override fun warn(s: String?, o: Any?, o1: Any?) {
        KeysetManager.warn(tag, s, o, o1)
    }

    override fun warn(s: String?, e: Throwable?) {
        KeysetManager.warn(tag, s, e)
    }

    override fun warn(s: String?, vararg os: Any?) {
        KeysetManager.warn(tag, s, *os)
    }

    /**
     * False even when logging is on, as with the other marker checks.
     */
    override fun isWarnEnabled(marker: Marker?) = false

    override fun warn(marker: Marker?, s: String?) {
        KeysetManager.warn(tag, s)
    }

    override fun warn(marker: Marker?, s: String?, o: Any?) {
        KeysetManager.warn(tag, s, o)
    }

    override fun warn(marker: Marker?, s: String?, o: Any?, o1: Any?) {
        KeysetManager.warn(tag, s, o, o1)
    }

    override fun warn(marker: Marker?, s: String?, e: Throwable?) {
        KeysetManager.warn(tag, s, e)
    }

    override fun warn(marker: Marker?, s: String?, vararg os: Any?) {
        KeysetManager.warn(tag, s, *os)
    }

    /**
     * Same logging switch as the other unmarked checks.
     */
    override fun isErrorEnabled() = isLoggingEnabled
    override fun error(s: String?) {
        KeysetManager.error(tag, s)
    }

    override fun error(s: String?, o: Any?) {
        KeysetManager.error(tag, s, o)
    }

    override fun error(s: String?, o: Any?, o1: Any?) {
        KeysetManager.error(tag, s, o, o1)
    }

    override fun error(s: String?, e: Throwable?) {
        KeysetManager.error(tag, s, e)
    }

    override fun error(s: String?, vararg os: Any?) {
        KeysetManager.error(tag, s, *os)
    }

    /**
     * False even when logging is on, so marker-guarded error logging is skipped by callers that
     * check first.
     */
    override fun isErrorEnabled(marker: Marker?) = false

    override fun error(marker: Marker?, s: String?) {
        KeysetManager.error(tag, s)
    }

    override fun error(marker: Marker?, s: String?, o: Any?) {
        KeysetManager.error(tag, s, o)
    }

    override fun error(marker: Marker?, s: String?, o: Any?, o1: Any?) {
        KeysetManager.error(tag, s, o, o1)
    }

    override fun error(marker: Marker?, s: String?, e: Throwable?) {
        KeysetManager.error(tag, s, e)
    }

    override fun error(marker: Marker?, s: String?, vararg os: Any?) {
        // Marker dropped and arguments spread, as in the trace vararg overload.
        KeysetManager.error(tag, s, *os)
    }

    /**
     * Assigns each val declared above without an initializer exactly once, as Kotlin requires; tag
     * and the SLF4J logger are both built from the same string as name.
     */
    init {
        loggerName = s
        name = s
        // Built once here and reused by every forwarded call, rather than created per message.
        tag = LogTag(s)
        slf4jLogger = LoggerFactory.getLogger(s)
    }
}
