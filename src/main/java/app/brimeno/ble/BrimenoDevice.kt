/*
 * Pairs a scanned AccessDevice with its last-seen date; isStillValid checks that date lies within
 * duration milliseconds before lastScanningDate.
 */
package app.brimeno.ble

import com.brivono.fs.trframework.AccessDevice
import java.util.Date

data class BrimenoDevice(
        val device: AccessDevice,
        var date: Date
)

fun BrimenoDevice.isStillValid(lastScanningDate: Date, duration: Int?): Boolean =
        this.date.time > (lastScanningDate.time - duration!!)
