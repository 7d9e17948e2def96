package app.hce2;

import app.hce.HceState;
import app.hce.NfcAdapterState;
import app.lib.types.AddressingMode;

import java.util.UUID;

/**
 * HCE event listener
 *
 * <p />
 * Implementation
 * <pre class="prettyprint">
 *  new HceEventListener() {
 *       public void onDataReceived(long telmerexAid, AddressingMode addressingMode, byte[] data, UUID identifier) {
 *       }
 *       public void onServiceAdded(long telmerexAid, AddressingMode addressingMode) {
 *       }
 *       public void onServiceAddedWithUuid(long telmerexAid, AddressingMode addressingMode, UUID identifier) {
 *       }
 *       public void onServiceRemoved(UUID identifier) {
 *       }
 *       public void onServiceDisabled(long telmerexAid, AddressingMode addressingMode) {
 *       }
 *       public void onServiceEnabled(long telmerexAid, AddressingMode addressingMode) {
 *       }
 *       public void onResponse(NfcAdapterState hceNfcState) {
 *       }
 *       public void onError(HceState hceState) {
 *       }
 *       public void onServiceReset(long telmerexAid, AddressingMode addressingMode) {
 *       }
 *       public void onDataSent(long telmerexAid, AddressingMode addressingMode, byte[] data, UUID identifier) {
 *       }
 *     };
 * </pre>
 */
public interface HceEventListener {
    /**
     * Callback Message received. */
    void onDataReceived(long telmerexAid, AddressingMode addressingMode, byte[] data, UUID identifier);

    /**
     * Callback Service added. */
    void onServiceAdded(long telmerexAid, AddressingMode addressingMode);

    /**
     * Callback Service added with a unique identifier. */
    void onServiceAddedWithUuid(long telmerexAid, AddressingMode addressingMode, UUID identifier);

    /**
     * Callback Service removed. */
    void onServiceRemoved(UUID identifier);

    /**
     * Callback Service disabled. */
    void onServiceDisabled(long telmerexAid, AddressingMode addressingMode);

    /**
     * Callback Service enabled. */
    void onServiceEnabled(long telmerexAid, AddressingMode addressingMode);

    /**
     * Response of the NFC adapter. */
    void onResponse(NfcAdapterState nfcAdapterState);

    /**
     * Callback Service error. */
    void onError(HceState hceState);

    /**
     * Callback Service reset. */
    void onServiceReset(long telmerexAid, AddressingMode addressingMode);

    /**
     * Callback Message sent. */
    void onDataSent(long telmerexAid, AddressingMode addressingMode, byte[] data, UUID identifier);
}
