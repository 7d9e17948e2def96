/*
 * Supplies notification devices asynchronously through a callback rather than a return value.
 */
package app.notifications

import es.dorbelor.app.BaseDatos.Models.NotificationDevice

interface NotificationDevicesSource {
    fun loadDevices(callback: (List<NotificationDevice>) -> Unit)
}
