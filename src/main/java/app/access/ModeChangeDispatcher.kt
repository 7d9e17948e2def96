/*
 * Holds at most one mode listener and forwards mode-change and reset events to it; with no
 * listener set, notifications do nothing.
 */
package app.access

import com.assaabloy.mobilekeys.api.ble.BluetoothMode

open class ModeChangeDispatcher {
    private var listener: ModeListener? = null

    /**
     * Setting a listener replaces the previous one.
     */
    fun setListener(listener: ModeListener) {
        this.listener = listener
    }

    fun notifyModeChanged(oldMode: BluetoothMode, newMode: BluetoothMode) {
        listener?.onModeChanged(oldMode, newMode)
    }

    fun notifyReset() {
        listener?.onReset()
    }

    fun clearListener() {
        listener = null
    }

    interface ModeListener {
        fun onModeChanged(oldMode: BluetoothMode, newMode: BluetoothMode)
        fun onReset()
    }
}
