package kf

import af.b0_2
import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket

/**
 * Socket adapter backed by [SSLSockets], available from API level 29.
 */
@SuppressLint("NewApi")
class Api29SocketAdapter : m_2 {
  override fun a(sslSocket: SSLSocket): Boolean = SSLSockets.isSupportedSocket(sslSocket)

  override fun b(): Boolean = Companion.b()

  @SuppressLint("NewApi")
  @Throws(IOException::class)
  override fun d(sslSocket: SSLSocket, hostname: String?, protocols: List<b0_2>) {
    try {
      // Enables session tickets on this socket.
      SSLSockets.setUseSessionTickets(sslSocket, true)

      // getSSLParameters returns a copy, so the changes take effect only when the copy is set
      // back.
      val sslParameters = sslSocket.sslParameters

      sslParameters.applicationProtocols = jf.m_2.a.b(protocols).toTypedArray()

      sslSocket.sslParameters = sslParameters
    } catch (iae: IllegalArgumentException) {
      // Rewrapped so callers only handle IOException.
      throw IOException("Android internal error", iae)
    }
  }

  @SuppressLint("NewApi")
  override fun c(sslSocket: SSLSocket): String? {
    val protocol = sslSocket.applicationProtocol
    // An empty string means no protocol was negotiated, so it is reported as null like an
    // undetermined one.
    return if (protocol == null || protocol == "") null else protocol
  }

  companion object {
    /**
     * Both checks must pass before this adapter is created.
     */
    fun b(): Boolean = jf.m_2.a.h() && Build.VERSION.SDK_INT >= 29

    fun a(): m_2? = if (b()) Api29SocketAdapter() else null
  }
}
