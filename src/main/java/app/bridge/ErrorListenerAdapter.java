/*
 * Forwards each data callback's status unchanged to the reader engine's removeCallback, with no
 * error handling of its own.
 */
package app.bridge;

import app.model.SdkStatus;
import app.reader.ReaderInterface;
import callbacks.DataListener;

public class ErrorListenerAdapter implements DataListener
{
    public final ReaderInterface engine;

    public ErrorListenerAdapter(final ReaderInterface engine)
    {
        this.engine = engine;
    }

    @Override
    public void onData(final SdkStatus status)
    {
        this.engine.removeCallback(status);
    }
}
