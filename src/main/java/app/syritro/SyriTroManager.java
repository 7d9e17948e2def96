/*
 * Coordinates BLE reader sessions over a BleGattServer, keeping at most one active request with a
 * timeout and one completed request waiting to be disconnected. The constructor registers the
 * manager as the transport's connection listener, so onConnected stores a request in
 * requestsByAddress, keyed by device address, and onDisconnected removes it, each reporting to the
 * SessionListener. startRequest makes a new BLE_Central request active, aborting any other active
 * one and disconnecting any pending one, then connects and posts a timeout on the main looper.
 * completeRequest cancels the timeout and moves the active request to pending, while failActive
 * disconnects it and reports onError.
 */
package app.syritro;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import app.ble.server.BleGattServer;
import app.ble.server.ConnectionListener;
import app.bluetooth.BluetoothReader;
import app.lib.types.InterfaceType;
import ble.state.DisconnectReason;

//Class to handle the concurrent BLE connectivity
public class SyriTroManager implements ConnectionListener {

    /**
     * Guards every read and write of requestsByAddress in registerDevice, removeDevice,
     * findByDevice and findByUuid.
     */
    public final Object lock = new Object();
    /**
     * Bound to the main looper, so the timeout task runs on the main thread whichever thread
     * schedules it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    //Requests indexed by the device mac address
    public final HashMap requestsByAddress;
    public final BleGattServer transport;
    public final byte[] secret;
    public final SessionListener listener;
    /**
     * The last timeout passed to beginRequest, kept only for failActive's timeout message.
     */
    public int timeoutMs;
    //Request currently active, waiting for completion
    public BluetoothReader activeRequest;
    //Request that completed and is awaiting disconnection
    public BluetoothReader pendingRequest;

