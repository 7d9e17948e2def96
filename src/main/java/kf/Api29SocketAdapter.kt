/*
 * Lets OkHttp configure TLS on Android sockets through the platform SSLSockets API from API level
 * 29. Companion.b checks for Android at API 29 or higher, and a() builds an adapter only when that
 * holds. A configured socket gets session tickets and the ALPN protocol names, and the negotiated
 * protocol is read back afterward.
 */
package kf

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter

/**
 * Socket adapter backed by [SSLSockets], available from API level 29.
 */
@SuppressLint("NewApi")
class Api29SocketAdapter : SocketAdapter {
  override fun matchesSocket(sslSocket: SSLSocket): Boolean = SSLSockets.isSupportedSocket(sslSocket)

  override fun isSupported(): Boolean = Companion.b()

  @SuppressLint("NewApi")
  @Throws(IOException::class)
  override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
    try {
      SSLSockets.setUseSessionTickets(sslSocket, true)

      val sslParameters = sslSocket.sslParameters

      // Protocols are converted to their ALPN name strings before being set on the parameters.
      sslParameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()

      // Parameters are a copy, so they must be assigned back to take effect.
      sslSocket.sslParameters = sslParameters
    } catch (iae: IllegalArgumentException) {
      // Rewrapped as IOException, the only exception type this method declares.
      throw IOException("Android internal error", iae)
    }
  }

  @SuppressLint("NewApi")
  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    val protocol = sslSocket.applicationProtocol
    // Both null and the empty string become null, meaning no protocol was selected.
    return if (protocol == null || protocol == "") null else protocol
  }

  companion object {
    fun b(): Boolean = Platform.isAndroid && Build.VERSION.SDK_INT >= 29

    fun a(): SocketAdapter? = if (b()) Api29SocketAdapter() else null
  }
}
