/*
 * Bound service that relays between two binder clients: an event callback set through
 * registerCallback and an APDU handler set through registerApduHandler. Calls on the returned stub
 * are forwarded across: sendApdu, registerService and setFlags reach the event callback as onApdu,
 * onExchange and onError, while setSettings reaches the APDU handler as onApduResponse. Both
 * callbacks sit in plain fields shared by every stub this service hands out, so the latest
 * registration wins. Unbinding and task removal send onReset to the event callback.
 */
package transport.hce;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import app.hce.HceApduHandlerCallback;
import app.hce.HceLibCallback;
import app.hce.HceLibExchangeServiceInterface;

public class CardEmulationService extends Service {
    /**
     * Cleared by unregisterCallback and onTaskRemoved but not by onUnbind; while null,
     * registerService throws and the other forwards are dropped.
     */
    public HceLibCallback eventCallback = null;
    public HceApduHandlerCallback responseListener = null;

    @Override
    public boolean onUnbind(Intent intent) {
        // onUnbind runs once all clients have unbound; a RemoteException from a dead callback is
        // ignored so the unbind still completes.
        stopSelf();
        if (eventCallback != null) {
            try {
                eventCallback.onReset();
            } catch (RemoteException e) {
            }
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return 2;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
        if (eventCallback != null) {
            try {
                eventCallback.onReset();
            } catch (RemoteException e) {
            }
        }
        eventCallback = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new stub, but all stubs write the same two service fields.
        return new HceLibExchangeServiceInterface.HceLibExchangeServiceStub() {
            @Override
            public void registerCallback(HceLibCallback hceLibCallback) {
                eventCallback = hceLibCallback;
            }

            @Override
            public void setFlags(int flags) throws RemoteException {
                if (eventCallback != null) {
                    eventCallback.onError(flags);
                }
            }

            @Override
            public void registerApduHandler(HceApduHandlerCallback hceApduHandlerCallback) {
                responseListener = hceApduHandlerCallback;
            }

            @Override
            public void unregisterApduHandler(HceApduHandlerCallback hceApduHandlerCallback) {
                // The argument is ignored; any caller clears whichever handler is registered.
                responseListener = null;
            }

            @Override
            public boolean registerService(long sequence, byte keyIndex, String sessionId, byte[] payload) throws RemoteException {
                // Only this forward reports a missing callback, by throwing; HceApduService turns
                // that into a failure status.
                if (eventCallback != null) {
                    eventCallback.onExchange(sequence, keyIndex, sessionId, payload);
                    return true;
                }
                throw new RemoteException("HCE Callback is not set");
            }

            @Override
            public void unregisterCallback(HceLibCallback hceLibCallback) {
                eventCallback = null;
            }

            @Override
            public void setSettings(byte[] data) throws RemoteException {
                // The bytes become the APDU handler's response, which HceApduService sends to the
                // reader followed by the success status.
                if (responseListener != null) {
                    responseListener.onApduResponse(data);
                }
            }

            @Override
            public void sendApdu(long sequence, byte keyIndex, byte[] apdu) throws RemoteException {
                if (eventCallback != null) {
                    eventCallback.onApdu(sequence, keyIndex, apdu);
                }
            }
        };
    }
}
