/*
 * Keeps process-wide static state for the framework. initialize stores the application context and
 * builds the BinaryFileStore from it, so getContext and getBinaryFileStore return null until it
 * has run. The feature set is read and changed under the class lock, while the passive-scanning
 * flag is read and written without it.
 */
package com.brivono.fs.trframework;

import android.content.Context;

import java.util.EnumSet;
import java.util.Locale;

/**
 * The context the framework runs in: the application, its file store, the switched-on features
 * and whether scanning may go on passively in the background.
 */
public final class SdkEnvironment {
    private static Context appContext;
    private static BinaryFileStore binaryFileStore;
    private static boolean passiveScanningEnabled = false;
    /**
     * Starts empty, so every feature is off until setFeatureEnabled turns it on.
     */
    private static final EnumSet<Feature> features = EnumSet.noneOf(Feature.class);

    public static synchronized void initialize(Context context) {
        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not held.
        appContext = context.getApplicationContext();
        binaryFileStore = new BinaryFileStore(appContext);
    }

    public static Context getContext() {
        return appContext;
    }

    public static BinaryFileStore getBinaryFileStore() {
        return binaryFileStore;
    }

    public static boolean isPassiveScanningEnabled() {
        return passiveScanningEnabled;
    }

    public static void setPassiveScanningEnabled(boolean enabled) {
        passiveScanningEnabled = enabled;
    }

    public static synchronized boolean isFeatureEnabled(Feature feature) {
        return features.contains(feature);
    }

    public static synchronized void setFeatureEnabled(Feature feature, boolean enabled) {
        if (enabled) {
            features.add(feature);
        } else {
            features.remove(feature);
        }
    }

    public static void log(Class<?> owner, String method, String text, Object... args) {
        logMessage(owner, method, text, args);
    }

    public static void logMessage(Class<?> owner, String method, String text, Object... args) {
        // Text is formatted with Locale.US only when arguments are given. Without them the text is
        // logged unchanged, so a literal % needs no escaping.
        Logger2.logMessage(owner, method, args == null || args.length == 0 ? text : String.format(Locale.US, text, args));
    }
}
