package com.brivono.fs.trframework;

/**
 * Outcome of one NetworkRequest: the HTTP status and body, or the exception that stopped it.
 */
public class HttpResponse {
    public int statusCode;
    public String content;
    public Exception exception;

    public int getStatusCode() {
        return statusCode;
    }

    public String getContent() {
        return content;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isSuccess() {
        return exception == null && statusCode >= 200 && statusCode < 300;
    }
}
