/*
 * Bridges an NfcConnectivity driver to a ProtocolListener. Control calls go to the driver, and
 * driver events arriving through the HceEventListener methods are passed on to the listener tagged
 * with LibSource.LibSourceHce. When the device check reports emulation, no driver is created and
 * most control calls return a fixed result. On success, enableService and disableService keep a
 * one-permit semaphore taken until onServiceDisabled or onServiceReset posts a task to a private
 * HandlerThread that releases it. initialize must come first, since control calls return false or
 * do nothing while hceDriver is null.
 */
package app.hce;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import app.hce2.HceEventListener;
import app.hce2.HceUtils;
import app.lib.types.AddressingMode;
import app.lib.types.LibSource;
import app.lib.types.LibState;
import app.lib.types.ProtocolListener;
import app.model.HceDeviceCheck;

import com.telmerex.mobile.sdk.connectivity.ConnectivityException;
import com.telmerex.mobile.sdk.errors.SdkException;

import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class HceLib implements HceEventListener {

    public static final LibSource source = LibSource.LibSourceHce;
    /**
     * Evaluated once when the class loads, so every instance shares the same emulated or
     * driver-backed behaviour.
     */
    public static final boolean emulated = HceDeviceCheck.isEmulated();

    public Context context;
    /**
     * Runs the tasks posted by onServiceDisabled and onServiceReset on this thread, in posting
     * order.
     */
    public HandlerThread thread;
    public Handler handler;
    /**
     * Holds one permit, so at most one AID enable or disable is in flight. It is released in the
     * same method on failure, or later by unlockAfterPost.
     */
    public Semaphore lock;
    public ProtocolListener callback;

    public NfcConnectivity hceDriver;
    public HceState hceState;
    public NfcAdapterState nfcState;

    public boolean activated = false;

    public static boolean debugEnabled = false;

    public HceLib(Context context) {
        if (debugEnabled) {
            this.log("INIT HCE Lib");
        }
        this.context = context;
        this.activated = false;

        this.lock = new Semaphore(1);

        this.thread = new HandlerThread("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib");
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());

        if (debugEnabled) {
            this.log("HCE Lib THREAD ID: " + this.thread.getThreadId());
        }
    }

    public final void log(String message) {
        HceUtils.logDebug("HceLib", message);
    }

    public final void notifyState(LibState state) {
        if (this.callback != null) {
            this.callback.onStateChanged(source, state);
        }
    }

    /**
     * A null listener is refused with false and the previous one stays in place.
     */
    public synchronized boolean setCallback(ProtocolListener callback) {
        if (callback == null) {
            return false;
        }
        else {
            this.callback = callback;
            return true;
        }
    }

    // Taken before an AID is enabled or disabled; released once the driver reports back.
    public final void acquireLock() throws SdkException {
        // Waits at most 1000 ms for the permit; a timeout and an interrupt both end in
        // SdkException. Callers are synchronized methods, so the object monitor stays held during
        // this wait.
        try {
            if (!this.lock.tryAcquire((long)1000, TimeUnit.MILLISECONDS)) {
                if (debugEnabled) {
                    this.log("Error while acquire the lock");
                }
                throw new SdkException("Error while acquire the lock");
            }
        }
        catch (InterruptedException e) {
            if (debugEnabled) {
                this.log("Error while acquire the lock");
            }
            throw new SdkException("Error while acquire the lock");
        }
    }

    public synchronized void initialize() throws SdkException {
        // In emulation the library counts as activated but reports LibStateErrorNotActivated, and
        // hceDriver stays null, so connectHceService below is skipped.
        if (emulated) {
            this.activated = true;
            this.notifyState(LibState.LibStateErrorNotActivated);
        }
        else {
            try {
                this.hceDriver = new NfcConnectivity(this.context, this);
                this.activated = true;
            }
            catch (ConnectivityException e) {
                throw new SdkException(e);
            }
        }
        this.hceState = HceState.HceStateUnknown;
        if (this.hceDriver != null && this.activated) {
            this.hceDriver.connectHceService();
        }
    }

    @Override
    public void onResponse(NfcAdapterState state) {
        if (debugEnabled) {
            this.log("New HCE adapter state: " + state.toString());
        }
        // Repeated reports of the same adapter state are ignored, and only Off is acted on; On is
        // recorded by onError on HceStateInitDone. Example: after InitDone sets On, an Off report
        // notifies LibStateErrorNotActivated once, and a second Off is dropped.
        if (state == this.nfcState) {
            return;
        }
        switch (state) {
            case NfcAdapterStateOff: {
                this.nfcState = NfcAdapterState.NfcAdapterStateOff;
                this.notifyState(LibState.LibStateErrorNotActivated);
            }
        }
    }

    @Override
    public void onServiceAdded(long timestamp, AddressingMode sent) {
        if (debugEnabled) {
            this.log("Callback: nfcConnectivityDidAddAid");
        }
    }

    @Override
    public void onServiceEnabled(long timestamp, AddressingMode sent) {
        if (debugEnabled) {
            this.log("Callback: nfcConnectivityDidRemoveAid");
        }
    }

    @Override
    public void onError(HceState state) {
        // The state is stored before mapping, so hceState also keeps states that fall to the
        // default branch.
        this.hceState = state;
        if (debugEnabled) {
            this.log("New HCE state: " + this.hceState.toString());
        }
        switch (state) {
            case HceStateUnknown: {
                this.notifyState(LibState.LibStateUnknown);
                break;
            }
            case HceStateInitDone: {
                this.nfcState = NfcAdapterState.NfcAdapterStateOn;
                this.notifyState(LibState.LibStateInitDone);
                break;
            }
            case HceStateNotActive: {
                this.notifyState(LibState.LibStateDisabled);
                break;
            }
            case HceStateActive: {
                this.notifyState(LibState.LibStateEnabled);
                break;
            }
            case HceStateConnected: {
                this.notifyState(LibState.LibStateConnected);
                break;
            }
            case HceStateDisconnected: {
                this.notifyState(LibState.LibStateDisconnected);
                break;
            }
            case HceStateErrorNotSupported: {
                this.notifyState(LibState.LibStateErrorNotSupported);
                break;
            }
            case HceStateErrorGeneral: {
                this.notifyState(LibState.LibStateErrorGeneral);
                break;
            }
            // HceStateInit and HceStateIdle have no case above and land here, so they are reported
            // as LibStateErrorGeneral.
            default:
                this.notifyState(LibState.LibStateErrorGeneral);
                break;
        }
    }

    /**
     * Emulation counts as ready. Otherwise the result is the driver's HCE support flag, or false
     * before initialize.
     */
    public synchronized boolean isReady() {
        if (emulated) {
            return true;
        }
        if (this.hceDriver == null) {
            return false;
        }
        return this.hceDriver.getHceSupported();
    }

    public final void releaseLock() {
        this.lock.release();
    }

    /**
     * Takes no permit and waits for no driver event; it returns true as soon as addAid returns.
     */
    public synchronized boolean addService(long timestamp, AddressingMode sent) throws SdkException {
        if (debugEnabled) {
            this.log("Add Service " + timestamp);
        }
        if (emulated) {
            return true;
        }
        if (this.hceDriver == null) {
            return false;
        }
        try {
            this.hceDriver.addAid(timestamp, sent);
            return true;
        }
        catch (ConnectivityException e) {
            throw new SdkException("Error during enable HCE service", e);
        }
    }

    @Override
    public void onServiceAddedWithUuid(long timestamp, AddressingMode sent, UUID cardUUID) {
        if (this.callback != null) {
            this.callback.handleIncoming(source, timestamp, sent, cardUUID);
        }
    }

    public synchronized void disableHce() {
        if (this.hceDriver != null) {
            this.hceDriver.removeAllAids(false);
        }
    }

    public synchronized boolean disableService(long timestamp, AddressingMode sent) throws SdkException {
        if (debugEnabled) {
            this.log("Disable Service " + HceUtils.toHex(HceUtils.longToBytes(timestamp)));
        }
        if (emulated) {
            return true;
        }
        if (this.hceDriver == null) {
            return false;
        }
        try {
            // If the permit is not obtained in time, SdkException leaves before the driver is
            // called, so nothing needs releasing.
            this.acquireLock();
            boolean success = this.hceDriver.disableAid(timestamp, sent, false);
            // On false the permit is given back here. On true it stays taken until a task posted
            // by onServiceDisabled or onServiceReset releases it.
            if (!success) {
                this.releaseLock();
            }
            return success;
        }
        catch (ConnectivityException e) {
            this.releaseLock();
            throw new SdkException("Error during disable HCE service", e);
        }
    }

    @Override
    public void onServiceDisabled(final long timestamp, final AddressingMode sent) {
        if (debugEnabled) {
            this.log("Callback: nfcConnectivityDidDisableAid");
        }
        // The listener call and the permit release run on the handler thread in that order, so a
        // waiting enable or disable gets the permit only after onAbort returns.
        this.handler.post(new Runnable() {

            @Override
            public void run() {
                if (HceLib.getCallback(HceLib.this) != null) {
                    HceLib.getCallback(HceLib.this).onAbort(HceLib.getSource(), timestamp, sent);
                }
                // Releases even when no listener is set; without it the next acquireLock times
                // out.
                HceLib.unlockAfterPost(HceLib.this);
            }
        });
    }

    public synchronized boolean enableService(long timestamp, AddressingMode sent) throws SdkException {
        if (debugEnabled) {
            this.log("Enable Service " + timestamp);
        }
        if (emulated) {
            // Unlike the other control methods, this one returns false in emulation.
            return false;
        }
        if (this.hceDriver == null) {
            return false;
        }
        // Support is checked before the lock, so an unsupported device returns false without
        // taking the permit.
        if (!this.hceDriver.getHceSupported()) {
            return false;
        }
        try {
            this.acquireLock();
            boolean enabled = this.hceDriver.enableAid(timestamp, sent);
            // On success the permit stays taken for the posted task. A false result gives it back
            // and becomes an SdkException.
            if (enabled) return true;
            this.releaseLock();
            throw new SdkException("Error during enable HCE service");
        }
        catch (ConnectivityException e) {
            this.releaseLock();
            throw new SdkException("Error during enable HCE service", e);
        }
    }

    @Override
    public void onServiceReset(final long timestamp, final AddressingMode sent) {
        if (debugEnabled) {
            this.log("Callback: nfcConnectivityDidEnableAid");
        }
        // Same pattern as onServiceDisabled, but the listener is told onTimeout.
        this.handler.post(new Runnable() {

            @Override
            public void run() {
                if (HceLib.getCallback(HceLib.this) != null) {
                    HceLib.getCallback(HceLib.this).onTimeout(HceLib.getSource(), timestamp, sent);
                }
                HceLib.unlockAfterPost(HceLib.this);
            }
        });
    }

    @Override
    public void onDataSent(long timestamp, AddressingMode sent, byte[] hexData, UUID cardUUID) {
        if (this.callback != null) {
            // The driver's onDataSent is passed on as the listener's onDataReceived;
            // onDataReceived below maps to onDataSent.
            this.callback.onDataReceived(source, timestamp, sent, hexData, cardUUID);
        }
    }

    /**
     * Does nothing in emulation or before initialize; otherwise the response goes to the driver
     * unchanged.
     */
    public synchronized void forwardApdu(long identifier, AddressingMode addressingmode, byte[] response) {
        if (emulated) {
            return;
        }
        if (this.hceDriver == null) {
            return;
        }
        this.hceDriver.sendResponse(identifier, addressingmode, response);
    }

    public synchronized boolean removeService(long timestamp, AddressingMode sent) throws SdkException {
        if (debugEnabled) {
            this.log("Remove Service " + timestamp);
        }
        if (emulated) {
            return true;
        }
        if (this.hceDriver == null) {
            return false;
        }
        try {
            // Like addService, this takes no permit.
            this.hceDriver.removeAid(timestamp, sent, false);
            return true;
        }
        catch (ConnectivityException e) {
            throw new SdkException("Error during enable HCE service", e);
        }
    }

    @Override
    public void onDataReceived(long timestamp, AddressingMode sent, byte[] hexData, UUID cardUUID) {
        if (this.callback != null) {
            this.callback.onDataSent(source, timestamp, sent, hexData, cardUUID);
        }
    }

    @Override
    public void onServiceRemoved(UUID cardUUID) {
        if (this.callback != null) {
            this.callback.onDisconnect(source, cardUUID);
        }
    }

    public static LibSource getSource() {
        return source;
    }

    /**
     * Static accessors that the anonymous Runnables above use to reach this instance's listener
     * and to release its permit.
     */
    public static ProtocolListener getCallback(HceLib hceLib) {
        return hceLib.callback;
    }

    public static void unlockAfterPost(HceLib hceLib) {
        hceLib.releaseLock();
    }
}
