/*
 * Holds the state of one connection: a command list, a lifecycle state, a secure session, a buffer
 * for tag 1 data and, for each of the BLE peripheral, BLE central and HCE interfaces, separate
 * queues for plain, encrypted and raw byte messages. Producers push through enqueueData and
 * appendTag1Data. Consumers drain through pollData, pollRawData and getTag1Bytes. Every queue
 * lookup is routed by the context's own interfaceType. A shared lock object guards the state, the
 * completion flags, the timing fields and the command list, while the queues are concurrent and
 * need no lock. reset returns everything to the ready state, and the constructor runs it too.
 */
package app.lib.connection;

import app.bridge2.CommandHandler;
import app.model.ProjectFileId;
import plugin.api.ErrorCode;
import plugin.api.MessageMode;
import plugin.api.AddressingMode;
import plugin.api.PluginInterfaceSource;
import protocol.SecureSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ConnectionContext {

    /**
     * The queues come in three groups of three, one group per interface. getQueue and getRawQueue
     * pick among them, and the LC interface has no queues of its own, so lookups for it return
     * null.
     */
    public final Queue peripheralPlainQueue;

    public final Queue peripheralEncryptedQueue;

    public final Queue peripheralRawQueue;

    public final Queue centralPlainQueue;

    public final Queue centralEncryptedQueue;

    public final Queue centralRawQueue;

    public final Queue hcePlainQueue;

    public final Queue hceEncryptedQueue;

    public final Queue hceRawQueue;

    public final PluginInterfaceSource interfaceType;

    /**
     * Guards state, finished, timedOut, queued, queuedAt, startTime, operation, session reads and
     * the commands reference. The other flags, such as active, cancelled and answerPending, are
     * read and written without it.
     */
    public final Object lock;

    /**
     * Starts with room for 200 bytes, and appendTag1Data empties it once its size passes 5120.
     */
    public final ByteArrayOutputStream tag1Buffer;

    /**
     * reset, setCommand and setCommands replace this list with a new one rather than clearing it,
     * so a list obtained earlier from getCommands stops tracking the context after those calls.
     */
    public LinkedList commands;

    /**
     * Milliseconds set by resetStartTime and zeroed by reset; getElapsedMillis measures from it.
     */
    public long startTime;

    public boolean queued;

    /**
     * Wall-clock milliseconds of the last setQueued(true), or 0 when the context is not queued.
     */
    public long queuedAt;

    public CommandHandler.LcState state;

    public SecureSession session = null;

    public CommandHandler.KeyType operation;

    public boolean cancelled;

    public boolean answerPending;

    public boolean awaitingResponse;

    public boolean active;

    public boolean timedOut;

    public boolean finished;

    public boolean locked;

    /**
     * Four bytes from setHeader: two opcode bytes followed by two response code bytes. It is null
     * after reset.
     */
    public byte[] header;

    public int progress;

    public long counter;

    public AddressingMode deviceState;

    public UUID uuid;

    public ConnectionContext(PluginInterfaceSource interfaceType) throws com.telmerex.mobile.sdk.j0.c_2 {

        this.interfaceType = interfaceType;
        lock = new Object();

        counter = 0;

        uuid = new UUID(0, 0);
        deviceState = AddressingMode.Unknown;

        answerPending = false;
        awaitingResponse = false;

        // The session is created before reset runs below, so reset's call to session.reset() acts
        // on this new instance.
        session = new SecureSession();

        // The queues are created before the reset call below, so its null checks pass and it
        // clears them. ConcurrentLinkedQueue lets producer and consumer threads share them without
        // the lock.
        peripheralPlainQueue = new ConcurrentLinkedQueue();
        peripheralEncryptedQueue = new ConcurrentLinkedQueue();
        peripheralRawQueue = new ConcurrentLinkedQueue();
        centralPlainQueue = new ConcurrentLinkedQueue();
        centralEncryptedQueue = new ConcurrentLinkedQueue();
        centralRawQueue = new ConcurrentLinkedQueue();
        hcePlainQueue = new ConcurrentLinkedQueue();
        hceEncryptedQueue = new ConcurrentLinkedQueue();
        hceRawQueue = new ConcurrentLinkedQueue();

        tag1Buffer = new ByteArrayOutputStream(200);

        this.cancelled = false;
        this.locked = false;

        // Sets the state to ready, clears the new queues and buffer, and creates the empty command
        // list. Without this call, commands would stay null.
        reset();
    }

    public void setCancelled(boolean b) {
        this.cancelled = b;
    }

    public void clearAwaitingResponse() {
        this.awaitingResponse = false;
    }

    public void setAnswerPending(boolean pending) {
        this.answerPending = pending;
    }

    public void markFinished() {
        synchronized (lock) {
            this.finished = true;
        }
    }

    public void setActive(boolean b) {
        this.active = b;
    }

    public long getCounter() {
        return counter;
    }

    public AddressingMode getDeviceState() {
        return deviceState;
    }

    public long getQueuedAt() {
        synchronized (lock) {
            return queuedAt;
        }
    }

    public SecureSession getSession() {
        synchronized (lock) {
            return session;
        }
    }

    public CommandHandler.KeyType getOperation() {
        synchronized (lock) {
            return operation;
        }
    }

    public CommandHandler.LcState getState() {
        synchronized (lock){
            return state;
        }
    }

    public PluginInterfaceSource getInterfaceType() {
        return interfaceType;
    }

    /**
     * If startTime is still 0 (after reset and before resetStartTime), the result is the current
     * epoch time in milliseconds, which is far above the 2000 ms limit in isReadyToSend.
     */
    public long getElapsedMillis() {
        synchronized (lock) {
            return System.currentTimeMillis() - startTime;
        }
    }

    /**
     * Polls the raw queue of this context's own interface. It returns an empty array both when
     * that queue is empty and when the interface is LC, which has no raw queue, so a zero-length
     * result means nothing was read.
     */
    public byte[] pollRawData() {

        Queue queue = getRawQueue(getInterfaceType());

        if (queue != null) {
            byte[] data = (byte[]) queue.poll();
            if (data != null) {
                return data;
            } else {
                return new byte[0];
            }
        }

        return new byte[0];
    }

    /**
     * Returns a copy of the buffered bytes. The buffer keeps them until clearTag1Buffer, reset or
     * an overflow in appendTag1Data.
     */
    public byte[] getTag1Bytes() {
        return tag1Buffer.toByteArray();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isAnswerPending() {
        return answerPending;
    }

    public boolean isActive() {
        return active;
    }


    public int getProgress() {
        return progress;
    }

    public UUID getUuid() {
        return uuid;
    }

    /**
     * Peeks at the first command without removing it, and returns null when the list is empty.
     */
    public ProjectFileId getFirstCommand() {

        synchronized (lock) {
            if (commands.size() > 0) {
                return (ProjectFileId) commands.getFirst();
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller are seen by
     * getFirstCommand.
     */
    public LinkedList getCommands() {
        synchronized (lock) {
            return commands;
        }
    }

    public boolean isAwaitingResponse() {
        return awaitingResponse;
    }

    public boolean isQueued() {
        synchronized (lock) {
            return queued;
        }
    }

    /**
     * Any state other than file selected or ready counts as busy. The constructor and reset leave
     * the state at ready, so a new context is not busy.
     */
    public boolean isBusy() {
        synchronized (lock) {
            return state != CommandHandler.LcState.eLC_State_file_selected &&
                    state != CommandHandler.LcState.eLC_State_ready;
        }
    }

    public boolean isFinished() {
        synchronized (lock) {
            return finished;
        }
    }


    public boolean isTimedOut() {
        synchronized (lock) {
            return timedOut;
        }
    }

    /**
     * True for every interface source other than LC.
     */
    public boolean isBleOrHce() {
        return !interfaceType.equals(PluginInterfaceSource.LC);
    }

    /**
     * For non-LC interfaces this returns the isBusy result and, while busy, also updates timedOut.
     * With startTime 2500 ms ago it sets timedOut true; with 1500 ms ago it sets it false. When
     * the context is not busy, timedOut is left unchanged. For LC it returns answerPending, which
     * LcRequestHandler holds true while it handles a request.
     */
    public boolean isReadyToSend() {

        if (isBleOrHce()) {

            boolean busy = isBusy();
            //check for timeout

            if (busy) {

                if (getElapsedMillis() > 2000) {
                    setTimedOut(true);
                } else {
                    setTimedOut(false);
                }
            }

            return busy;
        } else {
            return isAnswerPending();
        }

    }


    /**
     * setState runs first and clears finished and timedOut under the lock, while the later field
     * writes happen without it. The null checks guard the queues and buffer, although the
     * constructor assigns all of them before calling this method.
     */
    public void reset() {

        setState(CommandHandler.LcState.eLC_State_ready);

        if (session != null) {
            session.reset();
        }

        if (peripheralPlainQueue != null) {
            peripheralPlainQueue.clear();
        }

        if (peripheralEncryptedQueue != null) {
            peripheralEncryptedQueue.clear();
        }

        if (peripheralRawQueue != null) {
            peripheralRawQueue.clear();
        }

        if (centralPlainQueue != null) {
            centralPlainQueue.clear();
        }

        if (centralEncryptedQueue != null) {
            centralEncryptedQueue.clear();
        }

        if (centralRawQueue != null) {
            centralRawQueue.clear();
        }

        if (hcePlainQueue != null) {
            hcePlainQueue.clear();
        }

        if (hceEncryptedQueue != null) {
            hceEncryptedQueue.clear();
        }

        if (hceRawQueue != null) {
            hceRawQueue.clear();
        }

        if (tag1Buffer != null) {
            tag1Buffer.reset();
        }

        this.commands = new LinkedList();
        this.active = false;
        this.timedOut = false;
        this.finished = false;
        this.queued = false;
        this.queuedAt = 0;
        this.progress = 0;
        this.header = null;
        this.state = CommandHandler.LcState.eLC_State_ready;
        this.cancelled = false;
        this.locked = false;
        this.startTime = 0;
    }

    /**
     * Clears only the BLE peripheral and HCE raw queues; the BLE central raw queue keeps its
     * entries.
     */
    public void clearRawQueues() {
        synchronized (lock) {
            peripheralRawQueue.clear();
            hceRawQueue.clear();
        }

    }

    /**
     * Equality, like hashCode, depends only on interfaceType, so two contexts for the same
     * interface match each other as map keys or set members.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return equalsByInterface(o);
    }

    public final Queue getRawQueue(PluginInterfaceSource interfaceSource) {

        switch (interfaceSource) {
            case BLE_PERIPHERAL:
                return peripheralRawQueue;
            case BLE_CENTRAL:
                return centralRawQueue;
            case HCE:
                return hceRawQueue;
            default:
                return null;
        }
    }

    /**
     * Only PLAIN and ENCRYPTED_MACED_FILE_KEYS select a queue. Any other mode, or the LC
     * interface, yields null, which enqueueData treats as a silent drop and pollData treats as no
     * data.
     */
    public final Queue getQueue(PluginInterfaceSource interfaceSource, MessageMode messageMode) {

        if (messageMode == MessageMode.PLAIN) {

            switch (interfaceSource) {

                case BLE_PERIPHERAL:
                    return peripheralPlainQueue;
                case BLE_CENTRAL:
                    return centralPlainQueue;
                case HCE:
                    return hcePlainQueue;
                default:
                    return null;
            }
        }

        if (messageMode == MessageMode.ENCRYPTED_MACED_FILE_KEYS) {

            switch (interfaceSource) {

                case BLE_PERIPHERAL:
                    return peripheralEncryptedQueue;
                case BLE_CENTRAL:
                    return centralEncryptedQueue;
                case HCE:
                    return hceEncryptedQueue;
                default:
                    return null;
            }
        }

        return null;
    }

    public void clearTag1Buffer() {

        synchronized (lock) {
            tag1Buffer.reset();
        }
    }

    /**
     * Multiplying the interface hash by 31 keeps equal contexts, which share an interface type, at
     * equal hash codes.
     */
    @Override
    public int hashCode() {
        int result = getInterfaceType().hashCode();
        return 31 * result;
    }

    /**
     * Repeats the identity and class checks because this method is public and may be called
     * directly. Interface types are compared with == because they are enum constants.
     */
    public final boolean equalsByInterface(Object o) {


        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        return this.getInterfaceType() == ((ConnectionContext) o).getInterfaceType();
    }


    public void setHeader(byte opcode0, byte opcode1, byte responseCode0, byte responseCode1) {

        header = new byte[4];
        header[0] = opcode0;
        header[1] = opcode1;
        header[2] = responseCode0;
        header[3] = responseCode1;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setCounter(long counter) {
        this.counter = counter;
    }

    /**
     * Replaces rather than appends: any earlier commands are dropped, and the new list holds only
     * this one.
     */
    public void setCommand(ProjectFileId command) {


        synchronized (lock) {
            commands = new LinkedList();
            commands.addFirst(command);
        }
    }

    /**
     * Copies the given elements into a new list, so later changes to the caller's list do not
     * reach this context.
     */
    public void setCommands(LinkedList commands) {

        synchronized (lock) {
            this.commands = new LinkedList();
            this.commands.addAll(commands);
        }
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public void setOperation(CommandHandler.KeyType operation) {
        synchronized (lock) {
            this.operation = operation;
        }
    }

    /**
     * Delegates to transitionTo, so every state change also clears finished and timedOut.
     */
    public void setState(CommandHandler.LcState s) {
        transitionTo(s);
    }

    public void setDeviceState(AddressingMode deviceState) {
        this.deviceState = deviceState;
    }

    /**
     * Routes by this context's own interface. A queue that already holds 5000 entries rejects the
     * next add with LC_MESSAGE_QUEUE_FULL. A null queue (the LC interface or an unsupported mode)
     * drops the data without an error.
     */
    public void enqueueData(MessageMode messageMode,
                     byte[] data) throws com.telmerex.mobile.sdk.n0.b_2 {

        Queue queue = getQueue(getInterfaceType(), messageMode);

        if (queue != null) {

            if (queue.size() < 5000) {

                queue.add(data);
            } else {
                throw new com.telmerex.mobile.sdk.n0.b_2(ErrorCode.LC_MESSAGE_QUEUE_FULL,
                        "Queue full..current queue size: " + queue.size());
            }
        }
    }

    /**
     * queuedAt is stamped when the flag turns on and zeroed when it turns off, both under the
     * lock.
     */
    public void setQueued(boolean b) {
        synchronized (lock) {
            queued = b;

            if (queued) {
                queuedAt = System.currentTimeMillis();
            } else {
                queuedAt = 0;
            }
        }

    }

    /**
     * Writes first and checks the size afterwards. For example, with 5000 bytes held, appending
     * 200 gives 5200, which passes 5120, so the buffer is emptied, the earlier 5000 bytes are lost
     * as well, and an error is thrown. A failed write also empties the buffer.
     */
    public void appendTag1Data(byte[] data) throws com.telmerex.mobile.sdk.n0.b_2 {

        try {
            tag1Buffer.write(data);
        } catch (IOException e) {

            tag1Buffer.reset();

            throw new com.telmerex.mobile.sdk.n0.b_2(ErrorCode.GENERAL_ERROR,
                    "Error when writing to Tag 1 buffer, " + e.toString());
        }

        if (tag1Buffer.size() > 5120) {
            tag1Buffer.reset();
            throw new com.telmerex.mobile.sdk.n0.b_2(ErrorCode.GENERAL_ERROR,
                    "Lc Service Tag 1 buffer full");
        }
    }

    @Override
    public String toString() {

        String interfaceString;

        switch (interfaceType) {
            case BLE_PERIPHERAL:
                interfaceString = "BLE Peripheral";
                break;
            case BLE_CENTRAL:
                interfaceString = "BLE Central";
                break;
            case HCE:
                interfaceString = "HCE";
                break;
            case LC:
                interfaceString = "LC";
                break;
            default:
                interfaceString = "Unknown";
                break;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(String.format(
                Locale.getDefault(),
                "Connection Context with interface: %s, pending answer:%s ",
                interfaceString, answerPending));

        // The number printed here is the queuedAt timestamp in milliseconds.
        if (this.isQueued()) {
            builder.append(String.format(
                    Locale.getDefault(),
                    " context is queued, with ticket nr %d "
                    , this.getQueuedAt()));
        }

        return builder.toString();
    }


    /**
     * Follows the same empty-array rules as pollRawData, but reads the plain or encrypted queue
     * selected by messageMode.
     */
    public byte[] pollData(MessageMode messageMode) {

        Queue queue = getQueue(getInterfaceType(), messageMode);

        if (queue != null) {
            byte[] data = (byte[]) queue.poll();
            if (data != null) {
                return data;
            } else {
                return new byte[0];
            }
        }
        return new byte[0];
    }

    public void resetStartTime() {
        synchronized (lock) {
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Clearing finished and timedOut on each transition means both flags describe only the current
     * state.
     */
    public void transitionTo(CommandHandler.LcState nextState) {

        synchronized (lock) {
            state = nextState;
            finished = false;
            timedOut = false;
        }
    }

    public void setTimedOut(boolean value) {

        synchronized (lock) {
            timedOut = value;

        }
    }

    public void markAwaitingResponse() {
        this.awaitingResponse = true;
    }
}
