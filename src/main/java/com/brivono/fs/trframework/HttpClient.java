/*
 * Performs one blocking HTTP exchange described by a NetworkRequest and folds every outcome into
 * an HttpResponse instead of throwing. It opens the connection, through the request's proxy when
 * one is set, and applies the method, timeouts and headers. It writes the body if there is one,
 * then reads the status and body and copies the response headers into the request's own map. Any
 * exception is stored on the response, so callers check exception before trusting statusCode or
 * content.
 */
package com.brivono.fs.trframework;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Runs a NetworkRequest over HttpURLConnection, on the calling thread.
 */
public final class HttpClient {

    public static HttpResponse execute(NetworkRequest request) {
        HttpResponse response = new HttpResponse();
        HttpURLConnection connection = null;
        try {
            URL url = new URL(request.getUrl());
            connection = (HttpURLConnection) (request.getProxy() != null ? url.openConnection(request.getProxy()) : url.openConnection());
            connection.setRequestMethod(request.getMethod() != null ? request.getMethod() : "GET");
            // A timeout of 0 or less keeps the connection's defaults; a positive value applies to
            // both connecting and reading.
            if (request.getTimeoutMs() > 0) {
                connection.setConnectTimeout(request.getTimeoutMs());
                connection.setReadTimeout(request.getTimeoutMs());
            }
            if (request.getRequestHeaders() != null) {
                for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A raw payload wins over text content, and text is sent as UTF-8. With neither, no
            // body is written and doOutput stays off.
            byte[] body = request.getPayload() != null ? request.getPayload()
                    : request.getContent() != null ? request.getContent().getBytes(StandardCharsets.UTF_8) : null;
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            response.statusCode = connection.getResponseCode();
            // Statuses of 400 and above deliver their body on the error stream, where
            // getInputStream would throw. That stream can be null, which leaves content null.
            InputStream in = response.statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            response.content = in == null ? null : readAll(in);
            if (request.getResponseHeaders() != null) {
                // Only the first value of each header is kept, and the null key that holds the
                // status line is skipped; the request's map is filled in place.
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                    if (header.getKey() != null && !header.getValue().isEmpty()) {
                        request.getResponseHeaders().put(header.getKey(), header.getValue().get(0));
                    }
                }
            }
        } catch (Exception e) {
            // Fields set before the failure remain, so a response can hold both a status code and
            // an exception.
            response.exception = e;
        } finally {
            if (connection != null) {
                // Runs after success and failure alike.
                connection.disconnect();
            }
        }
        return response;
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The body is decoded as UTF-8 whatever charset the server declares; the try block
            // closes the stream.
            return out.toString("UTF-8");
        }
    }
}
