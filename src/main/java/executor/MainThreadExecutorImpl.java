/*
 * Runs each runnable later on the main thread by posting it to a Handler bound to the main looper,
 * in posting order.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import app.executor.MainThreadExecutor;

/**
 * Posts each runnable to the main looper.
 */
public class MainThreadExecutorImpl implements MainThreadExecutor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
