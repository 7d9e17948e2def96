package app.collections

/**
 * List helpers used from Kotlin and Java; they hand on to the standard library.
 */
object CollectionUtils2 {
    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> = elements.asList()

    @JvmStatic
    fun <T> singletonList(element: T): List<T> = java.util.Collections.singletonList(element)

    @JvmStatic
    fun <T> asList(array: Array<out T>): List<T> = array.asList()
}
