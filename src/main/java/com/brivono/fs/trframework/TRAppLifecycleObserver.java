/*
 * Tracks whether the app is in the foreground by counting activities between onActivityStarted and
 * onActivityStopped. The count rising from 0 sets Foreground and falling to 0 sets Background, and
 * each change is passed to every registered listener. The state starts as Background. Only the
 * first call to register takes effect. isDeviceLocked needs the stored application and reports
 * unlocked before register has run.
 */
package com.brivono.fs.trframework;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Follows whether the app is in the foreground by counting started activities, once register()
 * has been given the application.
 */
public final class TRAppLifecycleObserver {

    public interface AppLifecycleListener {
        void onAppStateChanged(AppState state);
    }

    /**
     * Guarded by the class lock. addListener skips a listener that is already present.
     */
    private static final ArrayList<AppLifecycleListener> listeners = new ArrayList<>();
    private static AppState appState = AppState.Background;
    private static int startedActivities = 0;
    private static Context appContext;

    public static synchronized void register(Application application) {
        if (appContext != null) {
            return;
        }
        appContext = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment tests the count before it rises. When a new activity starts
                // before the old one stops, the count goes 1 to 2 to 1 and no Background change is
                // sent.
                if (startedActivities++ == 0) {
                    setAppState(AppState.Foreground);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard keeps the count at zero on a stop with no counted start, for example
                // an activity started before register.
                if (startedActivities > 0 && --startedActivities == 0) {
                    setAppState(AppState.Background);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void setAppState(AppState state) {
        appState = state;
        ArrayList<AppLifecycleListener> snapshot;
        // Listeners are copied under the lock and called outside it. A listener added during the
        // loop is told only of later changes.
        synchronized (TRAppLifecycleObserver.class) {
            snapshot = new ArrayList<>(listeners);
        }
        for (AppLifecycleListener listener : snapshot) {
            listener.onAppStateChanged(state);
        }
    }

    public static synchronized void addListener(AppLifecycleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static AppState getAppState() {
        return appState;
    }

    public static String getAppStateName() {
        return appState.name();
    }

    public static boolean isDeviceLocked() {
        // Returns false when register has not stored a context or no KeyguardManager is available.
        KeyguardManager keyguard = appContext == null ? null : (KeyguardManager) appContext.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    public static String getPhoneLockedState() {
        return isDeviceLocked() ? "Locked" : "Unlocked";
    }
}
