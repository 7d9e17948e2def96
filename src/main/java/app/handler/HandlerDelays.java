/*
 * Posts a task after a delay given in whole seconds.
 */
package app.handler;

import android.os.Handler;

/**
 * Posting delays given in seconds.
 */
public final class HandlerDelays {

    public static boolean postDelayedSeconds(Handler handler, Runnable task, int seconds) {
        // The 1000L keeps the product a long; for example, 3 gives 3000 ms.
        return handler.postDelayed(task, seconds * 1000L);
    }
}
