/*
 * Holds the settings for one backend and hands out HTTPS connections with timeouts, an SSL socket
 * factory and optional Basic authentication. The constructor builds the socket factory eagerly,
 * and openConnection2 rebuilds it if the field is null. RequestSender calls back into getBaseUrl,
 * openConnection2, applyAuthHeader and applyUserAgent while preparing each request. postAsync
 * wraps the caller's callback so that the result is reposted through this object's Handler.
 */
package net.renvanix;

import android.os.Handler;
import android.util.Base64;

import app.filesync.ErrorCode;
import app.model.SdkStatus;
import app.model.StatusReason;

import callback.ResultCallback2;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.telmerex.mobile.sdk.core.SdkException2;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

public class ConnectionFactory {

    public final Handler handler;
    public final String baseUrl;
    public final String sdkVersion;

    /**
     * The constructor stores a clone, or an empty array when given null, so reassigning slots in
     * the caller's array later has no effect; the certificates are read only when
     * verifyCertificates is true.
     */
    public final Certificate[] certificates;
    public final boolean verifyCertificates;

    public TlsSocketFactory sslSocketFactory;
    public String authHeader;
    /**
     * True only when both user and pass were non-empty; applyAuthHeader checks it before adding
     * any header.
     */
    public boolean hasCredentials;

    public ConnectionFactory(Handler handler,
                             String baseUrl,
                             String user,
                             String pass,
                             boolean verifyCertificates,
                             Certificate[] certificates,
                             String sdkVersion) throws SdkException2 {
        sslSocketFactory = null;
        hasCredentials = false;

        this.handler = handler;
        this.baseUrl = baseUrl;
        this.sdkVersion = sdkVersion;
        this.verifyCertificates = verifyCertificates;
        this.certificates = (certificates != null ? certificates.clone() : new Certificate[0]);

        // Both user and pass must be non-null and non-empty, otherwise no Authorization header is
        // sent. For user 'a' and pass 'b' the stored value is Base64 of 'a:b', 'YTpi'.
        if (user != null && !"".equals(user) && pass != null && !"".equals(pass)) {
            hasCredentials = true;
            String formatted = String.format("%s:%s", user, pass);
            authHeader = Base64.encodeToString(formatted.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }

        // Runs last so that verifyCertificates and certificates are already set; its failure
        // propagates out of the constructor.
        initSslFactory();
    }

    public static void invokeCallback(ResultCallback2 callback, TransportResult result) {
        callback.handleResponse(result);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public HttpsURLConnection openConnection2(final String url) throws SdkException2 {
        try {
            HttpsURLConnection conn = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            conn.setConnectTimeout(60 * 1000);
            conn.setReadTimeout(60 * 1000);
            // Covers the public field having been set back to null after construction.
            if (sslSocketFactory == null) {
                initSslFactory(); // should never happen...
            }
            conn.setSSLSocketFactory(sslSocketFactory);
            return conn;
        } catch (IOException ex) {

            // Any IOException here, including a malformed url, becomes SdkException2 with
            // BACKEND_HTTP_ERROR and HTTP_NETWORK_PROBLEM.
            String msg = String.format("Problem opening URL connection: %s", ex.getLocalizedMessage());

            // this is some very low-level error...
            SdkStatus status = new SdkStatus(
                    SdkStatus.StatusCode.BACKEND_HTTP_ERROR,
                    new StatusReason(ErrorCode.HTTP_NETWORK_PROBLEM.getCode(), msg));
            throw new SdkException2(status);
        }
    }

    public void postAsync(final String action, final JSONObject payload, final ResultCallback2 callback) {
        // RequestSender already delivers on the main looper; this lambda posts once more, through
        // the constructor's Handler, before the caller's callback runs.
        final RequestSender request = new RequestSender(this, result -> postToHandler(callback, result));
        request.send(action, payload);
    }

    public void applyAuthHeader(final HttpsURLConnection conn) {
        if (hasCredentials) {
            conn.setRequestProperty("Authorization", "Basic " + authHeader);
        }
    }

    public final void initSslFactory() throws SdkException2 {
        try {
            // With verification on, only the certificates loaded into the in-memory BKS store are
            // trusted. With it off, the context gets null trust managers and uses the platform
            // default trust.
            if (verifyCertificates) {

                KeyStore trustStore = KeyStore.getInstance("BKS");
                trustStore.load(null);

                if (certificates != null) {
                    // Add each certificate to the keystore.
                    for (Certificate cert : certificates) {
                        try {
                            X509Certificate x509cert = (X509Certificate) cert;
                            // Entries are aliased by subject DN, so a second certificate with the
                            // same subject overwrites the first; a non-X509 entry fails the cast
                            // and is skipped.
                            trustStore.setCertificateEntry(x509cert.getSubjectDN().getName(), x509cert);
                        } catch (Exception ex) {
                            // certificates that cannot be added are skipped
                        }
                    }
                }

                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(trustStore);

                sslSocketFactory = new TlsSocketFactory(null, trustManagerFactory.getTrustManagers(), null);
            } else {
                sslSocketFactory = new TlsSocketFactory();
            }
        } catch (Exception ex) {
            throw BackendErrors.fromException(ex);
        }
    }

    public void applyUserAgent(HttpsURLConnection connection) {
        String userAgent = "ExampleClient/V" + sdkVersion;
        connection.setRequestProperty("User-Agent", userAgent);
    }

    public final void postToHandler(final ResultCallback2 callback, final TransportResult result) {
        // The callback runs on the thread of the Handler passed to the constructor, not on the
        // calling thread.
        handler.post(() -> invokeCallback(callback, result));
    }
}
