package app.access

import android.os.Handler
import android.os.Looper

/** Runs the SDK's BLE tasks on one looper, now or after a delay. */
open class Scheduler @JvmOverloads constructor(looper: Looper = Looper.getMainLooper()) : Handler(looper) {
    fun cancel(task: Runnable) = removeCallbacks(task)
}
