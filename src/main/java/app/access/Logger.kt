/*
 * Builds SLF4J loggers per class, or per instance named with the identity hash as eight hex
 * digits.
 */
package app.access

import org.slf4j.Logger
import org.slf4j.LoggerFactory

inline fun <reified T> objectLogger(o: T): Logger = LoggerRegistry.getLogger(T::class.java)

inline fun <reified T> loggerForInstance(o: T): Logger = LoggerFactory.getLogger("${T::class.java.simpleName}${identityTag(o)}")

fun <T> identityTag(o: T) = hexIdentity(System.identityHashCode(o))

fun <T> loggerFor(c: Class<T>): Logger = LoggerRegistry.getLogger(c)

/**
 * Masking keeps negative hashes unsigned: -1 gives ffffffff.
 */
fun hexIdentity(i: Int): String = (i.toLong() and 0xffffffffL).toString(16).padStart(8, '0')
