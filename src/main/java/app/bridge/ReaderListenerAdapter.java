/*
 * Passes each result-ready status straight to the reader engine's registerHandler, adding nothing
 * of its own along the way.
 */
package app.bridge;

import app.model.SdkStatus;
import app.reader.ReaderInterface;
import callbacks.ResultListener;

public class ReaderListenerAdapter implements ResultListener
{
    public final ReaderInterface engine;

    public ReaderListenerAdapter(final ReaderInterface engine)
    {
        this.engine = engine;
    }

    @Override
    public void onResultReady(final SdkStatus status)
    {
        this.engine.registerHandler(status);
    }
}
