package app.clicks

import androidx.fragment.app.Fragment

/**
 * Injection hooks the dialogs call when created and when their view is built. None of these
 * dialogs declares an injected member, so there is nothing to fill.
 */
object FragmentBinder {

    @JvmStatic
    fun register(fragment: Fragment) {
    }

    @JvmStatic
    fun bind(fragment: Fragment) {
    }

    @JvmStatic
    fun binder(fragment: Fragment) {
    }
}
