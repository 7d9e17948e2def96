/*
 * Runs keyed callbacks once or repeatedly after a delay, always on the main thread. One static
 * map, shared by every instance, holds the active timer for each key. start registers this
 * instance under its key and unposts the tick of the timer it replaces. Each tick first checks
 * that its timer is still the one registered, so a stale tick does nothing. A repeating tick
 * reposts itself before calling back, and a one-shot tick removes its entry first.
 */
package com.brivono.fs.trframework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Named timers on the main thread. Starting a timer replaces a running one of the same key; a
 * repeating timer fires every interval until cancelled.
 */
public class TimerManager {

    public interface TimerCallback {
        void onTimer(TimerManager timer, Object userInfo);
    }

    /**
     * Every tick, and so every callback, runs on the main looper, whatever thread called start.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The active timer per key. It is read and written only inside synchronized (timers).
     */
    private static final HashMap<String, TimerManager> timers = new HashMap<>();

    public final String key;
    public final long interval;
    public final boolean repeats;
    public final Object userInfo;
    public final TimerCallback callback;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (timers) {
                // A tick posted before its timer was replaced or cancelled finds another entry, or
                // none, and stops without firing.
                if (timers.get(key) != TimerManager.this) {
                    return;
                }
                if (repeats) {
                    // The next tick is posted before the callback runs, so a callback that calls
                    // cancel(key) also removes it.
                    handler.postDelayed(this, interval);
                } else {
                    // The entry is removed before the callback, so get(key) returns null inside it
                    // and the callback may start a new timer under the same key.
                    timers.remove(key);
                }
            }
            // The callback runs outside the lock, so other threads calling start or cancel don't
            // wait on it.
            callback.onTimer(TimerManager.this, userInfo);
        }
    };

    public TimerManager(String key, long interval, boolean repeats, Object userInfo, TimerCallback callback) {
        this.key = key;
        this.interval = interval;
        this.repeats = repeats;
        this.userInfo = userInfo;
        this.callback = callback;
    }

    public void start() {
        synchronized (timers) {
            // Starting the same instance twice gives previous == this: its pending tick is removed
            // and posted again, which restarts the interval.
            TimerManager previous = timers.put(key, this);
            if (previous != null) {
                handler.removeCallbacks(previous.tick);
            }
        }
        handler.postDelayed(tick, interval);
    }

    /**
     * Creates a one-shot timer with delay as its interval.
     */
    public static TimerManager schedule(String key, long delay, Object userInfo, TimerCallback callback) {
        TimerManager timer = new TimerManager(key, delay, false, userInfo, callback);
        timer.start();
        return timer;
    }

    public static TimerManager get(String key) {
        synchronized (timers) {
            return timers.get(key);
        }
    }

    /**
     * An unknown key does nothing.
     */
    public static void cancel(String key) {
        synchronized (timers) {
            TimerManager timer = timers.remove(key);
            if (timer != null) {
                handler.removeCallbacks(timer.tick);
            }
        }
    }
}
