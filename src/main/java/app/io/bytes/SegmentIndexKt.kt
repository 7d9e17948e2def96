package app.io.bytes

import of.w_2

internal fun IntArray.binarySearchInts(element: Int, fromIndex: Int, toIndex: Int): Int {
  var low = fromIndex
  var high = toIndex - 1

  while (low <= high) {
    val mid = (low + high).ushr(1)
    val midVal = get(mid)

    when {
      midVal < element -> low = mid + 1
      midVal > element -> high = mid - 1
      else -> return mid // key found
    }
  }
  return -(low + 1) // key not found, return (-insertion point - 1)
}

/** Returns the index of the segment that holds [position]. */
fun w_2.segmentIndexOf(position: Int): Int {
  // Searching for position + 1 lands on the first entry above position, whether it is a hit or an
  // inverted insertion point.
  return w().binarySearchInts(position + 1, 0, x().size).let {
    if (it < 0) it.inv() else it
  }
}
