/*
 * Mutable holder for one network request: method, URL, request and response headers, timeout, a
 * text or byte body, and a proxy. Every field is public and can be set directly or through
 * setters. Nothing here sends the request or checks the values, so whichever code performs it
 * decides which fields it reads.
 */
package com.brivono.fs.trframework;

import java.net.Proxy;
import java.util.HashMap;

/**
 * Class that holds data for a network request.
 */
public final class NetworkRequest {

    /* ============================================================ */
    // region Fields

    public String method;
    public String url;
    public HashMap<String, String> requestHeaders;
    /**
     * Kept next to the request headers; this class never fills it.
     */
    public HashMap<String, String> responseHeaders;
    public int timeoutMs;
    /**
     * Both content and payload can hold a body, and nothing here stops both from being set.
     */
    public String content;
    public byte[] payload;
    /**
     * Has a getter but no setter, so it can only be set through the public field.
     */
    public Proxy proxy;

    // endregion Fields

    /* ============================================================ */
    // region Get/Set Methods

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored map itself, so changes made by the caller alter this request.
     */
    public HashMap<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public void setRequestHeaders(HashMap<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public HashMap<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(HashMap<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public Proxy getProxy() {
        return proxy;
    }

    // endregion Get/Set Methods

}
