/*
 * Implements the backend storage provider over the reader engine. The counter comes from its
 * timestamp, entries come from its device list, positions go to its timeout setter, and submitted
 * file metadata goes to its key setter. An InternalException from the engine is rethrown as an
 * SdkException with the same status and the original exception as its cause.
 */
package app.bridge;

import com.telmerex.mobile.sdk.exception.SdkException;
import com.telmerex.mobile.sdk.internal.InternalException;
import app.filesync.FileMetaInfo;
import app.reader.ReaderInterface;
import java.util.List;
import backend.StorageProvider;

public class SessionAdapter implements StorageProvider
{
    public final ReaderInterface engine;

    public SessionAdapter(final ReaderInterface engine)
    {
        this.engine = engine;
    }

    @Override
    public long getCounter()
    {
        // Unlike the other three methods, this call has no try block, so no exception conversion
        // happens here.
        return this.engine.getTimestamp();
    }

    @Override
    public List getEntries() throws SdkException
    {
        try
        {
            return this.engine.getDevices();
        }
        catch (InternalException ignored)
        {
            throw new SdkException(ignored.getStatus(), ignored);
        }
    }

    @Override
    public void setPosition(final long position) throws SdkException
    {
        try
        {
            this.engine.setTimeout(position);
        }
        catch (InternalException ignored)
        {
            throw new SdkException(ignored.getStatus(), ignored);
        }
    }

    @Override
    public void submit(final FileMetaInfo command) throws SdkException
    {
        try
        {
            this.engine.setKey(command);
        }
        catch (InternalException ignored)
        {
            throw new SdkException(ignored.getStatus(), ignored);
        }
    }
}
