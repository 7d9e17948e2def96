// Plain stand-in for firebase-perf's FirebasePerfUrlConnection (firebase-perf is not served):
// instrument hands the connection back as it is, without performance tracing.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(URLConnection connection) {
        return connection;
    }
}
