/*
 * Holds the default BLE peripheral transport and an empty notification filter, with
 * getDefaultTransport giving Java callers a static accessor.
 */
package app.sollavia

import app.protocol.NotificationChannel2
import app.protocol.TransportType

class TransportDefaults {

    companion object {
        val DEFAULT_TRANSPORT: TransportType = TransportType.BLE_PERIPHERAL
        @JvmField
        val DEFAULT_FILTER: NotificationChannel2 = NotificationChannel2.NONE

        /**
         * SollaviaKeyController uses this for session activation, the active-session check and
         * teardown.
         */
        @JvmStatic
        fun getDefaultTransport(): TransportType {
            return DEFAULT_TRANSPORT
        }
    }
}
