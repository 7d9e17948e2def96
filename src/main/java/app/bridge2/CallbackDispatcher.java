/*
 * Connects the transceiver side of the bridge with InterfaceManager in both directions. The notify
 * methods and handleAdvertisement pass interface events out to the TelmerexTransceiver, and the
 * remaining methods hand plugin requests straight to the manager and return its answers unchanged.
 * handleAdvertisement is the only method with logic of its own: it turns a raw advertisement into
 * a ScanResult2. InterfaceManager calls back into this class through its dispatcher field, so the
 * two objects refer to each other, and the manager must be set before any delegating method runs.
 */
package app.bridge2;

import android.bluetooth.BluetoothDevice;

import app.model.ScanResult2;
import app.model.SdkStatus;
import app.nfc.TelmerexTransceiver;

import com.telmerex.mobile.sdk.error.OperationResult;

import java.util.Arrays;
import java.util.UUID;

import plugin.api.AddressingMode;
import plugin.api.InterfaceState;
import plugin.api.PluginInterfaceSource;

/**
 * Forwards interface events to the TelmerexTransceiver and plugin requests to the
 * InterfaceManager. Every notify method does nothing when listener is null.
 */
public class CallbackDispatcher {
    /**
     * Final and possibly null, so every use of it is guarded.
     */
    public final TelmerexTransceiver listener;
    /**
     * Mutable and public; the delegating methods dereference it without a null check.
     */
    public InterfaceManager manager;

    public CallbackDispatcher(final TelmerexTransceiver listener, InterfaceManager manager){
        this.listener = listener;
        this.manager = manager;
    }

    public void notifyConnectionEvent(final SdkStatus status, final PluginInterfaceSource interfaceKey, final UUID deviceId){
        if(listener != null) {
            listener.selectApplication(status, deviceId, interfaceKey);
        }
    }

    /**
     * In the shown code, InterfaceManager calls this only after SessionState.releaseInterface has
     * returned true for the session.
     */
    public void notifyConnected(final PluginInterfaceSource interfaceKey, final UUID fingerprint){
        if(listener != null) {
            listener.closeChannel(fingerprint, interfaceKey);
        }
    }

    public void notifyStateChange(PluginInterfaceSource src, InterfaceState state) {
        if(listener != null) {
            listener.confirmInterfaceBindRequest(src, state);
        }
    }

    /**
     * Builds a ScanResult2 and hands it to the listener. When overflow is false the advertisement
     * bytes are never read, and the result carries CONNECTABLE mode with empty capabilities. Every
     * failed check throws inside the try, so the advertisement is dropped and nobody is notified.
     */
    public void handleAdvertisement(byte[] advertisement, boolean overflow, long ts, int rssi, int txPower,
                                    UUID fingerprint, BluetoothDevice device, PluginInterfaceSource interfaceKey) {
        ScanResult2.ReaderMode readerMode = ScanResult2.ReaderMode.CONNECTABLE;
        try {
            // A device is required even without overflow data, because ScanResult2 carries it and
            // InterfaceManager.sendPayload later reads it back through getDevice.
            if (null == device) {
                throw new Exception();
            }
            final TlvStream stream = new TlvStream();
            byte[] readerCaps = new byte[0];
            if (overflow) {
                // The overflow payload must start with a 0x00 byte, and the TLV records follow it.
                // An empty array fails here with an index exception, which the catch also absorbs.
                if (advertisement[0] != 0x00) {
                    throw new Exception();
                }
                // Example: {0x00, 0x00,0x01,0x01, 0x01,0x02,0xAA,0xBB} loads seven bytes. They
                // hold tag 0x00 with data 0x01 and tag 0x01 with data AA BB, which gives SLEEP
                // mode and capabilities {AA, BB}.
                stream.load(Arrays.copyOfRange(advertisement, 1, advertisement.length));
                // findTlv throws when a tag is absent, so an overflow payload must contain both
                // tag 0x00 and tag 0x01.
                final Frame modeFrame = stream.findTlv(0x00);
                if (modeFrame.getLength() != (byte) 0x01) {
                    throw new Exception();
                }
                // Only the mode bytes 0x00 and 0x01 are accepted; any other value rejects the
                // whole advertisement.
                switch (modeFrame.getData()[0]) {
                    case 0x00:
                        readerMode = ScanResult2.ReaderMode.CONNECTABLE;
                        break;
                    case 0x01:
                        readerMode = ScanResult2.ReaderMode.SLEEP;
                        break;
                    default:
                        throw new Exception();
                }
                final Frame modeData = stream.findTlv(0x01);
                // The capabilities record must report a length from 1 to 8.
                if (modeData.getLength() > (byte) 0x08 || modeData.getLength() < (byte) 0x01) {
                    throw new Exception();
                }
                readerCaps = modeData.getData();
            }
            // The rssi, txPower and timestamp values are passed through without any check.
            final ScanResult2 scanRes = new ScanResult2(readerMode, readerCaps, rssi, txPower, ts, fingerprint, device);
            if(listener != null) {
                listener.setSessionKey(interfaceKey, scanRes);
            }
        } catch(final Exception e) {
            // Data is invalid. device stays unchanged
        }
    }

    public boolean isBleActive() {
        return manager.isBleActive();
    }

    public boolean checkActivation(long counterId, AddressingMode addr, PluginInterfaceSource src) throws OperationResult {
        return manager.checkInterfaceActivated(counterId, addr, src);
    }

    public boolean sendPayload(ScanResult2 devRef, final int payloadSize) {
        return manager.sendPayload(devRef, payloadSize);
    }

    public boolean isInterfaceReady(PluginInterfaceSource interfaceKey) {
        return manager.isInterfaceReady(interfaceKey);
    }

    public void stopInterfaces() {
        manager.stopInterfaces();
    }

    public boolean transmitHce(long counter, AddressingMode addressingMode, PluginInterfaceSource interfaceKey) {
        return manager.transmitHce(counter, addressingMode, interfaceKey);
    }

    public boolean activateInterface(long counter, AddressingMode addressingMode, PluginInterfaceSource valueOf) throws OperationResult {
        return manager.activateInterface(counter, addressingMode, valueOf);
    }

    public void notifyDataSent(long counter, AddressingMode addressingMode, PluginInterfaceSource interfaceKey) {
        if(listener != null) {
            listener.signalStatus(counter, addressingMode, interfaceKey);
        }
    }

    public void notifyDataReceived(long counter, AddressingMode addressingMode, PluginInterfaceSource valueOf) {
        if(listener != null) {
            listener.awaitNotification(counter, addressingMode, valueOf);
        }
    }

    public boolean deactivateInterface(long counter, AddressingMode addressingMode, PluginInterfaceSource valueOf) {
        return manager.deactivateInterface(counter, addressingMode, valueOf);
    }
}
