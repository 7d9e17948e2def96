/*
 * SSLSocketFactory that hands each socket creation to an SSLContext's factory. It then restricts
 * the socket to TLSv1.2 and TLSv1.3 and drops TLS_FALLBACK_SCSV from its cipher suites.
 * initContext builds the context from the given key managers, trust managers and random source,
 * and null arguments leave the context's defaults. Each of the five createSocket overloads goes
 * through enableModernTls.
 */
package net.renvanix;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Set by initContext, which both constructors call; every createSocket call reads it afresh.
     */
    public SSLContext sslContext;

    public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        initContext(null, null, null);
    }

    public TlsSocketFactory(KeyManager[] keyManagers, TrustManager[] trustManagers, SecureRandom secureRandom)
            throws KeyManagementException, NoSuchAlgorithmException {
        initContext(keyManagers, trustManagers, secureRandom);
    }

    public static boolean isNotScsvCipher(String s) {
        return !s.equals("TLS_FALLBACK_SCSV");
    }

    /**
     * Array constructor used by Stream.toArray, sized to the filtered count.
     */
    public static String[] newStringArray(int l) {
        return new String[l];
    }

    private static boolean isModernProtocol(String protocol) {
        return protocol.equals("TLSv1.2") || protocol.equals("TLSv1.3");
    }

    public final Socket enableModernTls(Socket ss) {
        if (ss instanceof SSLSocket) {
            // Filters the supported protocols, not the enabled ones, so TLSv1.3 is switched on
            // wherever the platform supports it.
            String[] protocols = Arrays.stream(((SSLSocket) ss).getSupportedProtocols())
                    .filter(TlsSocketFactory::isModernProtocol)
                    .toArray(TlsSocketFactory::newStringArray);
            // If neither version is supported, the socket keeps its existing protocols rather than
            // an empty list. Suites are filtered from the enabled list, so only the SCSV entry is
            // removed.
            if (protocols.length > 0) {
                ((SSLSocket) ss).setEnabledProtocols(protocols);
            }
            ((SSLSocket) ss).setEnabledCipherSuites(
                    Arrays.stream(((SSLSocket) ss).getEnabledCipherSuites())
                            .filter(TlsSocketFactory::isNotScsvCipher)
                            .toArray(TlsSocketFactory::newStringArray));
        }
        // Sockets that are not SSLSocket pass through unchanged.
        return ss;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableModernTls(sslContext.getSocketFactory().createSocket(host, port));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return sslContext.getSocketFactory().getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return sslContext.getSocketFactory().getSupportedCipherSuites();
    }

    public final void initContext(KeyManager[] keyManagers, TrustManager[] trustManagers, SecureRandom secureRandom) throws KeyManagementException, NoSuchAlgorithmException {
        // The versions a socket may use are narrowed afterwards, in enableModernTls.
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers, trustManagers, secureRandom);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableModernTls(
                sslContext.getSocketFactory().createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableModernTls(
                sslContext.getSocketFactory().createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableModernTls(
                sslContext.getSocketFactory().createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an existing socket s; autoClose decides whether closing the TLS socket
        // also closes s.
        return enableModernTls(
                sslContext.getSocketFactory().createSocket(s, host, port, autoClose));
    }
}
