/*
 * Tallies the messages handed to a ReaderInterface backend and turns its c_2 exceptions into b_2.
 * Every method holds lock, so each pendingCount update stays paired with the backend call it
 * depends on. enqueue builds an LcMessage, passes it to backend.setFilter and increments the
 * tally. acknowledgeSent subtracts backend.getState(), and refreshCount replaces the tally with
 * backend.getCount().
 */
package messaging.queue;

import app.model.SdkStatus;

import app.reader.ErrorFactory;
import app.reader.ReaderInterface;
import app.reader.ReaderStatus;

import com.telmerex.mobile.sdk.g.c_2;
import com.telmerex.mobile.sdk.o.b_2;

import lc.message.FileName;
import lc.message.LcDestination;
import lc.message.LcMessage;
import lc.message.LcSource;

import org.json.JSONArray;

import sdk.model.TransportInterface;

public class MessageBuffer {

    public ReaderInterface backend;
    /**
     * A local tally, corrected by acknowledgeSent and by refreshCount.
     */
    public int pendingCount;
    public int flushedCount;
    public final Object lock;

    public MessageBuffer(ReaderInterface backend) {
        this.backend = backend;
        this.pendingCount = 0;
        this.flushedCount = 0;
        this.lock = new Object();
    }

    // ================================================================== //
    //  PUBLIC API
    // ================================================================== //

    public void enqueue(LcSource source, LcDestination dest, FileName file,
                        long offset, String operation,
                        TransportInterface transport,
                        byte[] payload) throws b_2 {
        synchronized (lock) {
            try {
                // size() takes lock again, which works because Java monitors are reentrant. At
                // 49999 pending a call succeeds and brings the tally to 50000, and the next call
                // throws.
                if (size() >= 50000) {
                    SdkStatus error = ErrorFactory.create(
                            ReaderStatus.LC_MESSAGE_TO_BACKEND_QUEUE_FULL,
                            "LC Message Buffer for Backend is full");
                    throw new b_2(error);
                }

                LcMessage message = new LcMessage(
                        1,
                        1,
                        source, dest, file, offset, operation,
                        transport, payload);

                backend.setFilter(message);
                // Incremented only after setFilter returns, so a c_2 from the backend leaves the
                // tally unchanged.
                pendingCount++;
            } catch (c_2 e) {
                throw new b_2(e.a());
            }
        }
    }

    public JSONArray drainToJson() throws b_2 {
        synchronized (lock) {
            try {
                // Does not change pendingCount. The tally drops only when acknowledgeSent is
                // called afterwards.
                return backend.getJsonLog();
            } catch (c_2 e) {
                throw new b_2(e.a());
            }
        }
    }

    public int size() {
        synchronized (lock) {
            return pendingCount;
        }
    }

    public void acknowledgeSent() throws b_2 {
        synchronized (lock) {
            try {
                flushedCount = backend.getState();
                // Example: with 10 pending and getState returning 4, the tally becomes 6, and
                // flushedCount keeps 4 until the next call.
                pendingCount -= flushedCount;
            } catch (c_2 e) {
                throw new b_2(e.a());
            }
        }
    }

    public void refreshCount() throws b_2 {
        synchronized (lock) {
            try {
                pendingCount = backend.getCount();
            } catch (c_2 e) {
                throw new b_2(e.a());
            }
        }
    }

    public void applyBackendLimit() throws b_2 {
        synchronized (lock) {
            try {
                backend.mapCode(819200);
            } catch (c_2 e) {
                throw new b_2(e.a());
            }
        }
    }
}
