/*
 * Produces the verified certificate chain for a host by passing the server's chain to Android's
 * X509TrustManagerExtensions. build wraps a trust manager and returns null when the extensions
 * reject it. clean returns the chain the extensions validate and turns certificate failures into
 * SSLPeerUnverifiedException. Two cleaners are equal when they wrap the same trust manager
 * instance.
 */
package kf

import android.net.http.X509TrustManagerExtensions
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import okhttp3.internal.tls.CertificateChainCleaner

/**
 * Cleans certificate chains using [X509TrustManagerExtensions.checkServerTrusted].
 */
class TrustManagerChainCleaner(val trustManager: X509TrustManager,
                               private val x509TrustManagerExtensions:
                               X509TrustManagerExtensions)
    : CertificateChainCleaner() {
  @Throws(SSLPeerUnverifiedException::class)
  override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
    try {
      // The chain is verified with a fixed RSA auth type and the host name, and the list
      // checkServerTrusted returns is what callers receive.
      return x509TrustManagerExtensions.checkServerTrusted(
          (chain as List<X509Certificate>).toTypedArray(), "RSA" /* authType */, hostname) as List<Certificate>
    } catch (e: CertificateException) {
      val exception = SSLPeerUnverifiedException(e.message)
      // Keeps the original CertificateException as the cause so its details are not lost.
      exception.initCause(e)
      throw exception
    }
  }

  override fun equals(other: Any?): Boolean {
    // Identity comparison, consistent with the identityHashCode used in hashCode.
    return other is TrustManagerChainCleaner && other.trustManager === trustManager
  }

  override fun hashCode(): Int = System.identityHashCode(trustManager)

  companion object {
    /**
     * Returns null if no [X509TrustManagerExtensions] can be created for the trust manager.
     */
    fun build(trustManager: X509TrustManager): TrustManagerChainCleaner? {
      var extensions: X509TrustManagerExtensions? = null
      try {
        extensions = X509TrustManagerExtensions(trustManager)
      } catch (iae: IllegalArgumentException) {
        // The trust manager is not supported by the extensions.
      }
      return if (extensions != null) TrustManagerChainCleaner(trustManager, extensions) else null
    }
  }
}
