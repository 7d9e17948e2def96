package app.access

import java.io.Closeable
import java.util.ArrayList

class CloseableGroup : Closeable {
  private val closeables = ArrayList<Closeable>()
  override fun close() {
    // Close all of owned resources, last registered first.
    var t: Throwable? = null
    val iterator = closeables.listIterator(closeables.size)
    while (iterator.hasPrevious()) {
      val closeable = iterator.previous()
      try {
        closeable.close()
      } catch (e: Throwable) {
        if (t == null) {
          t = e
        }
      }
    }
    if (t != null) {
      throw t!!
    }
  }

  fun <T : Closeable> register(closeable: T): T {
    // Register for closing a new resource.
    closeables.add(closeable)
    return closeable
  }
}
