/*
 * Forwards each state callback's status unchanged to the reader engine's addListener, adding
 * nothing of its own along the way.
 */
package app.bridge;

import app.model.SdkStatus;
import app.reader.ReaderInterface;
import callbacks.StateListener;

public class ReportListenerAdapter implements StateListener
{
    public final ReaderInterface engine;

    public ReportListenerAdapter(ReaderInterface engine)
    {
        this.engine = engine;
    }

    @Override
    public void onState(final SdkStatus status)
    {
        this.engine.addListener(status);
    }
}
