/*
 * Implements the backend command source by delegating each operation to the reader engine. Pending
 * commands come from its JSON history, clearing resets it, and finishing opens it. Each
 * InternalException becomes an SdkException that carries only its status.
 */
package app.bridge;

import com.telmerex.mobile.sdk.exception.SdkException;
import com.telmerex.mobile.sdk.internal.InternalException;
import app.reader.ReaderInterface;
import org.json.JSONArray;
import backend.CommandSource;

public class CommandSourceAdapter implements CommandSource
{
    public final ReaderInterface engine;

    public CommandSourceAdapter(final ReaderInterface engine)
    {
        this.engine = engine;
    }

    @Override
    public JSONArray getPendingCommands() throws SdkException
    {
        try
        {
            return this.engine.getJsonHistory();
        }
        catch (InternalException ignored)
        {
            // Only the status is carried over; unlike the other adapters here, the caught
            // exception is not attached as the cause.
            throw new SdkException(ignored.getStatus());
        }
    }

    @Override
    public void clearPending() throws SdkException
    {
        try
        {
            this.engine.reset();
        }
        catch (InternalException ignored)
        {
            throw new SdkException(ignored.getStatus());
        }
    }

    @Override
    public void finishPending() throws SdkException
    {
        try
        {
            this.engine.open();
        }
        catch (InternalException ignored)
        {
            throw new SdkException(ignored.getStatus());
        }
    }
}
