/*
 * Performs one JSON POST on a new single-thread executor and delivers a TransportResult on the
 * main looper. performRequest runs buildUrl, then prepareRequest, which opens the connection
 * through ConnectionFactory, sets headers and writes the wrapped payload. It then reads status,
 * message, correlation id and body, and parseResponse checks the status and unwraps the envelope.
 * Any exception along the way becomes an error TransportResult instead of propagating.
 */
package net.renvanix;

import android.os.Handler;
import android.os.Looper;

import app.filesync.ErrorCode;
import app.model.SdkStatus;
import app.model.StatusReason;

import callback.ResultCallback2;

import com.telmerex.mobile.sdk.core.SdkException2;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSender {
    public final ConnectionFactory client;
    public final ResultCallback2 callback;

    public RequestSender(ConnectionFactory client, ResultCallback2 callback) {
        this.client = client;
        this.callback = callback;
    }

    /**
     * Returns the HTTP status, or 999 when the connection reports -1 or throws. Because 999 is not
     * 200, parseResponse then fails with BACKEND_HTTP_ERROR.
     */
    public final int readResponseCode(HttpsURLConnection connection) {
        try {
            int responseCode = connection.getResponseCode();
            if (responseCode != -1) {
                return responseCode;
            }
        } catch (Exception ignore) {
        }
        return 999;
    }

    public final String readBody(Reader reader) {
        String response = "";
        Scanner streamScanner = new Scanner(reader);
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token; an empty stream leaves the empty string.
        streamScanner.useDelimiter("\\A");
        if (streamScanner.hasNext()) {
            response = streamScanner.next();
        }
        return response;
    }

    public String buildUrl(final String action) {
        String url = client.getBaseUrl();
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url + BackendErrors.encodePath(action);
    }

    public final HttpsURLConnection prepareRequest(String requestUrl, String action, JSONObject payload) throws SdkException2 {
        try {
            HttpsURLConnection connection = client.openConnection2(requestUrl);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            client.applyAuthHeader(connection);
            client.applyUserAgent(connection);
            // The envelope name is the action plus 'Request', so action 'login' gives
            // 'loginRequest'.
            payload = BackendErrors.wrapRequest(action + "Request", payload);
            try (OutputStream os = connection.getOutputStream();
                 BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8))) {
                writer.write(payload.toString());
                writer.flush();
            }
            return connection;
        } catch (IOException | JSONException ex) {

            String msg = String.format("Problem preparing request: '%s'", ex.getLocalizedMessage());

            SdkStatus status;
            // IO failures map to BACKEND_ERROR, with HTTP_SSL_PINNING for a TLS handshake failure
            // and HTTP_NETWORK_PROBLEM otherwise. JSON failures while wrapping map to
            // BACKEND_HTTP_ERROR with GENERAL_ERROR.
            if (ex instanceof IOException) {
                StatusReason statusReason;
                if (ex instanceof SSLHandshakeException) {
                    statusReason = new StatusReason(ErrorCode.HTTP_SSL_PINNING.getCode(), ex.getLocalizedMessage());

                } else {
                    statusReason = new StatusReason(ErrorCode.HTTP_NETWORK_PROBLEM.getCode(), msg);
                }
                status = new SdkStatus(SdkStatus.StatusCode.BACKEND_ERROR, statusReason);
            } else {
                status = new SdkStatus(SdkStatus.StatusCode.BACKEND_HTTP_ERROR,
                        new StatusReason(ErrorCode.GENERAL_ERROR.getCode(), msg));
            }

            throw new SdkException2(status);
        }
    }

    public JSONObject parseResponse(int responseCode, String responseMsg, String body, final String action) throws SdkException2 {
        // Any status other than 200 fails with the raw status as the reason code, so 404 gives
        // reason 404 and "HTTP status code '404' (Not Found) received".
        if (responseCode != 200) {
            String msg = String.format(Locale.ENGLISH, "HTTP status code '%d' (%s) received", responseCode, responseMsg);

            SdkStatus status = new SdkStatus(SdkStatus.StatusCode.BACKEND_HTTP_ERROR,
                    new StatusReason(responseCode, msg));
            throw new SdkException2(status);
        }

        // A 200 with an empty body is reported as INVALID_RESPONSE instead of being parsed.
        if (body.isEmpty()) {
            // empty response from TS
            SdkStatus status = new SdkStatus(SdkStatus.StatusCode.BACKEND_ERROR,
                    new StatusReason(ErrorCode.INVALID_RESPONSE.getCode(), "Empty response received"));
            throw new SdkException2(status);
        } else {
            // attempt to parse the response into a JSON object and unwrap the Response envelope.
            try {
                JSONObject responseData = BackendErrors.parseJson(body);
                // The expected envelope mirrors the request, so action 'login' expects
                // 'loginResponse'; a JSONException from either step becomes INVALID_RESPONSE.
                return BackendErrors.unwrapResponse(action + "Response", responseData);
            } catch (JSONException e) {
                SdkStatus status =
                        new SdkStatus(SdkStatus.StatusCode.BACKEND_ERROR,
                                new StatusReason(ErrorCode.INVALID_RESPONSE.getCode(),"Problem parsing/unwrapping response"));
                throw new SdkException2(status);
            }
        }
    }

    public final void deliverResult(TransportResult result) {
        callback.handleResponse(result);
    }

    public void send(final String action, final JSONObject payload) {

        // Each call creates its own executor for exactly one task; shutdown right after execute
        // lets that task finish and then releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> performRequest(action, payload, handler));
        executor.shutdown();
    }

    public final void performRequest(String action, JSONObject payload, Handler handler) {
        TransportResult result;
        try {
            String url = buildUrl(action);
            final HttpsURLConnection connection = prepareRequest(url, action, payload);
            connection.connect();

            int responseCode = readResponseCode(connection);
            String responseMessage = readResponseMessage(connection);
            String correlationId = readCorrelationId(connection);

            // The body is read only for status 200; otherwise it stays empty and parseResponse
            // fails on the status first.
            String body = "";
            if (responseCode == 200) {
                body = readBody(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            }
            JSONObject response = parseResponse(responseCode, responseMessage, body, action);

            result = new TransportResult(response);
            // Only successful results carry the correlation id, because error results are built
            // without one.
            result.setCorrelationId(correlationId);
        } catch (Exception ex) {
            // Catching Exception also turns runtime failures on the worker thread into error
            // results instead of losing them.
            result = new TransportResult(ex);
        }
        final TransportResult finalResult = result;
        handler.post(() -> deliverResult(finalResult));
    }

    public final String readCorrelationId(HttpsURLConnection connection) {
        String correlId = connection.getHeaderField("X-Correlation-Id");
        if (correlId == null) {
            // A missing header is replaced by a fixed placeholder, so a successful result never
            // holds null here.
            correlId = "Not supplied by TS";
        }
        return correlId;
    }

    public final String readResponseMessage(HttpsURLConnection connection) {
        try {
            String responseMsg = connection.getResponseMessage();
            if (responseMsg == null) {
                responseMsg = "unknown response";
            }
            return responseMsg;
        } catch (Exception ignore) {
            return "unknown response";
        }
    }
}
