package app.access

import org.slf4j.Logger

/** Debug and error lines whose text is built only when that level is enabled. */
inline fun Logger.d(message: () -> String) {
    if (isDebugEnabled) debug(message())
}

inline fun Logger.e(message: () -> String) {
    if (isErrorEnabled) error(message())
}
