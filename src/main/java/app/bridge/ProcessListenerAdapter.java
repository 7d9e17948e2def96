/*
 * Forwards each event status unchanged to the reader engine's addErrorListener, adding no handling
 * of its own.
 */
package app.bridge;

import app.model.SdkStatus;
import app.reader.ReaderInterface;
import callbacks.EventListener;

public class ProcessListenerAdapter implements EventListener
{
    public final ReaderInterface engine;

    public ProcessListenerAdapter(final ReaderInterface engine)
    {
        this.engine = engine;
    }

    @Override
    public void onEvent(final SdkStatus status)
    {
        this.engine.addErrorListener(status);
    }
}
