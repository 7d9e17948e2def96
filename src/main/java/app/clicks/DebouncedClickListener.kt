/*
 * Lets a click through only when more than the interval has passed since the time in
 * CachedValueHolder, shared by every instance, then records the new time.
 */
package app.clicks

import android.os.SystemClock
import android.view.View
import app.version2.CachedValueHolder

class DebouncedClickListener(
    private val debounceIntervalMs: Long,
    private val clickListener: View.OnClickListener
) : (View) -> Unit {

    private fun handleClick(view: View) {
        val currentTime = SystemClock.elapsedRealtime()
        // The test is strict: with 1000 ms, a gap of exactly 1000 ms is dropped.
        if (currentTime - CachedValueHolder.getCachedValue() > debounceIntervalMs) {
            CachedValueHolder.setCachedValue(SystemClock.elapsedRealtime())
            clickListener.onClick(view)
        }
    }

    override fun invoke(view: View) = handleClick(view)
}
