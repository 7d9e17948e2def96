/*
 * Single-method callback through which an HttpResponse is handed back to the caller.
 */
package com.brivono.fs.trframework;

public interface ResultCallback2 {
    void onResult(HttpResponse httpResponse);
}