    /**
     * One Runnable instance is reused for every timeout, so cancelTimeout's removeCallbacks finds
     * the posted one; a new Runnable per schedule could not be removed that way.
     */
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onTimeoutTask(SyriTroManager.this);
        }
    };

    public SyriTroManager(
        BleGattServer transport,
        byte[] secret,
        SessionListener listener
    ){
        this.transport = transport;
        this.listener = listener;
        this.requestsByAddress = new HashMap(10);
        // The secret is copied, so later changes to the caller's array do not reach requests built
        // here.
        this.secret = secret.clone();
        // From here on, transport connect and disconnect events arrive at onConnected and
        // onDisconnected.
        transport.setConnectionListener(this);

        this.timeoutMs = 0;
        this.activeRequest = null;
        this.pendingRequest = null;
    }

    public BluetoothReader createRequest(
        BluetoothDevice device,
        InterfaceType iface
    ){
        // The request is neither stored in the map nor made active.
        return this.buildRequest(device, iface);
    }

    public boolean isActiveDevice(BluetoothDevice device){
        if(activeRequest == null) return false;

        // Devices are compared, not requests, so any request for the same device counts.
        return activeRequest.getDevice().equals(device);
    }

    public void reset(){
        // Aborting the active request notifies listener.onError before the pending request is
        // disconnected.
        if(activeRequest != null) this.failActive(DisconnectReason.AbortByApp);

        if(pendingRequest != null){
            BluetoothReader request = pendingRequest;
            // Cleared before disconnectRequest, so the onDisconnected call it triggers does not
            // see the request as pending and disconnect it again.
            pendingRequest = null;
            this.disconnectRequest(request);
        }
    }

    public boolean startRequest(BluetoothDevice device, int timeoutMs){
        if(transport == null) return false;

        BluetoothReader incoming = this.newCentralRequest(device);
        if(activeRequest != null){
            //Check if same device
            if(incoming.equals(activeRequest)){
                return true;
            }else{
                // A different request aborts the previous one, and the listener gets onError with
                // AbortByApp.
                this.failActive(DisconnectReason.AbortByApp);
            }
        }

        if(pendingRequest != null){
            BluetoothReader request = pendingRequest;
            pendingRequest = null;
            this.disconnectRequest(request);
        }

        // Set before beginRequest, so failActive on the next lines finds it to disconnect and
        // report.
        activeRequest = incoming;
        boolean started = this.beginRequest(incoming, timeoutMs);
        if(!started) this.failActive(DisconnectReason.GeneralError);
        return started;
    }

    public void verifyActive(BluetoothDevice device){
        if(activeRequest == null) return;

        //Make a request again and just ask to connect
        BluetoothReader request = this.newCentralRequest(device);
        // Proceeds only when the device's central request equals the active one; otherwise nothing
        // happens.
        if(!activeRequest.equals(request)) return;

        // The new request object is connected, not activeRequest, and no new timeout is scheduled.
        if(!transport.connect(request)){
            this.failActive(DisconnectReason.GeneralError);
        }
    }

    @Override
    public void onConnected(BluetoothDevice device){
        // registerDevice returns false only for a null device; otherwise it replaces any entry for
        // that address with a BLE_Unknown request.
        boolean added = this.registerDevice(device, InterfaceType.BLE_Unknown);
        if(!added) return;

        //Just report connected
        BluetoothReader request = this.findRequest(device);
        listener.onConnected(request);
    }

    @Override
    public void onDisconnected(BluetoothDevice device){
        // A device with no stored request, including one already removed by an earlier disconnect,
        // is ignored, so a repeated event notifies nothing.
        BluetoothReader request = this.findRequest(device);
        if(request == null) return;

        if(activeRequest != null && request.equals(activeRequest)){
            //Nothing to do for the active request
        }

        if(pendingRequest != null && request.equals(pendingRequest)){
            BluetoothReader old = pendingRequest;
            pendingRequest = null;
            // When the disconnect succeeds, disconnectRequest calls back into this method, which,
            // with pending now null, removes the device and notifies; returning here avoids doing
            // both twice.
            if(this.disconnectRequest(old)) return;
        }

        // removeDevice fails only for a null device, which findRequest already ruled out.
        boolean removed = this.removeDevice(device);
        if(!removed) return;

        listener.onDisconnected(request);
    }

    public boolean completeRequest(UUID readerUuid){
        if(activeRequest == null) return false;

        // The UUID is looked up among requests stored by onConnected, and the result must then
        // equal the active request.
        BluetoothReader request = this.findByUuid(readerUuid);
        if(request == null) return false;

        if(!activeRequest.equals(request)) return false;

        request.markFinished();
        // Cancelling here keeps an already posted timeout from failing a request that has
        // finished.
        this.cancelTimeout();
        // The request stays pending until startRequest, reset or a transport disconnect event for
        // its device disconnects it.
        pendingRequest = activeRequest;
        activeRequest = null;
        return true;
    }

    public BluetoothReader findRequest(BluetoothDevice device){
        return this.findByDevice(device);
    }

    public final BluetoothReader newCentralRequest(BluetoothDevice device){
        return new BluetoothReader(device, this.secret, InterfaceType.BLE_Central);
    }

    public final BluetoothReader buildRequest(
        BluetoothDevice device,
        InterfaceType iface
    ){
        return new BluetoothReader(device, this.secret, iface);
    }

    public final boolean registerDevice(BluetoothDevice device, InterfaceType iface){
        if(device == null) return false;

        synchronized(lock){
            BluetoothReader request = this.buildRequest(device, iface);
            // A later registration for the same address replaces the earlier request.
            requestsByAddress.put(device.getAddress(), request);
            return true;
        }
    }

    public final boolean beginRequest(BluetoothReader request, int timeoutMs){
        if(request == null) return false;

        // Stored before connecting, so the timeout message reports the value actually used.
        this.timeoutMs = timeoutMs;
        boolean started = transport.connect(request);
        // No timeout is scheduled when the connect fails.
        if(!started) return false;

        this.scheduleTimeout(timeoutMs);
        return true;
    }

    public final boolean disconnectRequest(BluetoothReader request){
        if(request == null) return false;

        boolean disconnected = transport.disconnect(request);
        // On success the disconnect handling runs at once, removing the device and notifying the
        // listener without waiting for the transport callback.
        if(disconnected) this.onDisconnected(request.getDevice());
        return disconnected;
    }

    public final boolean removeDevice(BluetoothDevice device){
        if(device == null) return false;

        synchronized(lock){
            requestsByAddress.remove(device.getAddress());
            // True for any non-null device, whether or not it was stored.
            return true;
        }
    }

    public final BluetoothReader findByDevice(BluetoothDevice device){
        if(device == null) return null;

        synchronized(lock){
            return (BluetoothReader) requestsByAddress.get(device.getAddress());
        }
    }

    public final BluetoothReader findByUuid(UUID uuid){
        if(uuid == null) return null;

        synchronized(lock){
            // A linear scan returning the first match; HashMap iteration order is unspecified, so
            // if two requests share a UUID which one is found is not fixed.
            Iterator it = requestsByAddress.values().iterator();
            while(it.hasNext()){
                BluetoothReader request = (BluetoothReader) it.next();
                if(request.getReaderUuid().equals(uuid)) return request;
            }
        }

        // Also reached when the map is empty.
        return null;
    }

    public final void failActive(DisconnectReason failure){
        if(activeRequest == null) return;

        // Cancelled first, so the timeout cannot fire again for a request already failed.
        this.cancelTimeout();
        BluetoothReader request = activeRequest;
        // Cleared before disconnecting, so isActiveDevice and completeRequest see no active
        // request during the callbacks that follow.
        activeRequest = null;
        this.disconnectRequest(request);

        //Notify the fail
        String message = "Unknown error";
        // With Timeout and timeoutMs 5000 the message is "timeout of 5000 milliseconds reached";
        // GeneralError falls through to "Unknown error".
        if(failure == DisconnectReason.Timeout){
            message = "timeout of " + timeoutMs + " milliseconds reached";
        }else if(failure == DisconnectReason.AbortByApp){
            message = "aborted by app";
        }
        // The listener is told even when disconnectRequest returned false.
        listener.onError(request, failure, message);
    }

    public static void onTimeoutTask(SyriTroManager manager){
        // Static bridge that the anonymous timeoutTask calls on its owning manager.
        manager.onTimeout();
    }

    public final void onTimeout(){
        // Runs on the main thread through handler, after timeoutMs without completion or failure.
        this.failActive(DisconnectReason.Timeout);
    }

    public final void scheduleTimeout(int timeoutMs){
        //Start task to cancel reading later
        handler.postDelayed(timeoutTask, timeoutMs);
    }

    public final void cancelTimeout(){
        //Remove any pending timeout task
        handler.removeCallbacks(timeoutTask);
    }
}
