/*
 * A holder that async tasks receive, so they reach their receiver only weakly.
 */
package app.async2

import java.lang.ref.WeakReference

class WeakRef<T>(val ref : WeakReference<T> )
