/*
 * Sets a click listener that passes clicks through a 1000 ms debounce.
 */
package app.clicks

import android.view.View

infix fun View.setDebouncedClickListener(onClick: View.OnClickListener) {
    val debouncedClick: (View) -> Unit = DebouncedClickListener(1000L, onClick)
    setOnClickListener(debouncedClick)
}
