/*
 * Routes session start statuses to the reader engine's addStateListener and stop statuses to its
 * unregisterHandler, passing each status through unchanged.
 */
package app.bridge;

import app.model.SdkStatus;
import app.reader.ReaderInterface;
import callbacks.SessionListener;

public class StateListenerAdapter implements SessionListener
{
    public final ReaderInterface engine;

    public StateListenerAdapter(final ReaderInterface engine)
    {
        this.engine = engine;
    }

    @Override
    public void onStart(final SdkStatus status)
    {
        this.engine.addStateListener(status);
    }

    @Override
    public void onStop(final SdkStatus status)
    {
        this.engine.unregisterHandler(status);
    }
}
