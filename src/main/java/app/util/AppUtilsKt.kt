/*
 * Top-level helpers compiled into the AppUtilsKt class. They dismiss dialog fragments, run a
 * function on a given coroutine dispatcher, read the leading number of a mobile key's card number,
 * and sort lists in natural order.
 */
@file:JvmName("AppUtilsKt")

package app.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.assaabloy.mobilekeys.api.MobileKey
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun dismissAllDialogs(supportFragmentManager: FragmentManager) {
    // Fragments that are not DialogFragment become null and are skipped. dismissAllowingStateLoss
    // does not throw when the manager's state has already been saved.
    supportFragmentManager
        .fragments
        .takeIf { it.isNotEmpty() }
        ?.map { it as? DialogFragment }
        ?.forEach { it?.dismissAllowingStateLoss() }
}

fun runOnDispatcher(
    function: () -> Unit,
    dispatcher: CoroutineDispatcher
) {
    // The coroutine is launched in GlobalScope, so no screen lifecycle cancels it.
    GlobalScope.launch(dispatcher) {
       function()
    }
}

fun MobileKey.parseCardNumberPrefix(): Int {
    val cardNumberWithPrefix = this.cardNumber
    // Keeps the text before the first "-", e.g. "1234-56" gives 1234. Without a dash the whole
    // string is parsed, and non-numeric text throws NumberFormatException.
    val cardNumberWithoutPrefix = cardNumberWithPrefix.split("-")[0]
    return cardNumberWithoutPrefix.toInt()
}

// Natural sort: digit runs compare numerically, letter runs case-insensitively.
fun <T, R : Comparable<R>> List<T>.sortNaturally(selector: (T) -> R?): List<T> {
    // Only ASCII letter runs and digit runs become tokens, so spaces and punctuation play no part
    // in the order.
    val tokenPattern = Regex("([a-zA-Z]+)|(\\d+)")
    return this.sortedWith { left, right ->
        val leftText = selector(left)?.toString() ?: ""
        val rightText = selector(right)?.toString() ?: ""

        val leftTokens = tokenPattern.findAll(leftText).map { it.value }.toList()
        val rightTokens = tokenPattern.findAll(rightText).map { it.value }.toList()

        val min = minOf(leftTokens.size, rightTokens.size)

        for (i in 0 until min) {
            val l = leftTokens[i]
            val r = rightTokens[i]

            val bothNumeric = l.matches(Regex("\\d+")) && r.matches(Regex("\\d+"))
            // Digit runs are compared as BigInteger, so long runs cannot overflow. For example,
            // "a9" and "a10" give [a, 9] and [a, 10]; 9 < 10, so "a9" comes first.
            if (bothNumeric) {
                val ln = l.toBigInteger()
                val rn = r.toBigInteger()
                if (ln != rn) return@sortedWith ln.compareTo(rn)
            } else {
                // A letter token against a digit token is compared as text, so digits come before
                // letters by character code.
                val cmp = l.compareTo(r, ignoreCase = true)
                if (cmp != 0) return@sortedWith cmp
            }
        }

        // When all shared tokens are equal, the value with fewer tokens comes first, e.g. "a"
        // before "a1".
        leftTokens.size - rightTokens.size
    }
}
