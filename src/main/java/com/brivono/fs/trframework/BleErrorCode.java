package com.brivono.fs.trframework;

import android.location.Location;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The summary of one broker session: what the session learned from the device, how it ended
 * (exitCode, 0 for success) and its metrics. BrokerSession fills it and, once it is complete,
 * stores it as a tracking record.
 */
public class BleErrorCode {
    public SessionOptions options;
    public SessionTimers metrics = new SessionTimers();
    public OperationType operationType = OperationType.None;
    public int exitCode;
    public KeyStatus startError;
    public OperationResult disconnectError;
    public int lastCommand;

    public Beacon beacon;
    public byte[] advertisement;
    public int signalStrength = -127;
    public Long permissionId;
    public String peripheralId;
    public String connectionMode;
    public String logTag;
    public String hostSession;
    public Location location;

    public OperationResult serviceDiscoveryError;
    public OperationResult notificationSetupError;
    public OperationResult notificationTeardownError;

    public byte[] startConnectionReply;
    public int encryptionMode;
    public short productType;
    public short productVariant;
    public short firmwareVersion;
    public long serialNumber;
    public long systemCode;
    public int deviceStatus;
    public int deviceFlags;
    public long deviceTime;
    public byte[] extendedInfo;
    public byte[] batteryStatus;
    public long phoneTime;
    public long brokerReferenceTime;
    public double adjustedTicks;

    public long timestamp;
    private final ArrayList<String> retryErrors = new ArrayList<>();

    /** Starts the session's clock; the peripheral's id is taken from the beacon the session talks to. */
    public void begin() {
        timestamp = System.currentTimeMillis();
        if (beacon != null) {
            peripheralId = beacon.getIdentifier();
        }
        metrics.startTotal();
    }

    /** A restart keeps the failed attempt's exit code among the retry errors and clears it. */
    public void beginRestart() {
        retryErrors.add(String.format(Locale.US, "%X", exitCode));
        exitCode = 0;
        disconnectError = null;
    }

    public void end() {
        metrics.total.stop();
    }

    /** Finishes every timer, so the stored durations are final. */
    public void complete() {
        metrics.resetAll();
    }

    public ArrayList<String> getRetryErrors() {
        return retryErrors;
    }
}
