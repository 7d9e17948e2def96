/*
 * Joins a Wi-Fi network by SSID through the WifiManager and WifiConfiguration API.
 * connectToNetwork turns Wi-Fi on when it is off and waits a second before calling
 * connectToScannedNetwork. That method finds the SSID in the latest scan results, builds a
 * configuration for the type getSecurityType reports, then adds and enables the network. Its
 * Boolean reflects only whether addNetwork returned a valid id, not whether the device actually
 * associates.
 */
package app.util

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Handler

class WifiConnector {
    fun isConnectedTo(context: Context?, networkSSID: String): Boolean {
        val wifiManager = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        val currentSSID = wifiManager?.connectionInfo?.ssid ?: ""
        // WifiManager reports the current SSID wrapped in double quotes for UTF-8 names, so both
        // the bare and the quoted form match.
        return (networkSSID == currentSSID || "\"${networkSSID}\"" == currentSSID)
    }

    fun connectToScannedNetwork(context: Context, networkSSID: String, networkPass: String):Boolean{
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Only networks in the last scan can be joined; with no match the method returns false.
        val scanResults = wifiManager.scanResults

        val conf = WifiConfiguration()

        // The first scan result with a matching SSID decides the outcome, and the method returns
        // inside that branch.
        for (result in scanResults) {
            if (result.SSID == networkSSID) {
                val securityType = getSecurityType(result)
                if (securityType.equals("OPEN", ignoreCase = true)) {
                    // WifiConfiguration expects an ASCII SSID in double quotes.
                    conf.SSID = "\"$networkSSID\""
                    conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                    val netId = wifiManager.addNetwork(conf)
                    wifiManager.enableNetwork(netId, true)
                    wifiManager.isWifiEnabled = true
                    // addNetwork returns -1 on failure. enableNetwork and enabling Wi-Fi still run
                    // before that check.
                    return netId != -1
                } else if (securityType.equals("WEP", ignoreCase = true)) {
                    conf.SSID = "\"" + networkSSID + "\""
                    // The password goes into key slot 0 as a quoted ASCII WEP key, and that slot
                    // is the transmit key.
                    conf.wepKeys[0] = "\"" + networkPass + "\""
                    conf.wepTxKeyIndex = 0
                    conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                    conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
                    val netId: Int = wifiManager.addNetwork(conf)
                    wifiManager.enableNetwork(netId, true)
                    wifiManager.isWifiEnabled = true
                    return netId != -1
                }

                // Reached for both "PSK" and "EAP", and both are configured as WPA/WPA2 with a
                // pre-shared key.
                conf.SSID = "\"$networkSSID\""
                conf.preSharedKey = "\"$networkPass\""
                conf.hiddenSSID = true
                conf.status = WifiConfiguration.Status.ENABLED
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN)
                conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA)

                val netId: Int = wifiManager.addNetwork(conf)
                wifiManager.enableNetwork(netId, true)

                // Unlike the open and WEP branches, Wi-Fi is switched on here only when addNetwork
                // succeeded.
                if (netId == -1)
                    return false
                else {
                    wifiManager.isWifiEnabled = true
                    return true
                }
            }
        }
        return false
    }

    fun connectToNetwork(context: Context,networkSSID: String, networkPass: String) {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (!wifiManager.isWifiEnabled) {
            wifiManager.isWifiEnabled = true
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one. The 1000 ms delay gives Wi-Fi time to start, and the connect
            // result is discarded.
            Handler().postDelayed({
                connectToScannedNetwork(context, networkSSID, networkPass)
            }, 1000)
        } else {
            connectToScannedNetwork(context, networkSSID, networkPass)
        }
    }

    fun getSecurityType(result: ScanResult): String {
        val capabilities = result.capabilities
        val types = arrayOf("WEP", "PSK", "EAP")
        // Checked in reverse order: EAP, then PSK, then WEP.
        for (i in types.indices.reversed()) {
            if (capabilities.contains(types[i])) {
                return types[i]
            }
        }
        return "OPEN"
    }
}
