// Plain stand-in for firebase-perf's SessionManager (firebase-perf is not served): one shared
// instance, no performance sessions.
package com.google.firebase.perf.session;

public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }
}
