/*
 * Maps transaction callbacks onto the reader engine and tracks whether a registration request is
 * in progress. The flag starts false and becomes true only through a setEnabled(true) call from
 * outside this class. While the flag is set, open refuses to start; onResult with more results to
 * come and onMessage clear it again.
 */
package app.bridge;

import com.telmerex.mobile.sdk.exception.SdkException;
import com.telmerex.mobile.sdk.internal.InternalException;
import app.model.SdkStatus;
import app.model.StatusReason;
import app.reader.ReaderInterface;
import callbacks.TransactionCallback;

public class RegistrationHandler implements TransactionCallback
{
    public final ReaderInterface engine;
    public boolean ongoing;

    public RegistrationHandler(final ReaderInterface engine)
    {
        this.engine = engine;
        this.ongoing = false;
    }

    @Override
    public void open() throws SdkException
    {
        // Throws GENERAL_ERROR with reason code 1 while a request is ongoing; otherwise it returns
        // without doing anything.
        if (this.ongoing)
        {
            final StatusReason reason = new StatusReason(1, "Ongoing initiateRegistrationWithBackend request");
            final SdkStatus status = new SdkStatus(SdkStatus.StatusCode.GENERAL_ERROR, reason);
            throw new SdkException(status);
        }
    }

    @Override
    public void onStarted(final SdkStatus status)
    {
        this.engine.removeListener(status);
    }

    @Override
    public void onResult(final SdkStatus status, final boolean hasNext)
    {
        // The flag is cleared only when hasNext is true, but the status is forwarded to the engine
        // either way.
        if (hasNext)
        {
            this.setEnabled(false);
        }
        this.engine.removeErrorListener(status);
    }

    @Override
    public void setEnabled(boolean isEnabled)
    {
        this.ongoing = isEnabled;
    }

    @Override
    public void onFinished(SdkStatus status)
    {
        this.engine.removeHandler(status);
    }

    @Override
    public void onError(final SdkStatus status, final String data) throws SdkException
    {
        try
        {
            this.engine.setValue(status, data);
        }
        catch (InternalException ignored)
        {
            throw new SdkException(ignored.getStatus(), ignored);
        }
    }

    @Override
    public void onMessage(final SdkStatus status, final String data)
    {
        // The flag is cleared before the engine call, so even if putValue fails the handler is
        // ready for a new request.
        this.setEnabled(false);
        this.engine.putValue(status, data);
    }
}
