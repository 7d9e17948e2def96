// Plain stand-in for firebase-perf's RemoteConfigManager (firebase-perf is not served): one shared
// instance, no remote configuration.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }
}
