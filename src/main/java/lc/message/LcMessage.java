/*
 * Holds one message: version, kind, source and destination, an optional sub-file name, a
 * timestamp, a label, a transport and a payload byte array. toJson flattens it into a JSONObject
 * under the key constants declared at the top, encoding the payload as a string. Equality and
 * hashing cover source, destination, payload contents, sub-file, timestamp and label.
 */
package lc.message;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import com.telmerex.mobile.sdk.g.g_2;

import app.reader.ErrorFactory;
import sdk.model.TransportInterface;

public final class LcMessage {

    // values for JSON storage
    public static String STORAGE_VERSION = "storageVersion";
    public static String LC_MESSAGE_VERSION = "lcMessageVersion";
    public static String SOURCE = "source";
    public static String DESTINATION = "destination";
    public static String DATA = "data";
    public static String FILE_INFO = "fileInfo";
    public static String FILE_NAME = "fileName";
    public static String MOBILE_APP_ID = "mobileAppId";
    public static String MOBILE_APP_INSTANCE_ID = "mobileAppInstanceId";
    public static String RF_INTERFACE = "rfInterface";

    /**
     * toJson writes version under storageVersion and kind under lcMessageVersion.
     */
    public int version;
    public int kind;
    public LcSource source;
    public LcDestination destination;
    public byte[] payload;
    public FileName subFile;
    public long timestamp;
    public String label;
    public TransportInterface transport;

    public LcMessage(int version, int kind, LcSource source, LcDestination destination, FileName subFile, long timestamp, String label, TransportInterface transport, byte[] payload) {
        this.version = version;
        this.kind = kind;
        this.source = source;
        this.destination = destination;
        this.subFile = subFile;
        this.timestamp = timestamp;
        this.label = label;
        // The object keeps its own copy of the payload, and getPayload returns a fresh copy, so
        // callers can't alter the stored bytes; a null payload throws NullPointerException here.
        this.payload = payload.clone();
        this.transport = transport;
    }

    public static JSONObject toJson(LcMessage message) throws JSONException {
        JSONObject jsonMessage = new JSONObject();
        jsonMessage.put(STORAGE_VERSION, message.getVersion());
        jsonMessage.put(LC_MESSAGE_VERSION, message.getKind());
        jsonMessage.put(SOURCE, message.getSource());
        jsonMessage.put(DESTINATION, message.getDestination());
        // The timestamp is written under the mobileAppId key and the label under
        // mobileAppInstanceId.
        jsonMessage.put(MOBILE_APP_ID, message.getTimestamp());
        jsonMessage.put(MOBILE_APP_INSTANCE_ID, message.getLabel());

        String rfInterfaceName;
        // Switching on a null transport throws NullPointerException; BLE_PERIPHERAL is written as
        // BLE, and any transport outside the three cases is written as UNKNOWN.
        switch (message.getTransport()) {
            case BLE_CENTRAL:
                rfInterfaceName = "BLE_CENTRAL";
                break;
            case BLE_PERIPHERAL:
                rfInterfaceName = "BLE";
                break;
            case HCE:
                rfInterfaceName = "HCE";
                break;
            default:
                rfInterfaceName = "UNKNOWN";
        }
        jsonMessage.put(RF_INTERFACE, rfInterfaceName);

        // The sub-file is nested two levels deep, as fileInfo holding an object whose fileName
        // entry is FileName's own JSON; with no sub-file the fileInfo key is left out.
        if (message.getSubFile() != null) {
            JSONObject jsonSubFile = FileName.toJson(message.getSubFile());
            JSONObject jsonFileInfo = new JSONObject();
            jsonFileInfo.put(FILE_NAME, jsonSubFile);
            jsonMessage.put(FILE_INFO, jsonFileInfo);
        }

        byte[] payload = message.getPayload();
        if (payload == null) {
            throw new JSONException("Data must not be null");
        }
        try {
            // Any g_2 thrown while encoding is rethrown as a JSONException carrying the string
            // form of e.a(), so callers only handle JSONException.
            String data = ErrorFactory.encode(payload);
            jsonMessage.put(DATA, data);
        } catch (g_2 e) {
            throw new JSONException(e.a().toString());
        }

        return jsonMessage;
    }

    public byte[] getPayload() {
        return payload.clone();
    }

    public LcDestination getDestination() {
        return destination;
    }

    public FileName getSubFile() {
        return subFile;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || o.getClass() != LcMessage.class) {
            return false;
        }

        LcMessage message = (LcMessage) o;

        // Enum constants are compared by identity.
        if (source != message.getSource()) {
            return false;
        }

        if (destination != message.getDestination()) {
            return false;
        }


        // Compares payload contents, not array identity.
        if (!Arrays.equals(payload, message.getPayload())) {
            return false;
        }

        if (subFile == null) {
            if (message.getSubFile() != null) {
                return false;
            }
        } else {
            if (!subFile.equals(message.getSubFile())) {
                return false;
            }
        }

        if (timestamp != message.getTimestamp()) {
            return false;
        }

        if (label == null ? message.getLabel() != null : !label.equals(message.getLabel())) {
            return false;
        }

        // Version, kind and transport take no part in equality, and hashCode leaves them out too,
        // so the two stay consistent.
        return true;
    }


    public int getVersion() {
        return version;
    }

    public int getKind() {
        return kind;
    }

    public TransportInterface getTransport() {
        return transport;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getLabel() {
        return label;
    }


    @Override
    public int hashCode() {
        // Starts at 359 and folds in each field with multiplier 31; a null source or destination
        // makes this throw NullPointerException.
        int result = 359;


        result = 31 * result +
                source.hashCode();
        result = 31 * result +
                destination.hashCode();

        result = 31 * result +
                (payload != null ? Arrays.hashCode(payload) : 0);

        result = 31 * result +
                (subFile != null ? subFile.hashCode() : 0);

        result = 31 * result +
                Long.valueOf(timestamp).hashCode();

        result = 31 * result +
                (label != null ? label.hashCode() : 0);

        return result;
    }


    public LcSource getSource() {
        return source;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LC Message with ");
        // Reports only the payload length, source and destination, never the bytes themselves.
        sb.append(payload.length);
        sb.append(" bytes, source: ");
        sb.append(source);
        sb.append(" / destination: ");
        sb.append(destination);

        return sb.toString();
    }
}
