/*
 * Runs one request-and-reply conversation per Bluetooth LE peripheral with a broker. Each run
 * connects, finds a fixed GATT service with five characteristics, enables notifications,
 * authenticates, performs one operation, and then closes and disconnects. Sessions live in a
 * static map keyed by peripheral id. The static entry points (requestConnection,
 * requestAuthenticate, remoteUpdateRtc, doBrokerSession) fetch or create a session, install
 * one-shot started, authenticated and ended delegates, and continue from whatever connectionState
 * the session is in. Each command is optionally encrypted, split into 18-byte packets and written
 * out, and the reply is reassembled from notifications using a received-packet bitmask,
 * missing-packet timers and resend timers. Every asynchronous step reports an int code; a nonzero
 * code reaches endSessionWithErrorCode, and watchdog or interrupt flags override codes through
 * resolveErrorCode.
 */
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class BrokerSession {
    /**
     * Gates every logDebug and logException call and the hex dumps in the crypto paths. It is
     * static, so turning it on affects all sessions at once.
     */
    public static boolean debugEnabled;
    /**
     * Shared by all sessions because it is static. checkErrorCodeCounts increments it when a
     * session ends with 39427 right after SendIdentity, and resets it to zero after any session
     * that ends with exit code 0.
     */
    public static long identityErrorCount;
    /**
     * findService picks the discovered GATT service with this UUID. The five characteristic UUIDs
     * below are then looked up inside it by findCharacteristics.
     */
    public static final UUID serviceUuid = UUID.fromString("1BC5D5A5-0200-9CA5-E311-770E2068DC76");
    /**
     * The broker notifies on this characteristic with a 16-bit bitmask of the request packets it
     * holds; handleTxStatusCharChanged reads it.
     */
    public static final UUID txStatusUuid = UUID.fromString("1BC5D5A5-0200-FF97-E211-CE0880D5505D");
    /**
     * The phone writes its own received-packet bitmask here in requestMissedPackets, so the broker
     * knows which reply packets to send again.
     */
    public static final UUID rxStatusUuid = UUID.fromString("1BC5D5A5-0200-B99F-E211-CE0840B5DB73");
    /**
     * Reply packets arrive as value changes on this characteristic and are passed to
     * receiveNextBytes.
     */
    public static final UUID txBufferUuid = UUID.fromString("1BC5D5A5-0200-B38B-E211-CE0800F47D87");
    /**
     * transmitPackets writes request packets to this characteristic one at a time.
     */
    public static final UUID rxBufferUuid = UUID.fromString("1BC5D5A5-0200-9CA7-E211-CE086083B399");
    /**
     * setMessageTimeout writes the configured message timeout here once per session data, before
     * the first packet of the first frame is sent.
     */
    public static final UUID messageTimeoutUuid = UUID.fromString("1BC5D5A5-0200-A786-E411-0FC9E0F8F25B");
    /**
     * Registry of sessions keyed by Beacon id. Entries are added on creation and again in
     * notifySessionStarted, and removed in notifySessionEnded, whose early return depends on this
     * membership. Writes synchronize on the map; findSession and getAllSessions read it directly.
     */
    public static final HashMap<String, BrokerSession> sessionsByPeripheral = new HashMap<>();
    /**
     * Set by interrupt(). notifySessionEnded clears it and fires it after the ended delegate, and
     * interrupt() fires it at once for an idle session.
     */
    public InterruptCompleteDelegate interruptCallback;
    /**
     * Record of one run: options, metrics, device data from the StartConnection reply, last
     * command and exit code. doStartSession replaces it on every non-restart start, so it stays
     * null until the first start; methods that run during a session assume it is set.
     */
    public BleErrorCode summary;
    public BluetoothGattService service;
    /**
     * findCharacteristics fills these five from the matched service. All five must be non-null for
     * the session to get past service discovery.
     */
    public BluetoothGattCharacteristic txStatusCharacteristic;
    public BluetoothGattCharacteristic txBufferCharacteristic;
    public BluetoothGattCharacteristic rxStatusCharacteristic;
    public BluetoothGattCharacteristic rxBufferCharacteristic;
    public BluetoothGattCharacteristic messageTimeoutCharacteristic;
    /**
     * Count of payload bytes copied into rxBuffer for the current reply. Zero means the next
     * packet starts a new reply and reallocates rxBuffer. It is cleared before each send and by
     * rejectReceivedPacket.
     */
    public int receivedByteCount;
    /**
     * Bit n is set once the reply packet with index n has arrived. The reply is complete when the
     * mask equals 2^packetCount - 1. The same value is written back to the broker when the phone
     * asks for missing packets.
     */
    public int receivedBitmask;
    /**
     * Copy of the current request after encryption. sendNextBytes slices it into packets, and
     * resends read the same bytes again.
     */
    public byte[] txFrame;
    /**
     * Reassembly buffer of totalBytes + 1 bytes. Payload is written from offset 1, so index 0
     * stays unused, and decryptFrame drops that first byte.
     */
    public byte[] rxBuffer;
    /**
     * Last bitmask the broker reported on the tx status characteristic, read as a uint16 from its
     * first two bytes. The resend timer reads it when it fires to choose which packets to send
     * again.
     */
    public int txStatusValue;
    /**
     * endSession sets it and doStartSession clears it when a start or restart begins. While it is
     * set, endSession and endSessionWithErrorCode ignore repeat calls, so the first exit code
     * stays.
     */
    public boolean sessionEnding;
    /**
     * interrupt() sets it only for a started session. Each connection and send step checks it and
     * ends the session, and resolveErrorCode turns any later code into 39678 while it is set.
     */
    public boolean interrupted;
    /**
     * The receive watchdog sets this when it fires; resolveErrorCode then returns 39442 unless the
     * connect watchdog flag is also set.
     */
    public boolean receiveWatchdogExpired;
    /**
     * The connect watchdog sets this when it fires. resolveErrorCode checks it first, so 39457
     * wins over every other code.
     */
    public boolean connectWatchdogExpired;
    /**
     * doStartSession sets it on a fresh start, and sendObtainKeyExecute clears it just before
     * sending. interrupt() marks the session interrupted and disconnects only while it is true,
     * and returns its value.
     */
    public boolean started;
    /**
     * These three are one-shot. Each is copied to a local and set to null before it is invoked, so
     * a callback can install the next delegate without it being overwritten.
     */
    public SessionStartedDelegate startedDelegate;
    public SessionAuthenticatedDelegate authenticatedDelegate;
    public SessionEndedDelegate endedDelegate;
    /**
     * Non-null while a request waits for its reply. sendBrokerCommand refuses a second command
     * with 39462 until notifyBrokerResponse clears it.
     */
    public BrokerResponseDelegate brokerResponseDelegate;
    /**
     * Per-connection protocol state: encryption mode and flag, kPin, IV, nonce, cookies, last
     * command, obtain-key hash, message-timeout flag and RTC cookie.
     */
    public final FrameBuffer sessionData = new FrameBuffer();
    /**
     * Protocol-level progress of the session, kept apart from the Bluetooth link state that
     * getBluetoothState reports. The static entry points pick their next step from it.
     */
    public ErrorCodes connectionState = ErrorCodes.Disconnected;
    public final Beacon peripheral;
    /**
     * Passed to PeripheralConnector.connect on every start or restart.
     */
    public boolean disposed;
    /**
     * remoteUpdateRtc and doBrokerSession take this lock so only one caller drives a session at a
     * time. It is cleared in notifySessionEnded and when doStartSession finds the link already
     * disconnected. requestConnection and requestAuthenticate only check it and never take it.
     */
    public boolean locked;

    /**
     * A new session starts unlocked and not disposed, with connectionState Disconnected and
     * summary null until doStartSession runs.
     */
    public BrokerSession(Beacon beacon) {
        this.peripheral = beacon;
        this.disposed = false;
        this.locked = false;
    }

    /**
     * Returns the data of the device's auth session cookie, or null when the device or its auth
     * session is missing. authenticateSession rejects a null or empty result. doBrokerSession
     * compares two results with Arrays.equals, which treats two nulls as equal.
     */
    public static byte[] getAuthCookie(AccessDevice accessDevice) {
        if (accessDevice != null) {
            CookieRecord authSession = accessDevice.getAuthSession();
            if (authSession != null) {
                return authSession.getData();
            }
        }
        return null;
    }

    /**
     * This and the other one-line static wrappers let the anonymous callbacks reach instance
     * methods and fields; they add no logic of their own.
     */
    public static void requestMissedPacketsFor(BrokerSession brokerSession) {
        brokerSession.requestMissedPackets();
    }

    /**
     * Connects without authenticating and then starts RSSI polling. A session that is already
     * Connected goes straight to polling. Otherwise started and ended delegates are installed and
     * startSession runs; doStartSession proceeds only from the Disconnected state.
     */
    public static void requestConnection(final DeviceScanner deviceScanner, AccessDevice accessDevice, SessionOptions sessionOptions) {
        if (accessDevice.getPeripheral() == null) {
            logDebug("requestConnection", "Device has no peripheral.");
            return;
        }
        BrokerSession orCreateSession = getOrCreateSession(accessDevice.getPeripheral());
        if (orCreateSession.locked) {
            logDebug("requestConnection", "Skipping quick connect because session is locked.");
            return;
        }
        // The caller's options object is changed in place and passed to the session; a fresh start
        // keeps it as summary.options.
        sessionOptions.device = accessDevice;
        sessionOptions.command = SessionCommand.Connect;
        if (orCreateSession.connectionState == ErrorCodes.Connected) {
            deviceScanner.startRssiPolling(orCreateSession);
        } else {
            // Polling starts from the started delegate, that is, after notifications are set up
            // and the session reaches Connected.
            orCreateSession.startedDelegate = new SessionStartedDelegate() {
                @Override
                public void onSessionStarted(BrokerSession session) {
                    deviceScanner.startRssiPolling(session);
                }
            };
            orCreateSession.endedDelegate = new SessionEndedDelegate() {
                @Override
                public void onSessionEnded(BrokerSession session, BleErrorCode bleErrorCode) {
                    BrokerSession.logDebugArray("requestConnection", "Session has ended", new Object[0]);
                    deviceScanner.onSessionEnded(session, bleErrorCode);
                }
            };
            orCreateSession.startSession(sessionOptions);
        }
    }

    public static int parseConfigurationReply(BrokerSession brokerSession, byte[] bArr) {
        return brokerSession.parseSendConfigurationReply(bArr);
    }

    /**
     * Connects if needed and then authenticates with the pin code and the device's auth cookie
     * through authenticateSession. RSSI polling starts only once authentication succeeds. All
     * three delegates are replaced on every call.
     */
    public static void requestAuthenticate(final DeviceScanner deviceScanner, final AccessDevice accessDevice, final String pinCode, SessionOptions sessionOptions) {
        if (accessDevice.getPeripheral() == null) {
            logDebug("requestAuthenticate", "Device has no peripheral.");
            return;
        }
        BrokerSession orCreateSession = getOrCreateSession(accessDevice.getPeripheral());
        if (orCreateSession.locked) {
            logDebug("requestAuthenticate", "Skipping quick authenticate because session is locked.");
            return;
        }
        sessionOptions.device = accessDevice;
        sessionOptions.command = SessionCommand.Authenticate;
        sessionOptions.pinCode = pinCode;
        // The pin code and cookie are captured now, but the cookie is read only when the session
        // starts. A device whose auth session changes in between sends the newer cookie.
        orCreateSession.startedDelegate = new SessionStartedDelegate() {
            @Override
            public void onSessionStarted(BrokerSession session) {
                session.authenticateSession(pinCode, BrokerSession.getAuthCookie(accessDevice));
            }
        };
        orCreateSession.authenticatedDelegate = new SessionAuthenticatedDelegate() {
            @Override
            public void onSessionAuthenticated(BrokerSession session) {
                deviceScanner.startRssiPolling(session);
            }
        };
        orCreateSession.endedDelegate = new SessionEndedDelegate() {
            @Override
            public void onSessionEnded(BrokerSession session, BleErrorCode bleErrorCode) {
                BrokerSession.logDebugArray("requestAuthenticate", "Session has ended", new Object[0]);
                deviceScanner.onSessionEnded(session, bleErrorCode);
            }
        };
        ErrorCodes state = orCreateSession.connectionState;
        // An already Connected session runs the started delegate directly, which starts
        // authentication without connecting again.
        if (state == ErrorCodes.Connected) {
            safeNotifySessionStarted(orCreateSession.startedDelegate, orCreateSession);
        } else {
            // In states other than Connected and Disconnected, polling starts at once.
            // startSession then proceeds only if doStartSession finds the Bluetooth link
            // disconnected and resets the state.
            if (state != ErrorCodes.Disconnected) {
                deviceScanner.startRssiPolling(orCreateSession);
            }
            orCreateSession.startSession(sessionOptions);
        }
    }

    /**
     * Returns the registered session for the beacon's id, or creates and registers one on first
     * use. Every caller for the same peripheral therefore shares one BrokerSession, its lock and
     * its delegates.
     */
    public static BrokerSession getOrCreateSession(Beacon beacon) {
        logDebug("sessionWithPeripheral", "Getting session with peripheral: %s - %s", beacon.getId(), beacon.getName());
        BrokerSession session = findSession(beacon);
        if (session == null) {
            session = new BrokerSession(beacon);
            addSession(session);
        }
        return session;
    }

    public static void kickMissingPacketTimerFor(BrokerSession brokerSession) {
        brokerSession.kickMissingPacketTimer();
    }

    public static void notifyDeviceAction(DeviceActionDelegate deviceActionDelegate, AccessDevice accessDevice, KeyStatus operationResult) {
        safeNotifyDeviceAction(deviceActionDelegate, accessDevice, operationResult);
    }

    public static void notifyErrorDelegate(ErrorDelegate errorDelegate, KeyStatus operationResult) {
        safeNotifyError(errorDelegate, operationResult);
    }

    /**
     * Each safeNotify helper skips a null delegate and catches any exception the delegate throws,
     * logging it only when debugging is on. A throwing callback therefore cannot break the timer
     * or Bluetooth callback chain that invoked it.
     */
    public static void safeNotifyInterruptComplete(InterruptCompleteDelegate interruptCompleteDelegate, BrokerSession brokerSession) {
        if (interruptCompleteDelegate != null) {
            try {
                interruptCompleteDelegate.onInterruptComplete(brokerSession);
            } catch (Exception e) {
                logException("safeNotify.interruptCompleteDelegate", e);
            }
        }
    }

    public static void notifyAuthenticatedFor(BrokerSession brokerSession) {
        brokerSession.notifyAuthenticated();
    }

    public static void safeNotifyFrame(FrameDelegate frameDelegate, int i, byte[] bArr) {
        if (frameDelegate != null) {
            try {
                frameDelegate.onFrame(i, bArr);
            } catch (Exception e) {
                logException("safeNotify.parseFrameDelegate", e);
            }
        }
    }

    public static void safeNotifyDeviceAction(DeviceActionDelegate deviceActionDelegate, AccessDevice accessDevice, KeyStatus operationResult) {
        if (deviceActionDelegate != null) {
            try {
                deviceActionDelegate.onDeviceAction(accessDevice, operationResult);
            } catch (Exception e) {
                logException("safeNotify.deviceActionDelegate", e);
            }
        }
    }

    public static void safeNotifyPrepareCommand(PrepareCommandDelegate prepareCommandDelegate, int i, BrokerCommand brokerCommand) {
        if (prepareCommandDelegate != null) {
            try {
                prepareCommandDelegate.onPrepared(i, brokerCommand);
            } catch (Exception e) {
                logException("safeNotify.prepareCommandDelegate", e);
            }
        }
    }

    public static void safeNotifyVoid(VoidDelegate voidDelegate) {
        if (voidDelegate != null) {
            try {
                voidDelegate.run();
            } catch (Exception e) {
                logException("safeNotify.voidDelegate", e);
            }
        }
    }

    public static BleErrorCode summaryOf(BrokerSession brokerSession) {
        return brokerSession.summary;
    }

    /**
     * The lifecycle variants also log a warning when the delegate or session is null, because the
     * event is otherwise dropped without a trace.
     */
    public static void safeNotifySessionAuthenticated(SessionAuthenticatedDelegate sessionAuthenticatedDelegate, BrokerSession brokerSession) {
        try {
            if (sessionAuthenticatedDelegate != null && brokerSession != null) {
                sessionAuthenticatedDelegate.onSessionAuthenticated(brokerSession);
            } else {
                logDebug("safeNotify.sessionAuthenticatedDelegate", " **** WARNING **** Session Authenticated and no delegate set! Nobody will know!!! ");
            }
        } catch (Exception e) {
            logException("safeNotify.sessionStartDelegate", e);
        }
    }

    public static void safeNotifySessionEnded(SessionEndedDelegate sessionEndedDelegate, BrokerSession brokerSession, BleErrorCode bleErrorCode) {
        try {
            if (sessionEndedDelegate != null && brokerSession != null) {
                // The delegate's class name is logged before the call, which shows which entry
                // point's ended delegate is about to run.
                logDebug("safeNotify.sessionEndedDelegate", "Notifying session end, delegate: " + sessionEndedDelegate.getClass().getName());
                sessionEndedDelegate.onSessionEnded(brokerSession, bleErrorCode);
            } else {
                if (sessionEndedDelegate == null) {
                    logDebug("safeNotify.sessionEndedDelegate", " **** WARNING **** Session Ended and no delegate set! Nobody will know!!! ");
                }
                if (brokerSession == null) {
                    logDebug("safeNotify.sessionEndedDelegate", " **** WARNING **** Session Ended and session is null! How did this happen? ");
                }
            }
        } catch (Exception e) {
            logException("safeNotify.sessionEndedDelegate", e);
        }
    }

    public static void safeNotifyBrokerFrame(BrokerFrameDelegate brokerFrameDelegate, int i, byte[] bArr) {
        if (brokerFrameDelegate != null) {
            try {
                brokerFrameDelegate.onResponse(i, bArr);
            } catch (Exception e) {
                logException("safeNotify.brokerFrameResponseDelegate", e);
            }
        }
    }

    public static void safeNotifySessionStarted(SessionStartedDelegate sessionStartedDelegate, BrokerSession brokerSession) {
        try {
            if (sessionStartedDelegate != null && brokerSession != null) {
                sessionStartedDelegate.onSessionStarted(brokerSession);
            } else {
                logDebug("safeNotify.sessionStartDelegate", " **** WARNING **** Session Started and no delegate set! Nobody will know!!! ");
            }
        } catch (Exception e) {
            logException("safeNotify.sessionStartDelegate", e);
        }
    }

    /**
     * Called only from notifyBrokerResponse, which has already cleared the stored delegate, so a
     * missing delegate here means no request was waiting.
     */
    public static void safeNotifyBrokerResponse(BrokerResponseDelegate brokerResponseDelegate, KeyStatus opResult, byte[] bArr) {
        try {
            if (brokerResponseDelegate != null) {
                brokerResponseDelegate.onBrokerResponse(opResult, bArr);
            } else {
                logDebug("safeNotify.brokerResponseDelegate", " **** WARNING **** Broker response and no delegate set! Nobody will know!!! ");
            }
        } catch (Exception e) {
            logException("safeNotify.brokerResponseDelegate", e);
        }
    }

    public static void notifyVoid(VoidDelegate voidDelegate) {
        safeNotifyVoid(voidDelegate);
    }

    public static void discoverServicesFor(BrokerSession brokerSession, long timeout) {
        brokerSession.discoverServices(timeout);
    }

    public static void forwardTxStatusChanged(BrokerSession brokerSession, Peripheral peripheral, BluetoothGattCharacteristic characteristic, OperationResult error) {
        brokerSession.handleTxStatusCharChanged(peripheral, characteristic, error);
    }

    public static void executeObtainKeyFor(BrokerSession brokerSession) {
        brokerSession.executeObtainKey();
    }

    public static void notifyResult(ResultDelegate resultDelegate, int i) {
        safeNotifyBrokerError(resultDelegate, i);
    }

    public static void sendObtainKeyFor(BrokerSession brokerSession, ResultDelegate resultDelegate) {
        brokerSession.sendObtainKey(resultDelegate);
    }

    public static void notifyBrokerFrame(BrokerFrameDelegate brokerFrameDelegate, int i, byte[] bArr) {
        safeNotifyBrokerFrame(brokerFrameDelegate, i, bArr);
    }

    public static void beginAuthenticating(BrokerSession brokerSession) {
        brokerSession.startAuthentication();
    }

    public static void endSessionWithCode(BrokerSession brokerSession, int i) {
        brokerSession.endSessionWithErrorCode(i);
    }

    public static void logFormatted(String str, String str2, Object... objArr) {
        SdkEnvironment.logMessage(BrokerSession.class, str, str2, objArr);
    }

    public static void setUpCharNotificationsFor(BrokerSession brokerSession, long timeout) {
        brokerSession.setUpCharNotifications(timeout);
    }

    public static boolean findCharacteristicsFor(BrokerSession brokerSession) {
        return brokerSession.findCharacteristics();
    }

    public static void performRtcUpdateFor(BrokerSession brokerSession) {
        brokerSession.performRtcUpdate();
    }

    public static void updateCharNotifyStateFor(BrokerSession brokerSession, Peripheral peripheral, BluetoothGattCharacteristic characteristic, long timeout, boolean enable,
            CharacteristicCallback characteristicCallback, RequestCallback requestCallback) {
        brokerSession.updateCharNotifyState(peripheral, characteristic, timeout, enable, characteristicCallback, requestCallback);
    }

    public static boolean shouldRestartSessionFor(BrokerSession brokerSession, String str) {
        return brokerSession.shouldRestartSession(str);
    }

    public static void forwardTxBufferCharChanged(BrokerSession brokerSession, Peripheral peripheral, BluetoothGattCharacteristic characteristic, OperationResult error) {
        brokerSession.handleTxBufferCharChanged(peripheral, characteristic, error);
    }

    /**
     * Sets the connect watchdog flag and returns the value it set, for use from the watchdog timer
     * callback.
     */
    public static boolean setConnectWatchdogFlag(BrokerSession brokerSession, boolean z) {
        brokerSession.connectWatchdogExpired = z;
        return z;
    }

    /**
     * Replaces any entry with the same peripheral id. Exceptions are logged and not thrown, so
     * callers carry on either way.
     */
    public static void addSession(BrokerSession session) {
        try {
            HashMap<String, BrokerSession> map = sessionsByPeripheral;
            synchronized (map) {
                map.put(session.peripheral.getId(), session);
            }
        } catch (Exception e) {
            Logger2.logException(BrokerSession.class, "addSession", e);
        }
    }

    public static void sendCommandNotifyResult(BrokerSession brokerSession, BrokerCommand brokerCommand, ResultDelegate resultDelegate) {
        brokerSession.sendBrokerCommandWithResult(brokerCommand, resultDelegate);
    }

    public static void forwardBrokerCommand(BrokerSession brokerSession, BrokerCommand brokerCommand, BrokerFrameDelegate brokerFrameDelegate) {
        brokerSession.sendBrokerCommand(brokerCommand, brokerFrameDelegate);
    }

    public static int parseObtainKeyExecuteFor(BrokerSession brokerSession, byte[] bArr) {
        return brokerSession.parseObtainKeyExecute(bArr);
    }

    /**
     * Once the entry is gone, later notifySessionEnded calls for this peripheral return early.
     */
    public static void removeSession(BrokerSession session) {
        try {
            HashMap<String, BrokerSession> map = sessionsByPeripheral;
            synchronized (map) {
                map.remove(session.peripheral.getId());
            }
        } catch (Exception e) {
            Logger2.logException(BrokerSession.class, "removeSession", e);
        }
    }

    public static void sendObtainKeyAuthorizeFor(BrokerSession brokerSession, ResultDelegate resultDelegate) {
        brokerSession.sendObtainKeyAuthorize(resultDelegate);
    }

    public static BluetoothGattCharacteristic txStatusCharacteristicOf(BrokerSession brokerSession) {
        return brokerSession.txStatusCharacteristic;
    }

    public static void doStartSessionFor(BrokerSession brokerSession, SessionOptions sessionOptions, boolean restart) {
        brokerSession.doStartSession(sessionOptions, restart);
    }

    public static void setConnectionStateFor(BrokerSession brokerSession, ErrorCodes state) {
        brokerSession.setConnectionState(state);
    }

    public static void disconnectFromBrokerFor(BrokerSession brokerSession, String str) {
        brokerSession.disconnectFromBroker(str);
    }

    public static void transmitPacketsFor(BrokerSession brokerSession, ArrayList<byte[]> packets) {
        brokerSession.transmitPackets(packets);
    }

    public static void sendNextBytesFor(BrokerSession brokerSession, boolean resend, int boxBitmask) {
        brokerSession.sendNextBytes(resend, boxBitmask);
    }

    public static void awaitConnectionStateFor(BrokerSession brokerSession, boolean refresh, VoidDelegate voidDelegate) {
        brokerSession.awaitConnectionState(refresh, voidDelegate);
    }

    /**
     * Delivers any result code to the delegate, including 0 for success. notifyResult routes every
     * ResultDelegate call through here.
     */
    public static void safeNotifyBrokerError(ResultDelegate resultDelegate, int i) {
        if (resultDelegate != null) {
            try {
                resultDelegate.onResult(i);
            } catch (Exception e) {
                logException("safeNotify.brokerErrorDelegate", e);
            }
        }
    }

    public static void processReceivedFrameFor(BrokerSession brokerSession, byte[] bArr, FrameDelegate frameDelegate) {
        brokerSession.processReceivedFrame(bArr, frameDelegate);
    }

    public static void sendConfigurationFor(BrokerSession brokerSession, ResultDelegate resultDelegate) {
        brokerSession.sendConfiguration(resultDelegate);
    }

    public static void restartSessionFor(BrokerSession brokerSession, String str) {
        brokerSession.restartSession(str);
    }

    /**
     * Arguments are formatted with Locale.US only when the array is non-null; a null array logs
     * the message as it is. When debugEnabled is false nothing is logged, but callers still build
     * their arguments, including hex strings.
     */
    public static void logDebug(String str, String str2, Object... objArr) {
        if (debugEnabled) {
            if (objArr != null) {
                Logger2.debug(BrokerSession.class, str, String.format(Locale.US, str2, objArr));
            } else {
                Logger2.debug(BrokerSession.class, str, str2);
            }
        }
    }

    public static int txStatusValueOf(BrokerSession brokerSession) {
        return brokerSession.txStatusValue;
    }

    public static void logException(String str, Exception exc) {
        if (debugEnabled) {
            Logger2.logException(BrokerSession.class, str, exc);
        }
    }

    /**
     * Passes an empty array, so the message still goes through String.format with no arguments.
     */
    public static void logDebugArray(String str, String str2, Object[] objArr) {
        logDebug(str, str2, objArr);
    }

    public static void safeNotifyError(ErrorDelegate errorDelegate, KeyStatus operationResult) {
        if (errorDelegate != null) {
            try {
                errorDelegate.onError(operationResult);
            } catch (Exception e) {
                logException("safeNotify.errorDelegate", e);
            }
        }
    }

    public static int errorFromDisconnectFor(BrokerSession brokerSession, BleErrorCode bleErrorCode) {
        return brokerSession.errorFromDisconnect(bleErrorCode);
    }

    public static int parseStartConnectionReplyFor(BrokerSession brokerSession, byte[] bArr) {
        return brokerSession.parseStartConnectionReply(bArr);
    }

    public static void sendIdentityFor(BrokerSession brokerSession, ResultDelegate resultDelegate) {
        brokerSession.sendIdentity(resultDelegate);
    }

    /**
     * Looks up by beacon id. Returns null for a null beacon or an id that is not registered.
     */
    public static BrokerSession findSession(Beacon beacon) {
        if (beacon != null) {
            HashMap<String, BrokerSession> map = sessionsByPeripheral;
            if (map.containsKey(beacon.getId())) {
                return map.get(beacon.getId());
            }
        }
        return null;
    }

    public static void notifySessionEndedFor(BrokerSession brokerSession, String str) {
        brokerSession.notifySessionEnded(str);
    }

    /**
     * Returns a copy of the values, so callers can iterate while sessions are added or removed.
     */
    public static ArrayList<BrokerSession> getAllSessions() {
        return new ArrayList<>(sessionsByPeripheral.values());
    }

    /**
     * Creates and registers a session if none exists, so interrupting an idle device still
     * registers one. Returns whether that session had been started; false means nothing was
     * disconnected.
     */
    public static boolean interruptDevice(AccessDevice accessDevice, InterruptCompleteDelegate interruptCompleteDelegate) {
        if (accessDevice.getPeripheral() == null) {
            logDebug("interrupt", "Device has no peripheral.");
            return false;
        }
        return getOrCreateSession(accessDevice.getPeripheral()).interrupt(interruptCompleteDelegate);
    }

    public static FrameBuffer sessionDataOf(BrokerSession brokerSession) {
        return brokerSession.sessionData;
    }

    /**
     * Updates the device clock. It locks the session, connects if needed, runs the short
     * authentication in startAuthentication, downloads an RTC cookie from the remote service and
     * sends it to the broker. The result reaches deviceActionDelegate from the ended delegate, or
     * directly when the device or lock check fails.
     */
    public static void remoteUpdateRtc(final AccessDevice accessDevice, SessionOptions sessionOptions, final DeviceActionDelegate deviceActionDelegate) {
        if (accessDevice.getPeripheral() == null) {
            safeNotifyDeviceAction(deviceActionDelegate, accessDevice, KeyStatus.invalidParameter("device", "Must obtain device object from scanning."));
            return;
        }
        BrokerSession orCreateSession = getOrCreateSession(accessDevice.getPeripheral());
        orCreateSession.logSessionState("remoteUpdateRtc");
        if (orCreateSession.locked) {
            logDebug("remoteUpdateRtc", "Session locked by another caller, cannot proceed with requestOpen");
            // 39464 is the same status doBrokerSession reports for a locked session.
            safeNotifyDeviceAction(deviceActionDelegate, accessDevice, KeyStatus.fromStatus(39464));
            return;
        }
        // The lock is taken before any asynchronous step. Only notifySessionEnded, or
        // doStartSession's correction for a dropped link, releases it.
        orCreateSession.locked = true;
        OperationType operationType = sessionOptions.operationType = OperationType.RemoteRtcUpdate;
        // This summary may belong to the previous run. A fresh start replaces it in
        // doStartSession, which copies operationType from sessionOptions instead.
        BleErrorCode bleErrorCode = orCreateSession.summary;
        if (bleErrorCode != null) {
            bleErrorCode.operationType = operationType;
        }
        sessionOptions.device = accessDevice;
        sessionOptions.command = SessionCommand.UpdateRtc;
        logDebug("remoteUpdateRtc", "Setting session started callback for %s for updateRtc", orCreateSession.peripheral.getName());
        orCreateSession.startedDelegate = new SessionStartedDelegate() {
            @Override
            public void onSessionStarted(BrokerSession session) {
                BrokerSession.beginAuthenticating(session);
            }
        };
        orCreateSession.authenticatedDelegate = new SessionAuthenticatedDelegate() {
            @Override
            public void onSessionAuthenticated(BrokerSession session) {
                BrokerSession.performRtcUpdateFor(session);
            }
        };
        orCreateSession.endedDelegate = new SessionEndedDelegate() {
            @Override
            public void onSessionEnded(BrokerSession session, BleErrorCode bleErrorCode2) {
                BrokerSession.logDebugArray("remoteUpdateRtc", "Session has ended", new Object[0]);
                accessDevice.setTransaction(bleErrorCode2);
                KeyStatus result = KeyStatus.fromBleError(bleErrorCode2);
                BrokerSession.notifyDeviceAction(deviceActionDelegate, accessDevice, result);
            }
        };
        // Resets the metrics of the current summary. The following line also records startState on
        // the options passed in, because summary.options may still be the previous run's object.
        orCreateSession.prepareSessionTiming();
        sessionOptions.startState = orCreateSession.connectionState.code;
        ErrorCodes state = orCreateSession.connectionState;
        // Authenticated goes straight to the RTC update. Disconnected starts a full connect.
        // Connected runs the started delegate directly without clearing it, which starts
        // authentication.
        if (state == ErrorCodes.Authenticated) {
            orCreateSession.performRtcUpdate();
        } else if (state == ErrorCodes.Disconnected) {
            orCreateSession.startSession(sessionOptions);
        } else if (state == ErrorCodes.Connected) {
            orCreateSession.startedDelegate.onSessionStarted(orCreateSession);
        }
    }

    public static boolean wasInterrupted(BrokerSession brokerSession) {
        return brokerSession.interrupted;
    }

    /**
     * Opens through doBrokerSession with ObtainKey. After full authentication the operation sends
     * ObtainKeyExecute, and executeObtainKey ends the session itself with the reply's code, so the
     * ResultDelegate passed to perform is not used. The outcome reaches deviceActionDelegate
     * through the ErrorDelegate, which receives early failures as well as the final status from
     * the ended delegate.
     */
    public static void requestOpen(final AccessDevice accessDevice, SessionOptions sessionOptions, String pinCode, final DeviceActionDelegate deviceActionDelegate) {
        doBrokerSession(accessDevice, sessionOptions, pinCode, OperationType.ObtainKey, SessionCommand.RequestOpen, new BrokerOperation() {
            @Override
            public void perform(BrokerSession session, ResultDelegate resultDelegate) {
                BrokerSession.executeObtainKeyFor(session);
            }
        }, new ErrorDelegate() {
            @Override
            public void onError(KeyStatus opResult) {
                BrokerSession.notifyDeviceAction(deviceActionDelegate, accessDevice, opResult);
            }
        });
    }

    public static boolean findServiceFor(BrokerSession brokerSession, List<BluetoothGattService> services) {
        return brokerSession.findService(services);
    }

    /**
     * General entry point for authenticated operations. It checks the device, refuses to reuse an
     * authenticating or authenticated session that holds a different auth cookie (39463), and
     * refuses a locked session (39464). It then takes the lock, wires authenticate-then-perform
     * into the one-shot delegates and dispatches on connectionState.
     */
    public static void doBrokerSession(final AccessDevice accessDevice, SessionOptions sessionOptions, final String pinCode, OperationType operationType,
            SessionCommand sessionCommand, final BrokerOperation brokerOperation, final ErrorDelegate errorDelegate) {
        if (accessDevice.getPeripheral() == null) {
            safeNotifyError(errorDelegate, KeyStatus.invalidParameter("device", "Must obtain device object from scanning."));
            return;
        }
        final BrokerSession orCreateSession = getOrCreateSession(accessDevice.getPeripheral());
        ErrorCodes state = orCreateSession.connectionState;
        // Only sessions past StartConnection carry a cookie from an earlier caller. A mismatch
        // fails this call and leaves the other session running.
        if (state == ErrorCodes.Authenticating || state == ErrorCodes.Authenticated) {
            byte[] sessionCookie = getAuthCookie(orCreateSession.getDevice());
            byte[] deviceCookie = getAuthCookie(accessDevice);
            if (!Arrays.equals(sessionCookie, deviceCookie)) {
                // -1 is logged when the session has no device; the value is used only in the log.
                long permissionId = orCreateSession.getDevice() != null ? orCreateSession.getDevice().getPermissionId().longValue() : -1L;
                logDebug("doBrokerSession",
                        String.format(Locale.US,
                        "Another session is active with a different auth cookie, terminating session, \nsession auth cookie: %s,\n device auth cookie: %s,\nsession permission id: %d\n device permission id: %d",
                        HexUtil.toHexString(sessionCookie), HexUtil.toHexString(deviceCookie), Long.valueOf(permissionId), accessDevice.getPermissionId()));
                safeNotifyError(errorDelegate, KeyStatus.fromStatus(39463));
                return;
            }
        }
        orCreateSession.logSessionState("doBrokerSession");
        if (orCreateSession.locked) {
            logDebug("doBrokerSession", "Session locked by another caller, cannot proceed with session");
            // The metrics of the run that holds the lock are logged before this caller is refused.
            orCreateSession.logMetrics();
            safeNotifyError(errorDelegate, KeyStatus.fromStatus(39464));
            return;
        }
        orCreateSession.locked = true;
        sessionOptions.operationType = operationType;
        BleErrorCode bleErrorCode = orCreateSession.summary;
        if (bleErrorCode != null) {
            bleErrorCode.operationType = operationType;
        }
        sessionOptions.device = accessDevice;
        sessionOptions.command = sessionCommand;
        sessionOptions.pinCode = pinCode;
        logDebug("doBrokerSession", "Setting session started callback for %s for doBrokerSession", orCreateSession.peripheral.getName());
        orCreateSession.startedDelegate = new SessionStartedDelegate() {
            @Override
            public void onSessionStarted(BrokerSession session) {
                session.authenticateSession(pinCode, BrokerSession.getAuthCookie(accessDevice));
            }
        };
        orCreateSession.authenticatedDelegate = new SessionAuthenticatedDelegate() {
            @Override
            public void onSessionAuthenticated(final BrokerSession session) {
                // The operation's ResultDelegate ends the session with its code, so 0 closes
                // normally and any other code becomes the exit code.
                brokerOperation.perform(session, rc -> BrokerSession.endSessionWithCode(session, rc));
            }
        };
        orCreateSession.endedDelegate = new SessionEndedDelegate() {
            @Override
            public void onSessionEnded(BrokerSession session, BleErrorCode bleErrorCode2) {
                BrokerSession.logDebugArray("doBrokerSession", "Session has ended", new Object[0]);
                // The final summary is stored on the device before the status is derived from it
                // and reported.
                accessDevice.setTransaction(bleErrorCode2);
                KeyStatus result = KeyStatus.fromBleError(bleErrorCode2);
                BrokerSession.notifyErrorDelegate(errorDelegate, result);
            }
        };
        orCreateSession.prepareSessionTiming();
        sessionOptions.startState = orCreateSession.connectionState.code;
        ErrorCodes currentState = orCreateSession.connectionState;
        // An already authenticated session runs the operation at once and does not authenticate
        // again with this caller's pin code. The cookie comparison above is what ties that session
        // to the same permission.
        if (currentState == ErrorCodes.Authenticated) {
            brokerOperation.perform(orCreateSession, new ResultDelegate() {
                @Override
                public void onResult(int exitCode) {
                    BrokerSession.endSessionWithCode(orCreateSession, exitCode);
                }
            });
        } else if (currentState == ErrorCodes.Disconnected) {
            orCreateSession.startSession(sessionOptions);
        } else if (currentState == ErrorCodes.Connected) {
            orCreateSession.startedDelegate.onSessionStarted(orCreateSession);
        }
    }

    public static boolean setReceiveWatchdogFlag(BrokerSession brokerSession, boolean z) {
        brokerSession.receiveWatchdogExpired = z;
        return z;
    }

    public static void programDeviceRtcFor(BrokerSession brokerSession, ResultDelegate resultDelegate) {
        brokerSession.programDeviceRtc(resultDelegate);
    }

    /**
     * Turns notifications on or off for txBuffer and then txStatus, in that order, attaching the
     * handlers that route incoming values to handleTxBufferCharChanged and
     * handleTxStatusCharChanged. The second step runs only if the first succeeds. requestCallback
     * receives the first step's error, or the outcome of the second step.
     */
    public final void enableCharNotifications(Peripheral peripheral, final long timeout, final boolean enable, final RequestCallback requestCallback) {
        System.currentTimeMillis();
        updateCharNotifyState(peripheral, this.txBufferCharacteristic, timeout, enable, new CharacteristicCallback() {
            @Override
            public void onCharacteristic(Peripheral p, BluetoothGattCharacteristic characteristic, OperationResult error) {
                BrokerSession.forwardTxBufferCharChanged(BrokerSession.this, p, characteristic, error);
            }
        }, new RequestCallback() {
            @Override
            public void onComplete(Peripheral p, OperationResult error) {
                if (error != null) {
                    requestCallback.onComplete(p, error);
                } else {
                    BrokerSession session = BrokerSession.this;
                    BrokerSession.updateCharNotifyStateFor(session, p, BrokerSession.txStatusCharacteristicOf(session), timeout, enable, new CharacteristicCallback() {
                        @Override
                        public void onCharacteristic(Peripheral p2, BluetoothGattCharacteristic characteristic, OperationResult error2) {
                            BrokerSession.forwardTxStatusChanged(BrokerSession.this, p2, characteristic, error2);
                        }
                    }, new RequestCallback() {
                        @Override
                        public void onComplete(Peripheral p3, OperationResult error3) {
                            requestCallback.onComplete(p3, error3);
                        }
                    });
                }
            }
        });
    }

    public final void cancelReceiveWatchdog() {
        TimerManager.cancel(getReceiveWatchdogTimerKey());
    }

    /**
     * A null characteristic completes at once with no error, so the chain continues. An
     * interrupted session is ended instead, and requestCallback is never called.
     * characteristicCallback is the handler enableCharNotifications uses for incoming values; the
     * wrapper below reports only completion of the state change.
     */
    public final void updateCharNotifyState(Peripheral peripheral, BluetoothGattCharacteristic characteristic, long timeout, boolean enable,
            CharacteristicCallback characteristicCallback, final RequestCallback requestCallback) {
        if (characteristic == null) {
            requestCallback.onComplete(peripheral, null);
        } else {
            if (this.interrupted) {
                logDebug("updateCharNotifyState", "Session has been interrupted, aborting connection");
                endSession();
                return;
            }
            peripheral.setCharacteristicNotification(characteristic, enable, timeout, characteristicCallback, new CharacteristicCallback() {
                @Override
                public void onCharacteristic(Peripheral p, BluetoothGattCharacteristic changedCharacteristic, OperationResult error) {
                    requestCallback.onComplete(p, error);
                }
            });
        }
    }

    /**
     * Drops byte 0 of the reassembled buffer, which is the unused slot at index 0 of rxBuffer, and
     * decrypts the rest when encryption is enabled. For a 45-byte rxBuffer the result is 44 bytes,
     * and its byte 0 is the command code that validateFrame checks.
     */
    public final byte[] decryptFrame(byte[] bArr) {
        byte[] result;
        if (bArr != null) {
            result = ByteArrayUtil.copyRange(bArr, 1, bArr.length - 1);
            if (result != null) {
                if (debugEnabled) {
                    logDebug("decryptFrame", "RX: %s", HexUtil.toHexString(bArr));
                }
                if (this.sessionData.encryptionEnabled) {
                    result = decryptBytes(result, true);
                }
            }
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Sends the downloaded RTC cookie as the command. On a 0 result the summary's deviceTime is
     * set to the cookie's rtcUpdatedAt, and the code is passed on either way.
     */
    public final void programDeviceRtc(final ResultDelegate resultDelegate) {
        sendBrokerCommandWithResult(buildProgramDeviceRtcCommand(), new ResultDelegate() {
            @Override
            public void onResult(int rc) {
                if (rc == 0) {
                    BrokerSession.summaryOf(BrokerSession.this).deviceTime = BrokerSession.sessionDataOf(BrokerSession.this).rtcUpdatedAt;
                }
                BrokerSession.notifyResult(resultDelegate, rc);
            }
        });
    }

    /**
     * A read error discards the partial reply and asks for every packet again. Otherwise the value
     * goes to receiveNextBytes, but only when it came from the tx buffer characteristic.
     */
    public final void handleTxBufferCharChanged(Peripheral peripheral, BluetoothGattCharacteristic characteristic, OperationResult error) {
        logDebug("handleTxBufferCharChanged", "peripheral: %s, error: %s, state: %s", DebugUtils.describe(peripheral), DebugUtils.describe(error), this.connectionState);
        if (error != null) {
            logDebug("handleTxBufferCharChanged", "Errors for read/update value for characteristic %s = %s",
                    DebugUtils.describe(characteristic.getUuid()), DebugUtils.describe(error));
            rejectReceivedPacket();
            return;
        }
        byte[] value = characteristic.getValue();
        logDebug("handleTxBufferCharDataChanged", "Characteristic %s contains data %s", DebugUtils.describe(characteristic.getUuid()),
                HexUtil.toHexString(value));
        if (txBufferUuid.equals(characteristic.getUuid())) {
            receiveNextBytes(value);
        }
    }

    /**
     * Null input returns null, and inputs of 0 or 1 bytes are returned unchanged. Otherwise the
     * key is the first 16 bytes of kPin XORed with the ASCII bytes of "Enc Key1Enc Key2", and the
     * whole input is decrypted with the session IV held in sessionData.
     */
    public final byte[] decryptBytes(byte[] bArr, boolean z) {
        if (bArr == null) {
            return null;
        }
        FrameBuffer frameBuffer = this.sessionData;
        if (frameBuffer.encryptionMode == 4) {
            return encryptFrame(bArr, z);
        }
        if (bArr.length <= 1) {
            return bArr;
        }
        byte[] output = new byte[bArr.length];
        // kPin must hold at least 16 bytes; prepareStartConnectionCommand leaves mode 6 when it is
        // not exactly 16.
        byte[] kPin = frameBuffer.kPin;
        int length = kPin.length;
        byte[] keyMaterial = new byte[length];
        ByteUtils2.copy(kPin, 0, keyMaterial, 0, length);
        byte[] keyMask = HexUtil.toAsciiBytes("Enc Key1Enc Key2");
        for (int i = 0; i < 16; i++) {
            keyMaterial[i] ^= keyMask[i];
        }
        byte[] key = new byte[16];
        ByteUtils2.copy(keyMaterial, 0, key, 0, 16);
        int dataLength = bArr.length;
        byte[] encrypted = new byte[dataLength];
        ByteUtils2.copy(bArr, 0, encrypted, 0, dataLength);
        // The IV is logged before and after the call, so the log shows the IV state around each
        // block of cipher work.
        String ivBefore = HexUtil.toHexString(this.sessionData.iv);
        byte[] decrypted = CryptoUtil.decryptFeedback(key, this.sessionData.iv, encrypted, dataLength);
        if (debugEnabled) {
            logDebug("decryptFrame", "ivBefore: %s, ivAfter: %s, encrypted: %s, decrypted: %s", ivBefore,
                    HexUtil.toHexString(this.sessionData.iv), HexUtil.toHexString(encrypted), HexUtil.toHexString(decrypted));
        }
        ByteUtils2.copy(decrypted, 0, output, 0, decrypted.length);
        return output;
    }

    public void cancelPeripheral() {
        this.peripheral.cancel();
    }

    /**
     * Reads the broker reference time from the execute reply: a date-time at byte 2 when at least
     * 8 bytes are present, replaced by a timestamp at byte 8 when at least 12 are present. A
     * 10-byte reply keeps the date-time, and anything shorter leaves the value at 0. The result
     * passes through resolveErrorCode, so a watchdog or interrupt turns success into an error.
     */
    public final int parseObtainKeyExecute(byte[] bArr) {
        if (bArr == null) {
            logDebug("parseObtainKeyExecute", " ******** frame IS NULL!!! This is a developer error! ******** ");
            return resolveErrorCode(39679);
        }
        BleErrorCode sessionSummary = this.summary;
        sessionSummary.brokerReferenceTime = 0L;
        // Lengths are counted past the 2-byte header of command code and status that validateFrame
        // has already checked.
        if (bArr.length - 2 >= 6) {
            sessionSummary.brokerReferenceTime = ByteUtils2.readDateTime(bArr, 2);
            if (bArr.length - 8 >= 4) {
                this.summary.brokerReferenceTime = ByteUtils2.readTimestamp(bArr, 8);
            }
        }
        logDebug("parseObtainKeyExecute", "Broker Reference Time: %s", DateUtil.formatUtc(this.summary.brokerReferenceTime));
        return resolveErrorCode(0);
    }

    /**
     * Prepare, send and parse run as one chain. A nonzero code from preparation, transport or
     * validation is returned as it is; otherwise the code from parseSendConfigurationReply is
     * returned.
     */
    public final void sendConfiguration(final ResultDelegate resultDelegate) {
        prepareSendConfigurationCommand(new PrepareCommandDelegate() {
            @Override
            public void onPrepared(int rc, BrokerCommand command) {
                if (rc != 0) {
                    BrokerSession.notifyResult(resultDelegate, rc);
                } else {
                    BrokerSession.forwardBrokerCommand(BrokerSession.this, command, new BrokerFrameDelegate() {
                        @Override
                        public void onResponse(int rc2, byte[] frame) {
                            if (rc2 != 0) {
                                BrokerSession.notifyResult(resultDelegate, rc2);
                            } else {
                                int parsed = BrokerSession.parseConfigurationReply(BrokerSession.this, frame);
                                BrokerSession.notifyResult(resultDelegate, parsed);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Keeps only the code and drops the reply body, so it suits commands whose reply carries no
     * data the session needs.
     */
    public final void sendBrokerCommandWithResult(BrokerCommand brokerCommand, final ResultDelegate resultDelegate) {
        sendBrokerCommand(brokerCommand, new BrokerFrameDelegate() {
            @Override
            public void onResponse(int exitCode, byte[] responseBody) {
                BrokerSession.notifyResult(resultDelegate, exitCode);
            }
        });
    }

    /**
     * Runs one command round trip. The command is recorded as lastCommand for validateFrame,
     * encrypted if enabled and sent; the reply is then decrypted and validated before the code and
     * frame are handed back. A transport failure becomes 39428 with a null frame.
     */
    public final void sendBrokerCommand(BrokerCommand brokerCommand, final BrokerFrameDelegate brokerFrameDelegate) {
        if (brokerCommand == null) {
            logDebug("sendBrokerCommand", " ******** COMMAND IS NULL!!! This is a developer error! ******** ");
            safeNotifyBrokerFrame(brokerFrameDelegate, 39679, null);
            return;
        }
        // Only one request may wait at a time, because a reply is matched to its command only
        // through brokerResponseDelegate and lastCommand.
        if (this.brokerResponseDelegate != null) {
            safeNotifyBrokerFrame(brokerFrameDelegate, 39462, null);
            return;
        }
        // Every exit path from the response callback below calls commandFinished, so each started
        // timing is closed.
        this.summary.metrics.commandStarted();
        this.sessionData.lastCommand = brokerCommand;
        int commandCode = brokerCommand.commandId;
        // CloseConnection is left out, so summary.lastCommand still names the command that was
        // running when the session ended; checkErrorCodeCounts relies on that.
        if (commandCode != CommandCode.CloseConnection.value) {
            this.summary.lastCommand = commandCode;
        }
        sendBrokerRequest(prepareEncryptedFrame(brokerCommand.data()), new BrokerResponseDelegate() {
            @Override
            public void onBrokerResponse(KeyStatus opResult, byte[] response) {
                if (opResult != null) {
                    BrokerSession.summaryOf(BrokerSession.this).metrics.commandFinished();
                    BrokerSession.notifyBrokerFrame(brokerFrameDelegate, 39428, null);
                } else {
                    BrokerSession.processReceivedFrameFor(BrokerSession.this, response, new FrameDelegate() {
                        @Override
                        public void onFrame(int rc, byte[] resultBytes) {
                            BrokerSession.summaryOf(BrokerSession.this).metrics.commandFinished();
                            BrokerSession.notifyBrokerFrame(brokerFrameDelegate, rc, resultBytes);
                        }
                    });
                }
            }
        });
    }

    /**
     * Short authentication used by remoteUpdateRtc: StartConnection and then SendIdentity, with no
     * pin code, configuration or obtain-key steps. Any nonzero code ends the session; success
     * fires the authenticated delegate.
     */
    public final void startAuthentication() {
        setConnectionState(ErrorCodes.Authenticating);
        this.summary.metrics.authenticationStarted();
        startConnection(new ResultDelegate() {
            @Override
            public void onResult(int rc) {
                if (rc != 0) {
                    BrokerSession.endSessionWithCode(BrokerSession.this, rc);
                } else {
                    BrokerSession.sendIdentityFor(BrokerSession.this, new ResultDelegate() {
                        @Override
                        public void onResult(int rc2) {
                            if (rc2 != 0) {
                                BrokerSession.endSessionWithCode(BrokerSession.this, rc2);
                            } else {
                                BrokerSession.notifyAuthenticatedFor(BrokerSession.this);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Encryption stays off until a StartConnection reply in mode 6, or a SendConfiguration reply
     * in mode 4, turns it on, so the commands before that go out in clear. When it is on,
     * encryptFrame keeps byte 0 in clear except in mode 6.
     */
    public final byte[] prepareEncryptedFrame(byte[] bArr) {
        if (!this.sessionData.encryptionEnabled) {
            if (debugEnabled) {
                logDebug("prepareEncryptedFrame", "Non-encrypted TX: %s", HexUtil.toHexString(bArr));
            }
            return bArr;
        }
        if (debugEnabled) {
            logDebug("prepareEncryptedFrame", "Pre-encrypted TX: %s", HexUtil.toHexString(bArr));
        }
        return encryptFrame(bArr, true);
    }

    /**
     * The first code wins: once the session is ending, later codes are only logged. Code 0 ends
     * the session normally.
     */
    public final void endSessionWithErrorCode(int errorCode) {
        logSessionState("endSessionWithErrorCode");
        if (this.sessionEnding) {
            logDebug("endSessionWithErrorCode", "Session is already ending, nothing to do, incoming errorCode: %X", errorCode);
            return;
        }
        this.summary.exitCode = errorCode;
        endSession();
    }

    /**
     * Returns null when no context is known, and validateSession treats that as no error.
     */
    public final KeyStatus checkContext() {
        Context context = getContext();
        if (context != null) {
            return KeyStatus.checkBluetooth(context);
        }
        return null;
    }

    /**
     * This is the last connection step before the session counts as started. A failure stores the
     * Bluetooth error in the summary and ends the session with 39468; success calls
     * notifySessionStarted.
     */
    public final void setUpCharNotifications(long timeout) {
        setConnectionState(ErrorCodes.CharNotificationSetup);
        this.summary.metrics.notificationSetupStarted();
        enableCharNotifications(this.peripheral, timeout, true, new RequestCallback() {
            @Override
            public void onComplete(Peripheral p, OperationResult error) {
                BrokerSession.summaryOf(BrokerSession.this).metrics.notificationSetupFinished();
                if (error != null) {
                    BrokerSession.summaryOf(BrokerSession.this).notificationSetupError = error;
                    BrokerSession.endSessionWithCode(BrokerSession.this, 39468);
                } else {
                    BrokerSession.this.notifySessionStarted();
                }
            }
        });
    }

    /**
     * Sends the app's identity cookie, which is config cookie index 0. Missing cookie data returns
     * 39435 before anything is sent.
     */
    public final void sendIdentity(final ResultDelegate resultDelegate) {
        prepareSendIdentityCommand(new PrepareCommandDelegate() {
            @Override
            public void onPrepared(int rc, BrokerCommand command) {
                if (rc != 0) {
                    BrokerSession.notifyResult(resultDelegate, rc);
                } else {
                    BrokerSession.sendCommandNotifyResult(BrokerSession.this, command, resultDelegate);
                }
            }
        });
    }

    /**
     * The broker reports here which request packets it holds. The first indication arms a throttle
     * timer that resends the missing packets after options.resendDelay. Further indications while
     * that timer is pending only update txStatusValue and the metrics, and the timer reads the
     * latest value when it fires.
     */
    public final void handleTxStatusCharChanged(Peripheral peripheral, BluetoothGattCharacteristic characteristic, OperationResult error) {
        byte[] statusValue = characteristic.getValue();
        // A value shorter than 2 bytes cannot hold the 16-bit bitmask, so it is ignored without
        // touching any state.
        if (statusValue == null || statusValue.length < 2) {
            logDebug("handleTxStatusCharChanged", "Ignoring tx status indication shorter than two bytes");
            return;
        }
        this.txStatusValue = ByteUtils2.readUInt16(0, statusValue, 0);
        this.summary.metrics.txStatusIndicationCount++;
        String resendTimerKey = getResendTimerKey();
        if (TimerManager.get(resendTimerKey) == null) {
            logDebug("handleTxStatusCharChanged", "Kicking packet resend timer");
            TimerManager.schedule(resendTimerKey, this.summary.options.resendDelay, null, new TimerManager.TimerCallback() {
                @Override
                public void onTimer(TimerManager timer, Object state) {
                    BrokerSession.logDebugArray("handleTxStatusCharChanged", "Resending missing packets after delay", new Object[0]);
                    BrokerSession session = BrokerSession.this;
                    // Example: a txStatusValue of 5 (0b101) makes sendNextBytes resend only packet
                    // 1.
                    BrokerSession.sendNextBytesFor(session, true, BrokerSession.txStatusValueOf(session));
                }
            });
        } else {
            logDebug("handleTxStatusCharChanged",
                    "Waiting for broker re-send, ignoring indication from broker for more packets.");
        }
    }

    /**
     * The missing-packet timer of an earlier reply is stopped first. The frame is copied so
     * resends use the same bytes, and the message timeout is written, if needed, before the first
     * packet goes out.
     */
    public final void sendFrame(byte[] bArr) {
        cancelMissingPacketTimer();
        this.txFrame = ByteArrayUtil.copyBytes(bArr);
        setMessageTimeout(new VoidDelegate() {
            @Override
            public void run() {
                BrokerSession.sendNextBytesFor(BrokerSession.this, false, 0);
            }
        });
    }

    /**
     * The payload is the obtain-key hash, four zero bytes and the signed clock adjustment from
     * calculateTicksToAdjust. The hash is computed once per session data and reused after that.
     */
    public final void prepareObtainKeyCommand(PrepareCommandDelegate prepareCommandDelegate) {
        if (this.sessionData.obtainKeyHash == null) {
            int rc = computeObtainKeyHash();
            if (rc != 0) {
                safeNotifyPrepareCommand(prepareCommandDelegate, rc, null);
                return;
            }
        }
        BrokerCommand brokerCommand = new BrokerCommand(CommandCode.ObtainKey);
        brokerCommand.writeBytes(this.sessionData.obtainKeyHash);
        brokerCommand.writeBytes(new byte[]{0, 0, 0, 0});
        brokerCommand.writeByte(this.sessionData.clockTicksToAdjust);
        safeNotifyPrepareCommand(prepareCommandDelegate, 0, brokerCommand);
    }

    /**
     * The payload is config cookie index 1 followed by pdaEncryptionKey. When auth cookies are
     * set, which only authenticateSession does, the key is reloaded using the serial number and
     * system code from the broker's StartConnection reply instead of the advertised ones.
     */
    public final void prepareSendConfigurationCommand(PrepareCommandDelegate prepareCommandDelegate) {
        byte[] credential = AppConfig.getInstance().getCookieData(1);
        if (credential == null) {
            safeNotifyPrepareCommand(prepareCommandDelegate, 39435, null);
            return;
        }
        if (this.sessionData.authCookies != null) {
            BleErrorCode sessionSummary = this.summary;
            int rc = loadPdaEncryptionKey(sessionSummary.serialNumber, sessionSummary.systemCode);
            if (rc != 0) {
                safeNotifyPrepareCommand(prepareCommandDelegate, rc, null);
                return;
            }
        }
        BrokerCommand brokerCommand = new BrokerCommand(CommandCode.SendConfiguration);
        brokerCommand.writeBytes(credential);
        brokerCommand.writeBytes(this.sessionData.pdaEncryptionKey);
        safeNotifyPrepareCommand(prepareCommandDelegate, 0, brokerCommand);
    }

    /**
     * Checks SDK initialization, then Context and Bluetooth availability. For commands that need a
     * pin it then requires a pin of 1 to 12 characters and an auth session on the device. Returns
     * the first problem found, or null.
     */
    public final KeyStatus validateSession() {
        if (!AppConfig.getInstance().isInitialized()) {
            return new KeyStatus(FrameworkError.TRFrameworkErrorApiNotInitialized);
        }
        KeyStatus contextError = checkContext();
        if (contextError != null) {
            return contextError;
        }
        AccessDevice device = getDevice();
        if (this.summary.options.command.requiresPinCode() && device != null) {
            if (android.text.TextUtils.isEmpty(this.summary.options.pinCode)) {
                return KeyStatus.invalidParameter("pinCode", "Pin code must not be null.");
            }
            if (this.summary.options.pinCode.length() > 12) {
                return KeyStatus.invalidParameter("pinCode", "Pin code length must not exceed twelve digits.");
            }
            if (!device.hasAuthSession()) {
                return KeyStatus.invalidParameter("device", "No permission for this device.");
            }
        }
        return null;
    }

    /**
     * Asks the remote sync service for an RTC cookie bound to the session nonce and to the device
     * serial number, formatted as a decimal string. Any failure is reported as 39461, and the
     * cookie is stored only on success.
     */
    public final void downloadDeviceRtcCookie(final ResultDelegate resultDelegate) {
        String serialNumber = String.format(Locale.US, "%d", Long.valueOf(this.summary.serialNumber));
        RemoteSyncClient.getInstance().downloadRtcCookie(this.sessionData.sessionNonce, serialNumber, new RemoteSyncClient.RemoteSyncCallback() {
            @Override
            public void onComplete(KeyStatus opResult, byte[] rtcCookie, long rtcUpdatedAt) {
                if (opResult == null) {
                    BrokerSession.sessionDataOf(BrokerSession.this).rtcCookie = rtcCookie;
                    BrokerSession.sessionDataOf(BrokerSession.this).rtcUpdatedAt = rtcUpdatedAt;
                    BrokerSession.logDebugArray("downloadDeviceRtcCookie.onComplete", "RTC Update Cookie: %s",
                            new Object[]{HexUtil.toHexString(BrokerSession.sessionDataOf(BrokerSession.this).rtcCookie)});
                    BrokerSession.notifyResult(resultDelegate, 0);
                } else {
                    BrokerSession.notifyResult(resultDelegate, 39461);
                }
            }
        });
    }

    /**
     * Always asks for encryption mode 6 first; prepareStartConnectionCommand may lower it to 4
     * before building the command.
     */
    public final void startConnection(final ResultDelegate resultDelegate) {
        this.sessionData.encryptionMode = 6;
        prepareStartConnectionCommand(new PrepareCommandDelegate() {
            @Override
            public void onPrepared(int rc, BrokerCommand command) {
                if (rc != 0) {
                    BrokerSession.notifyResult(resultDelegate, rc);
                } else {
                    BrokerSession.forwardBrokerCommand(BrokerSession.this, command, new BrokerFrameDelegate() {
                        @Override
                        public void onResponse(int rc2, byte[] frame) {
                            if (rc2 != 0) {
                                BrokerSession.notifyResult(resultDelegate, rc2);
                            } else {
                                int parsed = BrokerSession.parseStartConnectionReplyFor(BrokerSession.this, frame);
                                BrokerSession.notifyResult(resultDelegate, parsed);
                            }
                        }
                    });
                }
            }
        });
    }

    // Packet layout: byte 0 = low byte of the frame length, byte 1 = high nibble of the length
    // in bits 0-3 and the packet index in bits 4-7, followed by up to 18 payload bytes.
    public final void receiveNextBytes(byte[] bArr) {
        // Example: header bytes 0x2C 0x10 give totalBytes 44 and packet index 1. 44 bytes need 3
        // packets of 18, 18 and 8 payload bytes, so expectedBitmask is 7 (0b111), and this
        // packet's payload lands at offset 19 of a 45-byte rxBuffer.
        if (bArr == null || bArr.length < 2) {
            logDebug("receiveNextBytes", "Rejecting packet because it is shorter than the two byte header");
            rejectReceivedPacket();
            return;
        }
        int length = bArr.length;
        int lengthLow = bArr[0] & 0xff;
        byte header = bArr[1];
        int totalBytes = lengthLow + ((header & 0xf) << 8);
        int packetIndex = (header & 0xf0) >> 4 & 0xff;
        // A frame longer than 320 bytes is refused. It still counts as a received packet, and the
        // whole partial reply is discarded before the broker is asked again.
        if (totalBytes > 320) {
            logDebug("receiveNextBytes",
                    "\n\n\n\n ************ ERROR ERROR ****** Rejecting packet because the command length over the defined max frame length. Got %d, max is %d \n\n\n\n",
                    totalBytes, 320);
            this.summary.metrics.rxPacketCount++;
            rejectReceivedPacket();
            return;
        }
        // Ceiling division by the 18-byte payload size: 36 bytes gives 2 packets and 37 bytes
        // gives 3.
        int totalPackets = totalBytes / 18;
        if (totalBytes % 18 != 0) {
            totalPackets++;
        }
        // 2^totalPackets - 1 sets one bit per expected packet; for 3 packets that is 7.
        int expectedBitmask = (int) (Math.pow(2.0, totalPackets) - 1.0);
        int previousBitmask = this.receivedBitmask;
        int hasReceivedThisPacket;
        // A packet already present in the mask is still copied again and added to
        // receivedByteCount. This flag only keeps rxPacketCount from counting duplicates.
        if (((expectedBitmask & previousBitmask) >> packetIndex & 1) == 1) {
            hasReceivedThisPacket = 1;
        } else {
            hasReceivedThisPacket = 0;
        }
        int newBitmask = this.receivedBitmask = 1 << packetIndex | previousBitmask;
        if (hasReceivedThisPacket == 0) {
            this.summary.metrics.rxPacketCount++;
        }
        logDebug("receiveNextBytes",
                "\nReceivedPacketsBitMask: %d (%s)\n           PrevBitmask: %d (%s)\n ExpectedPacketBitmask: %d (%s)\n    TotalBytesExpected: %d, TotalPacketsExpected: %d, hasReceivedThisPacket: %d",
                newBitmask, HexUtil.toBitString(this.receivedBitmask), previousBitmask, HexUtil.toBitString(previousBitmask), expectedBitmask,
                HexUtil.toBitString(expectedBitmask), totalBytes, totalPackets, hasReceivedThisPacket);
        // The first packet of a reply, whatever its index, sizes the buffer from its own header.
        if (this.receivedByteCount == 0) {
            this.rxBuffer = new byte[totalBytes + 1];
        }
        int offset = packetIndex * 18 + 1;
        int payloadLength = length - 2;
        // A payload that would run past the buffer, such as one whose header disagrees with the
        // first packet's length, resets reception and asks for every packet again.
        if (offset + payloadLength > this.rxBuffer.length) {
            logDebug("receiveNextBytes",
                    "\n\n\n\n ************ ERROR ERROR ****** Rejecting packet because the range is out of bounds of the destination buffer. Range: %d to %d, rxBufferLength: %d\n\n\n\n",
                    offset, payloadLength, this.rxBuffer.length);
            rejectReceivedPacket();
            return;
        }
        ByteUtils2.copy(ByteArrayUtil.copyRange(bArr, 2, payloadLength), 0, this.rxBuffer, offset, payloadLength);
        this.receivedByteCount += payloadLength;
        // Each accepted packet stops the missing-packet timer. Completion hands the buffer to the
        // waiting request; otherwise the 10-second timer is armed again.
        cancelMissingPacketTimer();
        if (this.receivedBitmask == expectedBitmask) {
            notifyBrokerResponse(null, this.rxBuffer);
        } else {
            kickMissingPacketTimer();
        }
    }

    /**
     * Checks the decrypted reply. Null gives 39441, fewer than 2 bytes gives 39426, and a command
     * code that is neither the last command's id nor its ack-error id gives 39427. An ack-error
     * reply with a nonzero status returns status + 36864 directly, without resolveErrorCode; for
     * example, status 5 gives 36869.
     */
    public final int validateFrame(byte[] bArr) {
        if (bArr == null) {
            return resolveErrorCode(39441);
        }
        if (bArr.length < 2) {
            return resolveErrorCode(39426);
        }
        int commandCode = ByteUtils2.readUInt8(bArr, 0);
        BrokerCommand lastCommand = this.sessionData.lastCommand;
        if (commandCode != lastCommand.commandId && commandCode != lastCommand.ackErrorId) {
            return resolveErrorCode(39427);
        }
        int status = ByteUtils2.readUInt8(bArr, 1);
        if (commandCode == this.sessionData.lastCommand.ackErrorId && status != 0) {
            return status + 36864;
        }
        return resolveErrorCode(0);
    }

    /**
     * Each timer key contains the peripheral id, so sessions for different peripherals keep
     * separate timers.
     */
    public final String getConnectWatchdogTimerKey() {
        return String.format(Locale.US, "NoCancel_%s_ConnectWatchdog", this.peripheral.getId());
    }

    public final void sendCloseConnection(ResultDelegate resultDelegate) {
        // The ClosingConnection state is set before sending; errorFromDisconnect maps a disconnect
        // in this state to no extra code.
        setConnectionState(ErrorCodes.ClosingConnection);
        sendBrokerCommandWithResult(buildCloseConnectionCommand(), resultDelegate);
    }

    /**
     * Mixes kPin with the session nonce and the pin code, so the hash belongs to this connection's
     * nonce.
     */
    public final int computeObtainKeyHash() {
        FrameBuffer frameBuffer = this.sessionData;
        frameBuffer.obtainKeyHash = CryptoUtil.mixKeyWithString(frameBuffer.kPin, frameBuffer.sessionNonce, frameBuffer.pinCode);
        return resolveErrorCode(0);
    }

    /**
     * Builds a one-line snapshot for the log; null summary, delegate and Bluetooth state are all
     * printed as "null".
     */
    public final void logSessionState(String str) {
        if (debugEnabled) {
            boolean isInterrupted = this.interrupted;
            String no = "N";
            String interruptedText = isInterrupted ? "Y" : "N";
            String endingText = this.sessionEnding ? "Y" : "N";
            BleErrorCode sessionSummary = this.summary;
            String nullText = "null";
            String exitCodeText;
            String lastCommandText;
            if (sessionSummary != null) {
                Locale locale = Locale.US;
                exitCodeText = String.format(locale, "%X", Integer.valueOf(sessionSummary.exitCode));
                lastCommandText = String.format(locale, "%X", Integer.valueOf(this.summary.lastCommand));
            } else {
                lastCommandText = "null";
                exitCodeText = "null";
            }
            BrokerResponseDelegate responseDelegate = this.brokerResponseDelegate;
            String delegateName = responseDelegate != null ? responseDelegate.getClass().getName() : "null";
            Peripheral.ConnectionState bluetoothState = getBluetoothState();
            String bluetoothStateText = bluetoothState != null ? bluetoothState.toString() : nullText;
            logDebug("logSessionState." + str,
                    "State: %s, ConnectionState: %s, IsLocked: %s, ExitCode: %s, LastCommand: %s, brokerResponseDelegate: %s, isInterrupted: %s, sessionEnding: %s",
                    this.connectionState, bluetoothStateText, this.locked ? "Y" : no, exitCodeText, lastCommandText, delegateName, interruptedText, endingText);
        }
    }

    /**
     * Starts teardown only once. It marks the session as ending, and when the protocol state and
     * Bluetooth both show a live link it sends CloseConnection first. It disconnects whatever that
     * command returns. The end is reported later, from disconnectFromBroker or from the connect
     * listener.
     */
    public void endSession() {
        logSessionState("endSession");
        if (this.sessionEnding) {
            logDebug("endSession", "Session is already ending, nothing to do, existing errorCode: %X", this.summary.exitCode);
            return;
        }
        this.sessionEnding = true;
        logDebug("endSession", "Session is ending now");
        if (shouldCloseConnection()) {
            logDebug("endSession", "closing connection to broker");
            sendCloseConnection(new ResultDelegate() {
                @Override
                public void onResult(int rc) {
                    BrokerSession.disconnectFromBrokerFor(BrokerSession.this, "endSession.closeConnection.onComplete");
                }
            });
        } else {
            disconnectFromBroker("endSession");
        }
    }

    /**
     * Null when no context is known, which callers treat as not connected.
     */
    public final Peripheral.ConnectionState getBluetoothState() {
        Context context = getContext();
        if (context != null) {
            return this.peripheral.getConnectionState(context);
        }
        return null;
    }

    /**
     * In mode 6 the whole frame is encrypted. Otherwise, when z is true, byte 0 (the command code)
     * is copied in clear and only the rest is encrypted, and a 1-byte frame is returned unchanged.
     * The key is derived the same way as in decryptBytes. Example: a 5-byte frame with z true
     * outside mode 6 yields its byte 0 unchanged followed by 4 encrypted bytes.
     */
    public final byte[] encryptFrame(byte[] bArr, boolean z) {
        FrameBuffer frameBuffer = this.sessionData;
        if (frameBuffer.encryptionMode == 6) {
            z = false;
        }
        if (z && bArr.length <= 1) {
            return bArr;
        }
        byte[] output = new byte[bArr.length];
        if (z) {
            output[0] = bArr[0];
        }
        byte[] kPin = frameBuffer.kPin;
        int length = kPin.length;
        byte[] keyMaterial = new byte[length];
        ByteUtils2.copy(kPin, 0, keyMaterial, 0, length);
        byte[] keyMask = HexUtil.toAsciiBytes("Enc Key1Enc Key2");
        for (int i = 0; i < 16; i++) {
            keyMaterial[i] ^= keyMask[i];
        }
        byte[] key = new byte[16];
        ByteUtils2.copy(keyMaterial, 0, key, 0, 16);
        byte[] plain;
        int outputOffset;
        if (z) {
            int plainLength = bArr.length - 1;
            plain = new byte[plainLength];
            ByteUtils2.copy(bArr, 1, plain, 0, plainLength);
            outputOffset = 1;
        } else {
            int plainLength = bArr.length;
            plain = new byte[plainLength];
            ByteUtils2.copy(bArr, 0, plain, 0, plainLength);
            outputOffset = 0;
        }
        String ivBefore = HexUtil.toHexString(this.sessionData.iv);
        byte[] encrypted = CryptoUtil.encryptFeedback(key, this.sessionData.iv, plain, plain.length);
        if (debugEnabled) {
            logDebug("encryptFrame", "ivBefore: %s, ivAfter: %s, plain: %s, encrypted: %s", ivBefore,
                    HexUtil.toHexString(this.sessionData.iv), HexUtil.toHexString(plain), HexUtil.toHexString(encrypted));
        }
        ByteUtils2.copy(encrypted, 0, output, outputOffset, encrypted.length);
        return output;
    }

    /**
     * The context comes from the current run's options, so it is null before the first start.
     */
    public final Context getContext() {
        BleErrorCode sessionSummary = this.summary;
        if (sessionSummary != null) {
            SessionOptions sessionOptions = sessionSummary.options;
            if (sessionOptions != null) {
                Context context = sessionOptions.context;
                if (context != null) {
                    return context;
                }
            }
        }
        return null;
    }

    /**
     * Sends the first auth cookie as the payload. authCookies is set only by authenticateSession,
     * which must have run first.
     */
    public final BrokerCommand buildObtainKeyAuthorizeCommand() {
        BrokerCommand brokerCommand = new BrokerCommand(CommandCode.ObtainKeyAuthorize);
        brokerCommand.writeBytes(this.sessionData.authCookies.get(0));
        return brokerCommand;
    }

    /**
     * Device of the current run's options, or null before the first start.
     */
    public AccessDevice getDevice() {
        BleErrorCode sessionSummary = this.summary;
        if (sessionSummary != null) {
            SessionOptions sessionOptions = sessionSummary.options;
            if (sessionOptions != null) {
                return sessionOptions.device;
            }
        }
        return null;
    }

    public final BrokerCommand buildObtainKeyExecuteCommand() {
        return new BrokerCommand(CommandCode.ObtainKeyExecute);
    }

    /**
     * Resets the timing metrics of the current summary and records the start state. A fresh start
     * replaces the summary anyway, so this matters when an operation continues on a session that
     * is already connected or authenticated.
     */
    public void prepareSessionTiming() {
        BleErrorCode sessionSummary = this.summary;
        if (sessionSummary != null) {
            SessionTimers metrics = sessionSummary.metrics;
            if (metrics != null) {
                metrics.reset();
            }
        }
        BleErrorCode sessionSummary2 = this.summary;
        if (sessionSummary2 != null) {
            sessionSummary2.options.startState = this.connectionState.code;
        }
    }

    /**
     * True only when a context is known and the peripheral reports Connected.
     */
    public final boolean isPeripheralConnected() {
        Peripheral.ConnectionState bluetoothState = getBluetoothState();
        return bluetoothState != null && bluetoothState == Peripheral.ConnectionState.Connected;
    }

    /**
     * The RTC cookie is the whole command, not a payload appended to a command code. The logged
     * interval is the current time minus summary.deviceTime.
     */
    public final BrokerCommand buildProgramDeviceRtcCommand() {
        logDebug("prepareProgramDeviceRtcCookie", "Time in session: %d", System.currentTimeMillis() - this.summary.deviceTime);
        return new BrokerCommand(this.sessionData.rtcCookie);
    }

    /**
     * Runs after the link is up. It discovers services, finds the broker service and all five
     * characteristics, then sets up notifications. Each failure ends the session with its own
     * code: 39466 for a discovery error, 39469 for no service, 39470 for a missing characteristic.
     */
    public final void discoverServices(final long timeout) {
        setConnectionState(ErrorCodes.ServiceDiscovery);
        this.summary.metrics.serviceDiscoveryStarted();
        this.peripheral.discoverServices(timeout, new RequestCallback() {
            @Override
            public void onComplete(Peripheral p, OperationResult error) {
                if (error != null) {
                    BrokerSession.summaryOf(BrokerSession.this).serviceDiscoveryError = error;
                    BrokerSession.endSessionWithCode(BrokerSession.this, 39466);
                } else if (!BrokerSession.findServiceFor(BrokerSession.this, p.getServices())) {
                    BrokerSession.endSessionWithCode(BrokerSession.this, 39469);
                } else if (!BrokerSession.findCharacteristicsFor(BrokerSession.this)) {
                    BrokerSession.endSessionWithCode(BrokerSession.this, 39470);
                } else {
                    // Interrupts are checked again here because discovery can take up to the
                    // timeout, and notification setup should not start on an interrupted session.
                    if (BrokerSession.wasInterrupted(BrokerSession.this)) {
                        BrokerSession.logDebugArray("onConnected", "Session has been interrupted, aborting connection before char setup",
                                new Object[0]);
                        BrokerSession.this.endSession();
                        return;
                    }
                    BrokerSession.setUpCharNotificationsFor(BrokerSession.this, timeout);
                }
            }
        });
    }

    public boolean isLocked() {
        return this.locked;
    }

    public final String getReceiveWatchdogTimerKey() {
        return String.format(Locale.US, "%s_ReceiveWatchdog", this.peripheral.getId());
    }

    /**
     * The payload is config cookie index 0; missing data returns 39435 and no command.
     */
    public final void prepareSendIdentityCommand(PrepareCommandDelegate prepareCommandDelegate) {
        byte[] credential = AppConfig.getInstance().getCookieData(0);
        if (credential == null) {
            safeNotifyPrepareCommand(prepareCommandDelegate, 39435, null);
            return;
        }
        BrokerCommand brokerCommand = new BrokerCommand(CommandCode.SendIdentity);
        brokerCommand.writeBytes(credential);
        safeNotifyPrepareCommand(prepareCommandDelegate, 0, brokerCommand);
    }

    /**
     * Fires requestMissedPackets after 10 seconds without a new packet. requestMissedPackets arms
     * it again after a successful write, so requests repeat every 10 seconds until the reply
     * completes or the timer is cancelled.
     */
    public final void kickMissingPacketTimer() {
        logDebug("kickMissingPacketTimer", "Kicking missing packet timer");
        TimerManager.schedule(getMissingPacketTimerKey(), 10000L, null, new TimerManager.TimerCallback() {
            @Override
            public void onTimer(TimerManager timer, Object state) {
                BrokerSession.requestMissedPacketsFor(BrokerSession.this);
            }
        });
    }

    /**
     * Discards everything received for the current reply by setting the count and bitmask to 0. It
     * then reports that empty bitmask at once, which asks the broker for every packet.
     */
    public final void rejectReceivedPacket() {
        logDebug("rejectReceivedPacket",
                "\n\n\n\n ************ ERROR ERROR ****** Rejecting received packet ************ \n\n\n\n");
        this.receivedByteCount = 0;
        this.receivedBitmask = 0;
        cancelMissingPacketTimer();
        requestMissedPackets();
    }

    /**
     * Writes the configured timeout as a 2-byte value once per session data and then runs the
     * delegate, whether or not the write succeeded. With a timeout of 0 or less, or once it has
     * been sent, the delegate runs at once. An interrupted session is ended instead, and the
     * delegate never runs.
     */
    public final void setMessageTimeout(final VoidDelegate voidDelegate) {
        if (this.interrupted) {
            logDebug("setMessageTimeout", "Session has been interrupted, aborting connection");
            endSession();
            return;
        }
        int messageTimeout = AppConfig.getInstance().getBtleMessageTimeout();
        if (messageTimeout > 0 && !this.sessionData.messageTimeoutSent) {
            byte[] data = new byte[2];
            ByteUtils2.writeUInt16(0, data, 0, messageTimeout);
            String hex = HexUtil.toHexString(data);
            Logger2.debug(BrokerSession.class, "setMessageTimeout", "Sending Message Timeout: " + messageTimeout + ", data: " + hex);
            this.peripheral.writeCharacteristic(this.messageTimeoutCharacteristic, data, this.summary.options.receiveTimeout, new CharacteristicCallback() {
                @Override
                public void onCharacteristic(Peripheral p, BluetoothGattCharacteristic characteristic, OperationResult error) {
                    BrokerSession.sessionDataOf(BrokerSession.this).messageTimeoutSent = true;
                    BrokerSession.notifyVoid(voidDelegate);
                }
            });
        } else {
            safeNotifyVoid(voidDelegate);
        }
    }

    /**
     * Failures while logging metrics are caught, so a diagnostic call cannot abort the caller.
     */
    public final void logMetrics() {
        try {
            BleErrorCode sessionSummary = this.summary;
            if (sessionSummary != null) {
                SessionTimers metrics = sessionSummary.metrics;
                if (metrics != null) {
                    metrics.logMetrics();
                }
            }
        } catch (Exception e) {
            logException("logMetrics", e);
        }
    }

    /**
     * Tells the broker which reply packets have arrived by writing receivedBitmask as 2 bytes to
     * the rx status characteristic. Example: after packets 0 and 2 of 3 it writes 5 (0b101), which
     * asks for packet 1. The timer is armed again only if the write succeeds.
     */
    public final void requestMissedPackets() {
        logDebug("requestMissedPackets", "Request missed packets. Packets received so far: %d (%s), State: %s", this.receivedBitmask,
                HexUtil.toBitString(this.receivedBitmask), this.connectionState);
        this.summary.metrics.missedPacketRequestCount++;
        byte[] status = new byte[2];
        ByteUtils2.writeUInt16(0, status, 0, this.receivedBitmask);
        logDebug("requestMissedPackets", "Set status byte to %d (%s)", this.receivedBitmask, HexUtil.toHexString(status));
        this.peripheral.writeWithoutResponse(this.rxStatusCharacteristic, status, this.summary.options.writeTimeout, new CharacteristicCallback() {
            @Override
            public void onCharacteristic(Peripheral p, BluetoothGattCharacteristic characteristic, OperationResult error) {
                BrokerSession.logDebugArray("requestMissedPackets", "Write value without response finished, error: %s",
                        new Object[]{DebugUtils.describe(error)});
                if (error == null) {
                    BrokerSession.kickMissingPacketTimerFor(BrokerSession.this);
                }
            }
        });
    }

    /**
     * Preparation fails only when the hash cannot be computed. Otherwise the command's result code
     * is passed straight on.
     */
    public final void sendObtainKey(final ResultDelegate resultDelegate) {
        prepareObtainKeyCommand(new PrepareCommandDelegate() {
            @Override
            public void onPrepared(int rc, BrokerCommand command) {
                if (rc != 0) {
                    BrokerSession.notifyResult(resultDelegate, rc);
                } else {
                    BrokerSession.sendCommandNotifyResult(BrokerSession.this, command, resultDelegate);
                }
            }
        });
    }

    /**
     * Used both to arm and to cancel the timer, so all missing-packet timers of one peripheral
     * share a key.
     */
    public final String getMissingPacketTimerKey() {
        return String.format(Locale.US, "%s_MissingPacketTimer", this.peripheral.getId());
    }

    /**
     * While a timer with this key exists, handleTxStatusCharChanged ignores new resend requests
     * from the broker.
     */
    public final String getResendTimerKey() {
        return String.format(Locale.US, "%s_ResendMissingPacketsThrottle", this.peripheral.getId());
    }

    /**
     * CloseConnection is sent only from Connected, Authenticating or Authenticated while Bluetooth
     * reports the link connected. Earlier states have no protocol connection to close.
     */
    public final boolean shouldCloseConnection() {
        switch (this.connectionState) {
            case Connected:
            case Authenticating:
            case Authenticated:
                return isPeripheralConnected();
            default:
                return false;
        }
    }

    public final String getRestartTimerKey() {
        return String.format(Locale.US, "%s_RestartDelayTimer", this.peripheral.getId());
    }

    /**
     * Moves to Authenticated and fires the authenticated delegate once; the delegate is cleared
     * first, so a later authentication does not run the same operation again.
     */
    public final void notifyAuthenticated() {
        setConnectionState(ErrorCodes.Authenticated);
        this.summary.metrics.authenticationFinished();
        SessionAuthenticatedDelegate sessionAuthenticatedDelegate = this.authenticatedDelegate;
        this.authenticatedDelegate = null;
        safeNotifySessionAuthenticated(sessionAuthenticatedDelegate, this);
    }

    /**
     * All five characteristics are required. The message timeout characteristic is required even
     * when no timeout is configured.
     */
    public final boolean findCharacteristics() {
        BluetoothGattService gattService = this.service;
        if (gattService != null) {
            this.rxBufferCharacteristic = gattService.getCharacteristic(rxBufferUuid);
            this.rxStatusCharacteristic = this.service.getCharacteristic(rxStatusUuid);
            this.txBufferCharacteristic = this.service.getCharacteristic(txBufferUuid);
            this.txStatusCharacteristic = this.service.getCharacteristic(txStatusUuid);
            this.messageTimeoutCharacteristic = this.service.getCharacteristic(messageTimeoutUuid);
        }
        return this.txStatusCharacteristic != null && this.txBufferCharacteristic != null && this.rxStatusCharacteristic != null
                && this.rxBufferCharacteristic != null && this.messageTimeoutCharacteristic != null;
    }

    public void startSession(SessionOptions sessionOptions) {
        doStartSession(sessionOptions, false);
    }

    /**
     * Called when notifications are set up. It stops the connect watchdog, moves to Connected,
     * registers the session again under its peripheral id and fires the started delegate once. An
     * interrupted session is ended instead.
     */
    public void notifySessionStarted() {
        if (this.interrupted) {
            logDebug("notifySessionStarted", "Session has been interrupted, aborting connection");
            endSession();
            return;
        }
        logDebug("notifySessionStarted", "Session Started for %s", this.peripheral.getName());
        cancelConnectWatchdog();
        setConnectionState(ErrorCodes.Connected);
        addSession(this);
        SessionStartedDelegate sessionStartedDelegate = this.startedDelegate;
        this.startedDelegate = null;
        safeNotifySessionStarted(sessionStartedDelegate, this);
    }

    /**
     * Limits the whole connect phase. If notifySessionStarted has not cancelled it within
     * options.connectWatchdogTimeout, the flag is set and the session interrupted, so
     * resolveErrorCode later reports 39457.
     */
    public final void kickConnectWatchdog() {
        this.connectWatchdogExpired = false;
        TimerManager.schedule(getConnectWatchdogTimerKey(), this.summary.options.connectWatchdogTimeout, null, new TimerManager.TimerCallback() {
            @Override
            public void onTimer(TimerManager timer, Object state) {
                BrokerSession.setConnectWatchdogFlag(BrokerSession.this, true);
                BrokerSession.this.interrupt(new InterruptCompleteDelegate() {
                    @Override
                    public void onInterruptComplete(BrokerSession interruptedSession) {
                        BrokerSession.logDebugArray("connectWatchdogTimer.onTimer",
                                "Interrupt has finished for a connect watchdog timeout.", new Object[0]);
                    }
                });
            }
        });
    }

    /**
     * Starts or restarts the connection. A fresh start builds a new summary from the options,
     * validates them, resets the peripheral and arms the connect watchdog. A restart keeps the
     * summary and the running watchdog. Both then move to Connecting and hand off to
     * PeripheralConnector with a SessionConnectListener.
     */
    public final void doStartSession(SessionOptions sessionOptions, boolean restart) {
        if (restart) {
            // The assignment inside the log call is what forces the state to Disconnected.
            logDebug("doStartSession", "This is restart, forcing session state to disconnected.", this.connectionState = ErrorCodes.Disconnected);
        }
        // If the link has already dropped but the protocol state was not updated, the state is
        // reset and the lock released so the session can start again.
        if (getBluetoothState() == Peripheral.ConnectionState.Disconnected) {
            ErrorCodes previousState = this.connectionState;
            ErrorCodes disconnected = ErrorCodes.Disconnected;
            if (previousState != disconnected) {
                this.connectionState = disconnected;
                this.locked = false;
                logDebug("doStartSession",
                        "Session State is not idle (%s), but actual device state is disconnected, forcing session state to Disconnected",
                        disconnected);
            }
        }
        ErrorCodes state = this.connectionState;
        // Any other state skips the start and only logs it; the caller's delegates stay installed.
        if (state != ErrorCodes.Disconnected) {
            logDebug("doStartSession", "Session State is not idle, can't start now, state: %s", state);
            return;
        }
        if (!restart) {
            BleErrorCode newSummary = new BleErrorCode();
            this.summary = newSummary;
            newSummary.options = sessionOptions;
            newSummary.operationType = sessionOptions.operationType;
            newSummary.advertisement = this.peripheral.getAdvertisement();
            this.summary.signalStrength = this.peripheral.getSignalStrength();
            this.summary.beacon = this.peripheral;
            AccessDevice device = getDevice();
            if (device != null) {
                this.summary.permissionId = device.getPermissionId();
            }
            this.summary.begin();
            this.interrupted = false;
            this.started = true;
            // A validation failure ends the session with 39465, keeping the KeyStatus as
            // startError. endSession then disconnects, and the ended delegate reports the failure.
            KeyStatus startError = validateSession();
            if (startError != null) {
                logFormatted("doStartSession", "Start Session Error: " + DebugUtils.describe(startError));
                BleErrorCode sessionSummary = this.summary;
                sessionSummary.exitCode = 39465;
                sessionSummary.startError = startError;
                endSession();
                return;
            }
            this.peripheral.reset();
            kickConnectWatchdog();
        } else {
            this.summary.beginRestart();
        }
        setConnectionState(ErrorCodes.Connecting);
        // Cleared so that endSession works again for the new attempt.
        this.sessionEnding = false;
        BleErrorCode sessionSummary = this.summary;
        SessionOptions options = sessionSummary.options;
        long connectTimeout = options.connectTimeout;
        long connectRetryTimeout = options.connectRetryTimeout;
        sessionSummary.metrics.connectStarted();
        long postConnectDelay = this.summary.options.postConnectDelay;
        // The connect timeout is also passed as the listener's service discovery timeout.
        PeripheralConnector.connect(sessionOptions.context, this.peripheral, this.disposed, connectTimeout, connectRetryTimeout,
                new SessionConnectListener(postConnectDelay, connectTimeout));
    }

    /**
     * Reports the end of a run once. The registry check makes repeat calls return, because
     * removeSession runs below. Timers are stopped, the exit code is resolved and counted, the
     * summary is finished and saved, and then the ended and interrupt delegates fire in that
     * order.
     */
    public final void notifySessionEnded(String str) {
        if (findSession(this.peripheral) == null) {
            logDebug("notifySessionEnded." + str, "Session has already ended, nothing to do.");
            return;
        }
        cancelMissingPacketTimer();
        cancelConnectWatchdog();
        cancelReceiveWatchdog();
        TimerManager.cancel(getResendTimerKey());
        BleErrorCode sessionSummary = this.summary;
        int previousExitCode = sessionSummary.exitCode;
        // Resolving here lets a watchdog or interrupt flag override whatever code the run stored.
        sessionSummary.exitCode = resolveErrorCode(previousExitCode);
        logDebug("notifySessionEnded." + str, "Session summary exit code changed from %X to %X", previousExitCode, this.summary.exitCode);
        int resolvedExitCode = this.summary.exitCode;
        checkErrorCodeCounts();
        logDebug("notifySessionEnded." + str,
                "Session summary exit code changed from %X to %X after checking error code counts", resolvedExitCode, this.summary.exitCode);
        this.summary.end();
        logDebug("notifySessionEnded." + str, "Session Ended for %s, currentState: %s, exitCode: 0x%X, disconnectError: %s",
                this.peripheral.getName(), this.connectionState, this.summary.exitCode, DebugUtils.describe(this.summary.disconnectError));
        // A summary that carries a host session is labelled EndHostSession, with its broker
        // reference time cleared, before it is completed and saved.
        if (!android.text.TextUtils.isEmpty(this.summary.hostSession)) {
            BleErrorCode endedSummary = this.summary;
            endedSummary.operationType = OperationType.EndHostSession;
            endedSummary.brokerReferenceTime = 0L;
        }
        this.summary.complete();
        AppConfig.getInstance().saveTrackingRecord(this.summary);
        removeSession(this);
        // The delegate is cleared, the lock released and the peripheral reset before the callback
        // runs, so the callback sees an unlocked, unregistered session.
        SessionEndedDelegate sessionEndedDelegate = this.endedDelegate;
        this.endedDelegate = null;
        this.locked = false;
        this.peripheral.reset();
        safeNotifySessionEnded(sessionEndedDelegate, this, this.summary);
        InterruptCompleteDelegate interruptCompleteDelegate = this.interruptCallback;
        this.interruptCallback = null;
        safeNotifyInterruptComplete(interruptCompleteDelegate, this);
    }

    /**
     * Sends ObtainKeyExecute and always ends the session with the resulting code, so 0 closes
     * normally.
     */
    public final void executeObtainKey() {
        BleErrorCode sessionSummary = this.summary;
        sessionSummary.operationType = OperationType.ObtainKey;
        sessionSummary.metrics.obtainKeyStarted();
        sendObtainKeyExecute(new ResultDelegate() {
            @Override
            public void onResult(int rc) {
                BrokerSession.summaryOf(BrokerSession.this).metrics.obtainKeyFinished();
                BrokerSession.endSessionWithCode(BrokerSession.this, rc);
            }
        });
    }

    /**
     * Limits a single request. It is armed after each frame is sent and cancelled when a complete
     * reply arrives. If it fires, the session is interrupted and resolveErrorCode reports 39442.
     */
    public final void kickReceiveWatchdog() {
        this.receiveWatchdogExpired = false;
        TimerManager.schedule(getReceiveWatchdogTimerKey(), this.summary.options.receiveTimeout, null, new TimerManager.TimerCallback() {
            @Override
            public void onTimer(TimerManager timer, Object state) {
                BrokerSession.setReceiveWatchdogFlag(BrokerSession.this, true);
                BrokerSession.this.interrupt(new InterruptCompleteDelegate() {
                    @Override
                    public void onInterruptComplete(BrokerSession interruptedSession) {
                        BrokerSession.logDebugArray("receiveWatchdogTimer.onTimer",
                                "Interrupt has finished for a receive watchdog timeout.", new Object[0]);
                    }
                });
            }
        });
    }

    /**
     * Logs only real changes; setting the same state again does nothing.
     */
    public final void setConnectionState(ErrorCodes newState) {
        ErrorCodes previousState = this.connectionState;
        if (previousState != newState) {
            this.connectionState = newState;
            logDebug("changeState", "Broker session state changed from %s to %s", previousState, newState);
        }
    }

    public final BrokerCommand buildCloseConnectionCommand() {
        return new BrokerCommand(CommandCode.CloseConnection);
    }

    /**
     * Exit code 0 resets the shared counter. A 39427 after SendIdentity increments it, and when it
     * reaches options.maxIdentityErrors the exit code becomes 39472. Example: with a limit of 3,
     * the third such failure in a row is reported as 39472. Other error codes neither count nor
     * reset it.
     */
    public final void checkErrorCodeCounts() {
        BleErrorCode sessionSummary = this.summary;
        int exitCode = sessionSummary.exitCode;
        if (exitCode == 0) {
            identityErrorCount = 0L;
            return;
        }
        // The increment runs only when the first two conditions hold, because && short-circuits.
        if (exitCode == 39427 && sessionSummary.lastCommand == CommandCode.SendIdentity.value
                && (identityErrorCount += 1L) >= sessionSummary.options.maxIdentityErrors) {
            sessionSummary.exitCode = 39472;
        }
    }

    /**
     * With Bluetooth still connected, notifications are turned off first and the link is then
     * dropped; the end is reported from the connect listener's disconnect callback. With no live
     * link, this method itself decides between a restart and notifySessionEnded.
     */
    public final void disconnectFromBroker(String str) {
        logSessionState("disconnectFromBroker");
        if (getBluetoothState() == Peripheral.ConnectionState.Connected) {
            this.summary.metrics.notificationTeardown();
            setConnectionState(ErrorCodes.CharNotificationTeardown);
            enableCharNotifications(this.peripheral, this.summary.options.connectTimeout, false, new RequestCallback() {
                @Override
                public void onComplete(Peripheral p, OperationResult error) {
                    BrokerSession.summaryOf(BrokerSession.this).notificationTeardownError = error;
                    BrokerSession.summaryOf(BrokerSession.this).metrics.notificationTeardown();
                    BrokerSession.setConnectionStateFor(BrokerSession.this, ErrorCodes.Disconnecting);
                    PeripheralConnector.disconnect(p);
                }
            });
        } else {
            PeripheralConnector.disconnect(this.peripheral);
            if (shouldRestartSession("disconnectFromBroker")) {
                restartSession("disconnectFromBroker");
            } else {
                notifySessionEnded("disconnectFromBroker");
            }
        }
    }

    /**
     * Downloads the RTC cookie and then programs it into the device. Either step's code ends the
     * session, so the flow always finishes here.
     */
    public final void performRtcUpdate() {
        downloadDeviceRtcCookie(new ResultDelegate() {
            @Override
            public void onResult(int rc) {
                if (rc != 0) {
                    BrokerSession.endSessionWithCode(BrokerSession.this, rc);
                } else {
                    BrokerSession.programDeviceRtcFor(BrokerSession.this, new ResultDelegate() {
                        @Override
                        public void onResult(int rc2) {
                            BrokerSession.endSessionWithCode(BrokerSession.this, rc2);
                        }
                    });
                }
            }
        });
    }

    /**
     * In mode 4 this reply is where encryption switches on, so every later frame is encrypted with
     * the reloaded kPin. The reply must hold at least 6 bytes for the read below.
     */
    public final int parseSendConfigurationReply(byte[] bArr) {
        if (bArr == null) {
            logDebug("parseSendConfigurationReply", " ******** frame IS NULL!!! This is a developer error! ******** ");
            return resolveErrorCode(39679);
        }
        FrameBuffer frameBuffer = this.sessionData;
        if (frameBuffer.encryptionMode == 4) {
            frameBuffer.encryptionEnabled = true;
        }
        // kPinAddress is read from bytes 2-5 and logged; the phone holds one kPin, reloaded here for
        // all later frames.
        frameBuffer.kPinAddress = ByteUtils2.readUInt32(1, bArr, 2);
        this.sessionData.kPin = AppConfig.getInstance().getKpinToken();
        if (debugEnabled) {
            logDebug("parseSendConfigurationReply", "kPinAddress: 0x%x", this.sessionData.kPinAddress);
        }
        return resolveErrorCode(0);
    }

    /**
     * Watchdogs and interrupts override the code passed in, in a fixed order: connect watchdog
     * (39457), then receive watchdog (39442), then interrupt (39678). Example: with both watchdog
     * flags set, a passed 0 becomes 39457.
     */
    public final int resolveErrorCode(int errorCode) {
        if (this.connectWatchdogExpired) {
            return 39457;
        }
        if (this.receiveWatchdogExpired) {
            return 39442;
        }
        return this.interrupted ? 39678 : errorCode;
    }

    public final void cancelConnectWatchdog() {
        TimerManager.cancel(getConnectWatchdogTimerKey());
    }

    /**
     * A system code of 0 gives 39677, which prepareStartConnectionCommand treats as a switch to
     * mode 4 rather than a failure. No matching cookies gives 39443, and cookies without key data
     * give 39459. Only success stores the key.
     */
    public final int loadPdaEncryptionKey(long serialNumber, long systemCode) {
        if (systemCode == 0L) {
            return resolveErrorCode(39677);
        }
        ArrayList<CookieRecord> cookies = AppConfig.getInstance().findAuthenticationCookies(systemCode, serialNumber);
        if (cookies != null && cookies.size() != 0) {
            byte[] pdaEncryptionKey = AppConfig.getInstance().getCookieKeyData(cookies);
            if (pdaEncryptionKey == null) {
                return resolveErrorCode(39459);
            }
            this.sessionData.pdaEncryptionKey = pdaEncryptionKey;
            return resolveErrorCode(0);
        }
        return resolveErrorCode(39443);
    }

    /**
     * Full authentication chain: StartConnection, SendIdentity, SendConfiguration, ObtainKey with
     * the pin-derived hash, and ObtainKeyAuthorize with the auth cookie; success then calls
     * notifyAuthenticated. Pin and cookie problems end the session with 39465 before any command
     * is sent, and any nonzero step code ends it with that code.
     */
    public void authenticateSession(String pinCode, byte[] authCookie) {
        if (android.text.TextUtils.isEmpty(pinCode)) {
            KeyStatus startError = KeyStatus.invalidParameter("pinCode", "Pin code must not be null.");
            BleErrorCode sessionSummary = this.summary;
            sessionSummary.exitCode = 39465;
            sessionSummary.startError = startError;
            endSession();
            return;
        }
        if (pinCode.length() > 12) {
            KeyStatus startError = KeyStatus.invalidParameter("pinCode", "Pin code length must not exceed twelve digits.");
            BleErrorCode sessionSummary = this.summary;
            sessionSummary.exitCode = 39465;
            sessionSummary.startError = startError;
            endSession();
            return;
        }
        // A missing or empty cookie is rejected here.
        if (authCookie == null || authCookie.length <= 0) {
            KeyStatus startError = KeyStatus.invalidParameter("authCookie", "No permission for this device.");
            BleErrorCode sessionSummary = this.summary;
            sessionSummary.exitCode = 39465;
            sessionSummary.startError = startError;
            endSession();
            return;
        }
        // The single cookie replaces any list from an earlier run; prepareSendConfigurationCommand
        // and buildObtainKeyAuthorizeCommand read it.
        setConnectionState(ErrorCodes.Authenticating);
        FrameBuffer frameBuffer = this.sessionData;
        frameBuffer.pinCode = pinCode;
        frameBuffer.authCookies = new ArrayList<>();
        this.sessionData.authCookies.add(authCookie);
        this.summary.metrics.authenticationStarted();
        startConnection(new ResultDelegate() {
            @Override
            public void onResult(int rc) {
                if (rc != 0) {
                    BrokerSession.endSessionWithCode(BrokerSession.this, rc);
                } else {
                    BrokerSession.sendIdentityFor(BrokerSession.this, new ResultDelegate() {
                        @Override
                        public void onResult(int rc2) {
                            if (rc2 != 0) {
                                BrokerSession.endSessionWithCode(BrokerSession.this, rc2);
                            } else {
                                BrokerSession.sendConfigurationFor(BrokerSession.this, new ResultDelegate() {
                                    @Override
                                    public void onResult(int rc3) {
                                        if (rc3 != 0) {
                                            BrokerSession.endSessionWithCode(BrokerSession.this, rc3);
                                        } else {
                                            BrokerSession.sendObtainKeyFor(BrokerSession.this, new ResultDelegate() {
                                                @Override
                                                public void onResult(int rc4) {
                                                    if (rc4 != 0) {
                                                        BrokerSession.endSessionWithCode(BrokerSession.this, rc4);
                                                    } else {
                                                        BrokerSession.sendObtainKeyAuthorizeFor(BrokerSession.this, new ResultDelegate() {
                                                            @Override
                                                            public void onResult(int rc5) {
                                                                if (rc5 != 0) {
                                                                    BrokerSession.endSessionWithCode(BrokerSession.this, rc5);
                                                                } else {
                                                                    BrokerSession.notifyAuthenticatedFor(BrokerSession.this);
                                                                }
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Writes the packets one at a time, each only after the previous write reports success,
     * consuming the list from the front. A write error stops the chain without reporting it, and
     * the receive watchdog armed in sendBrokerRequest still limits the wait for a reply. An
     * interrupted session is ended instead.
     */
    public final void transmitPackets(final ArrayList<byte[]> packets) {
        if (this.interrupted) {
            logDebug("transmitPackets", "Session has been interrupted, aborting send.");
            endSession();
            return;
        }
        if (packets.size() > 0) {
            this.peripheral.writeWithoutResponse(this.rxBufferCharacteristic, packets.get(0), this.summary.options.writeTimeout, new CharacteristicCallback() {
                @Override
                public void onCharacteristic(Peripheral p, BluetoothGattCharacteristic characteristic, OperationResult error) {
                    if (error == null) {
                        packets.remove(0);
                        BrokerSession.transmitPacketsFor(BrokerSession.this, packets);
                    }
                }
            });
        }
    }

    /**
     * Chooses the encryption mode and builds StartConnection: the mode, followed in mode 6 by the
     * encrypted kPin and the PDA key. Mode 6 needs a PDA key for the advertised serial number and
     * system code, a 16-byte kPin, an 18-byte PDA key, and an encrypted kPin that is 16 bytes when
     * present. Each failed check drops to mode 4 and clears kPin.
     */
    public final void prepareStartConnectionCommand(PrepareCommandDelegate prepareCommandDelegate) {
        int rc = loadPdaEncryptionKey(this.peripheral.getSerialNumber(), this.peripheral.getSystemCode());
        // A system code missing from the advertisement is not an error; it only means mode 4. Any
        // other nonzero code aborts preparation.
        if (rc == 39677) {
            logFormatted("prepareStartConnectionCommand",
                    "System code not available from advertisement, can't use fully encrypted mode");
            FrameBuffer frameBuffer = this.sessionData;
            frameBuffer.encryptionMode = 4;
            frameBuffer.kPin = null;
        } else if (rc != 0) {
            safeNotifyPrepareCommand(prepareCommandDelegate, rc, null);
            return;
        }
        FrameBuffer frameBuffer = this.sessionData;
        if (frameBuffer.encryptionMode == 6) {
            frameBuffer.kPin = AppConfig.getInstance().getKpinToken();
            if (this.sessionData.kPin.length != 16) {
                logFormatted("prepareStartConnectionCommand", "KPin is not 16 bytes, can't use fully encrypted mode");
                FrameBuffer fallback = this.sessionData;
                fallback.encryptionMode = 4;
                fallback.kPin = null;
            }
            if (this.sessionData.pdaEncryptionKey.length != 18) {
                logFormatted("prepareStartConnectionCommand",
                        "PDA Encryption key is not 18 bytes, can't use fully encrypted mode");
                FrameBuffer fallback = this.sessionData;
                fallback.encryptionMode = 4;
                fallback.kPin = null;
            }
            FrameBuffer current = this.sessionData;
            // The encrypted kPin is fetched only if the earlier checks kept mode 6.
            if (current.encryptionMode == 6) {
                current.encryptedKPin = AppConfig.getInstance().getAuthKey();
                byte[] encryptedKPin = this.sessionData.encryptedKPin;
                if (encryptedKPin != null && encryptedKPin.length != 16) {
                    logFormatted("prepareStartConnectionCommand",
                            "Encrypted KPin is not 16 bytes, can't use fully encrypted mode");
                    FrameBuffer fallback = this.sessionData;
                    fallback.encryptionMode = 4;
                    fallback.kPin = null;
                }
            }
        }
        BrokerCommand brokerCommand = new BrokerCommand(CommandCode.StartConnection);
        brokerCommand.writeInt(this.sessionData.encryptionMode);
        FrameBuffer commandData = this.sessionData;
        if (commandData.encryptionMode == 6) {
            if (debugEnabled) {
                logDebug("prepareStartConnectionCommand", "Decrypted KPin length: %d", commandData.kPin.length);
                logDebug("prepareStartConnectionCommand", "Encrypted KPin length: %d",
                        this.sessionData.encryptedKPin != null ? this.sessionData.encryptedKPin.length : 0);
                logDebug("prepareStartConnectionCommand", "PDAEncryptionKey length: %d", this.sessionData.pdaEncryptionKey.length);
            }
            brokerCommand.writeBytes(this.sessionData.encryptedKPin);
            brokerCommand.writeBytes(this.sessionData.pdaEncryptionKey);
        }
        safeNotifyPrepareCommand(prepareCommandDelegate, 0, brokerCommand);
    }

    // Splits txFrame into 18-byte packets using the same header layout as receiveNextBytes.
    public final void sendNextBytes(boolean resend, int boxBitmask) {
        // Example: a 40-byte frame gives lastPacket 2 and packets of 18, 18 and 4 payload bytes.
        // Each starts with 0x28 and a header of index << 4 (0x00, 0x10, 0x20). A 36-byte frame
        // gives exactly two 18-byte packets.
        byte[] frame = this.txFrame;
        int lastPacket = frame.length / 18;
        // Without this, an exact multiple of 18 would add an empty final packet.
        if (frame.length % 18 == 0) {
            lastPacket--;
        }
        if (resend) {
            logDebug("sendNextBytes", "Re-sending over packets due to packets lost. Packets received by box: %d (%s)", boxBitmask,
                    HexUtil.toBitString(boxBitmask));
        }
        ArrayList<byte[]> packets = new ArrayList<>();
        for (int index = 0; index <= lastPacket; index++) {
            // On a resend, packets whose bit is already set in the broker's bitmask are skipped.
            if (!resend || (boxBitmask & 1 << index) == 0) {
                byte[] tx = this.txFrame;
                int length = tx.length;
                int lengthLow = length & 0xff;
                // Bits 8 to 11 of the length go into the low nibble, so lengths up to 4095 fit the
                // two header bytes.
                int header = length >> 8 & 0xf | index << 4;
                int offset = index * 18;
                int count;
                if (tx.length > (index + 1) * 18) {
                    count = 18;
                } else {
                    count = tx.length - offset;
                }
                byte[] packet = new byte[count + 2];
                ByteUtils2.writeUInt8(packet, 0, lengthLow);
                ByteUtils2.writeUInt8(packet, 1, header);
                ByteUtils2.copy(this.txFrame, offset, packet, 2, count);
                logDebug("sendNextBytes", "Sending next bytes: %s", HexUtil.toHexString(packet));
                packets.add(packet);
                if (resend) {
                    this.summary.metrics.txResendPacketCount++;
                } else {
                    this.summary.metrics.txPacketCount++;
                }
            }
        }
        // Reply reassembly starts from nothing for the request just sent, and the missing-packet
        // timer asks for reply packets if none arrive within 10 seconds.
        this.receivedByteCount = 0;
        this.receivedBitmask = 0;
        kickMissingPacketTimer();
        transmitPackets(packets);
    }

    public final void sendObtainKeyAuthorize(ResultDelegate resultDelegate) {
        sendBrokerCommandWithResult(buildObtainKeyAuthorizeCommand(), resultDelegate);
    }

    /**
     * An exit code that is already set is kept. Otherwise the code comes from the state the
     * disconnect interrupted. Connected, Authenticating or Authenticated give 39447. The states up
     * to notification setup give 39457 after a timeout and 39471 otherwise. Any other state, such
     * as ClosingConnection, leaves 0.
     */
    public final int errorFromDisconnect(BleErrorCode bleErrorCode) {
        int exitCode = bleErrorCode.exitCode;
        if (exitCode != 0) {
            logDebug("errorFromDisconnect", "Error code already set to 0x%X upon disconnect", exitCode);
            return exitCode;
        }
        switch (this.connectionState) {
            case Connected:
            case Authenticating:
            case Authenticated:
                exitCode = 39447;
                break;
            case Disconnected:
            case Connecting:
            case ServiceDiscovery:
            case CharNotificationSetup:
                {
                    OperationResult disconnectError = bleErrorCode.disconnectError;
                    if (disconnectError != null && disconnectError.getCode() == ResultCode.Timeout) {
                        exitCode = 39457;
                        break;
                    }
                    exitCode = 39471;
                    break;
                }
            default:
                break;
        }
        return exitCode;
    }

    /**
     * With refresh set, the delegate runs after the peripheral reports its connection state,
     * whatever that state is; without it the delegate runs at once.
     */
    public final void awaitConnectionState(boolean refresh, final VoidDelegate voidDelegate) {
        if (refresh) {
            this.peripheral.checkConnectionState(new CompletionListener() {
                @Override
                public void onComplete(Peripheral device, boolean connected) {
                    BrokerSession.notifyVoid(voidDelegate);
                }
            });
        } else {
            safeNotifyVoid(voidDelegate);
        }
    }

    /**
     * The validation code and the decrypted frame are reported together, so callers still get the
     * frame when the code is nonzero.
     */
    public final void processReceivedFrame(byte[] bArr, FrameDelegate frameDelegate) {
        byte[] frame = decryptFrame(bArr);
        safeNotifyFrame(frameDelegate, validateFrame(frame), frame);
    }

    /**
     * The delegate is stored before sending, so a reply that arrives quickly still finds it. The
     * receive watchdog is armed after the send has started.
     */
    public final void sendBrokerRequest(byte[] bArr, BrokerResponseDelegate brokerResponseDelegate) {
        this.brokerResponseDelegate = brokerResponseDelegate;
        sendFrame(bArr);
        kickReceiveWatchdog();
    }

    /**
     * Waits connectionAttempts × 500 ms before restarting with the same options; for example, 3
     * attempts gives 1500 ms. The restart keeps the summary, which is how the attempt count grows.
     */
    public final void restartSession(final String str) {
        setConnectionState(ErrorCodes.WaitForRestart);
        long delay = this.summary.metrics.connectionAttempts * 500L;
        logDebug("restartSession." + str, "Kicking restart timer with delay %d", delay);
        TimerManager.schedule(getRestartTimerKey(), delay, null, new TimerManager.TimerCallback() {
            @Override
            public void onTimer(TimerManager timer, Object state) {
                BrokerSession.logDebugArray("restartSession." + str, "Restarting session", new Object[0]);
                BrokerSession session = BrokerSession.this;
                BrokerSession.doStartSessionFor(session, BrokerSession.summaryOf(session).options, true);
            }
        });
    }

    /**
     * When trustKeyTime is set, the difference between phone and device time is converted into
     * ticks of 1/16 minute, truncating each side, and clamped to ±127. Example: a phone time of
     * 60000 ms and a device time of 30000 ms give 16 − 8 = 8 ticks, so adjustedTicks is 30.0
     * seconds. Without trustKeyTime, adjustedTicks is 0 and clockTicksToAdjust keeps its previous
     * value.
     */
    public final void calculateTicksToAdjust(long deviceTime) {
        BleErrorCode sessionSummary = this.summary;
        sessionSummary.adjustedTicks = 0.0;
        FrameBuffer frameBuffer = this.sessionData;
        if (frameBuffer.trustKeyTime) {
            long phoneTime = sessionSummary.phoneTime;
            double secondsDiff = (phoneTime - deviceTime) / 1000.0F;
            double minutesDiff = secondsDiff / 60.0;
            long ticksDiff = (long) (phoneTime / 1000.0 / 60.0 * 16.0) - (long) (deviceTime / 1000.0 / 60.0 * 16.0);
            int ticks = (int) ticksDiff;
            // ±127 ticks is about 7.9 minutes, which is the largest correction that fits the
            // signed byte sent in ObtainKey.
            if (ticks > 127) {
                ticks = 127;
            } else if (ticks < -127) {
                ticks = -127;
            }
            sessionSummary.adjustedTicks = ticks * 60.0F / 16.0F;
            frameBuffer.clockTicksToAdjust = (byte) ticks;
            logDebug("calculateTicksToAdjust", "utcPhone: %s, utcBox: %s, secondsDiff %f, minutesDiff: %f, ticksDiff: %d",
                    DateUtil.formatUtc(phoneTime), DateUtil.formatUtc(deviceTime), secondsDiff, minutesDiff, ticksDiff);
        }
        logDebug("calculateTicksToAdjust", "TrustKeyTime: %d, ClockTicksToAdjust: %d, self.sessionSummary.adjustedTicks %f",
                this.sessionData.trustKeyTime ? 1 : 0, this.sessionData.clockTicksToAdjust, this.summary.adjustedTicks);
    }

    /**
     * Parses the StartConnection reply at fixed offsets: product type at byte 2, variant at 3,
     * firmware at 4, serial number at 5, system code at 9, status at 13, flags at 15, date-time at
     * 17, 11 bytes of extended info at 23 and a 16-byte nonce at 34. The reply must therefore hold
     * at least 50 bytes.
     */
    public final int parseStartConnectionReply(byte[] bArr) {
        if (bArr == null) {
            logDebug("parseStartConnectionReply", " ******** frame IS NULL!!! This is a developer error! ******** ");
            return resolveErrorCode(39679);
        }
        this.summary.startConnectionReply = ByteArrayUtil.copyBytes(bArr);
        BleErrorCode sessionSummary = this.summary;
        sessionSummary.encryptionMode = this.sessionData.encryptionMode;
        sessionSummary.productType = (short) ByteUtils2.readUInt8(bArr, 2);
        this.summary.productVariant = (short) ByteUtils2.readUInt8(bArr, 3);
        this.summary.firmwareVersion = (short) ByteUtils2.readUInt8(bArr, 4);
        this.summary.serialNumber = ByteUtils2.readUInt32(1, bArr, 5);
        this.summary.systemCode = ByteUtils2.readUInt32(1, bArr, 9);
        this.summary.deviceStatus = ByteUtils2.readUInt16(1, bArr, 13);
        this.summary.deviceFlags = ByteUtils2.readUInt16(1, bArr, 15);
        this.summary.deviceTime = ByteUtils2.readDateTime(bArr, 17);
        this.summary.extendedInfo = ByteArrayUtil.copyRange(bArr, 23, 11);
        logDebug("parseStartConnectionReply", "SerialNumber: %d, FWVersion: %d", this.summary.serialNumber, this.summary.firmwareVersion);
        BleErrorCode updatedSummary = this.summary;
        // From firmware version 4, the device time is taken instead from a timestamp at offset 7
        // of the extended info.
        if (updatedSummary.firmwareVersion >= 4) {
            long newTime = ByteUtils2.readTimestamp(updatedSummary.extendedInfo, 7);
            logDebug("parseStartConnectionReply", "\n\nOLD TIME: %s\n\nNEW TIME: %s\n\n", DateUtil.formatUtc(this.summary.deviceTime),
                    DateUtil.formatUtc(newTime));
            this.summary.deviceTime = newTime;
        }
        this.sessionData.sessionNonce = ByteArrayUtil.copyRange(bArr, 34, 16);
        FrameBuffer frameBuffer = this.sessionData;
        // The IV starts as a copy of this connection's nonce, so every connection starts the
        // cipher from fresh state.
        frameBuffer.iv = ByteArrayUtil.copyBytes(frameBuffer.sessionNonce);
        this.summary.phoneTime = System.currentTimeMillis();
        FrameBuffer rtcData = this.sessionData;
        // The RTC cookie from any earlier connection is cleared, so it cannot be sent with a
        // different nonce.
        rtcData.rtcCookie = null;
        rtcData.rtcUpdatedAt = 0L;
        calculateTicksToAdjust(this.summary.deviceTime);
        FrameBuffer modeData = this.sessionData;
        // In mode 6 encryption switches on right after this reply, so every command after
        // StartConnection is encrypted.
        if (modeData.encryptionMode == 6) {
            modeData.encryptionEnabled = true;
        }
        return resolveErrorCode(0);
    }

    public void requestPeripheral(Context context, long timeout, PeripheralRequestCallback callback) {
        this.peripheral.request(context, timeout, callback);
    }

    /**
     * Stores the callback and, for a started session, marks it interrupted and drops the link.
     * Each connection step then ends the session, and the callback fires from notifySessionEnded.
     * An idle session with no delegates gets the callback at once instead. Returns whether the
     * session had been started.
     */
    public boolean interrupt(InterruptCompleteDelegate interruptCompleteDelegate) {
        logDebug("interrupt", " **** INTERRUPTING SESSION **** ");
        logSessionState("interrupt");
        this.interruptCallback = interruptCompleteDelegate;
        if (this.started) {
            this.interrupted = true;
            PeripheralConnector.disconnect(this.peripheral);
        }
        // A disconnected session with no delegates has no run that would ever reach
        // notifySessionEnded, so the callback is fired here.
        if (this.connectionState == ErrorCodes.Disconnected && this.startedDelegate == null && this.endedDelegate == null) {
            this.interruptCallback = null;
            logDebug("interrupt", "State is disconnected and no session end delegate, immediately notify interrupted.");
            safeNotifyInterruptComplete(interruptCompleteDelegate, this);
        }
        return this.started;
    }

    public final void cancelMissingPacketTimer() {
        logDebug("cancelMissingPacketTimer", "Cancelling missing packet timer");
        TimerManager.cancel(getMissingPacketTimerKey());
    }

    /**
     * Clearing started before sending means a later interrupt() neither marks the session
     * interrupted nor disconnects it, so the execute reply is not cut off.
     */
    public final void sendObtainKeyExecute(final ResultDelegate resultDelegate) {
        BrokerCommand brokerCommand = buildObtainKeyExecuteCommand();
        this.started = false;
        sendBrokerCommand(brokerCommand, new BrokerFrameDelegate() {
            @Override
            public void onResponse(int rc, byte[] frame) {
                if (rc != 0) {
                    BrokerSession.notifyResult(resultDelegate, rc);
                } else {
                    int parsed = BrokerSession.parseObtainKeyExecuteFor(BrokerSession.this, frame);
                    BrokerSession.notifyResult(resultDelegate, parsed);
                }
            }
        });
    }

    /**
     * Stops the receive watchdog and fires the waiting delegate once. The field is cleared first,
     * so the delegate can send the next command without hitting the one-request guard.
     */
    public final void notifyBrokerResponse(KeyStatus opResult, byte[] bArr) {
        cancelReceiveWatchdog();
        BrokerResponseDelegate responseDelegate = this.brokerResponseDelegate;
        this.brokerResponseDelegate = null;
        safeNotifyBrokerResponse(responseDelegate, opResult, bArr);
    }

    /**
     * Clears the previous match first, so a failed search leaves service null.
     */
    public final boolean findService(List<BluetoothGattService> services) {
        this.service = null;
        for (BluetoothGattService gattService : services) {
            if (serviceUuid.equals(gattService.getUuid())) {
                this.service = gattService;
                break;
            }
        }
        return this.service != null;
    }

    /**
     * A restart is allowed only below options.maxConnectionAttempts, for a session that was not
     * interrupted, and when the exit code maps to TRFrameworkErrorDeviceConnectionFailure. Any
     * other error ends the session.
     */
    public final boolean shouldRestartSession(String str) {
        BleErrorCode sessionSummary = this.summary;
        if (sessionSummary.metrics.connectionAttempts >= sessionSummary.options.maxConnectionAttempts) {
            logDebug("shouldRestartSession." + str, "Max connection attempts reached, skipping session restart, state %s", this.connectionState);
            return false;
        }
        if (this.interrupted) {
            logDebug("shouldRestartSession." + str, "Session interrupted, restart not allowed");
            return false;
        }
        FrameworkError errorCode = KeyStatus.fromStatus(sessionSummary.exitCode).getErrorCode();
        switch (errorCode) {
            case TRFrameworkErrorDeviceConnectionFailure:
                logDebug("shouldRestartSession." + str, "Session failed to connect, allowing restart");
                return true;
            default:
                logDebug("shouldRestartSession." + str, "Session ended with error: %X, restart not allowed", this.summary.exitCode);
                return false;
        }
    }

    /**
     * Receives the link events for one connect attempt. After a connect it optionally waits,
     * refreshes the connection state and starts service discovery, checking for an interrupt
     * before each step. After a disconnect it decides between a restart and ending the session.
     */
    public class SessionConnectListener implements ConnectListener {
        public final long postConnectDelay;
        public final long serviceDiscoveryTimeout;

        public SessionConnectListener(long postConnectDelay, long serviceDiscoveryTimeout) {
            this.postConnectDelay = postConnectDelay;
            this.serviceDiscoveryTimeout = serviceDiscoveryTimeout;
        }

        @Override
        public void onConnected(Peripheral peripheral) {
            if (BrokerSession.wasInterrupted(BrokerSession.this)) {
                BrokerSession.logDebugArray("onConnected", "Session has been interrupted, aborting connection", new Object[0]);
                BrokerSession.this.endSession();
                return;
            }
            if (this.postConnectDelay > 0L) {
                BrokerSession.logDebugArray("onConnected", "Sleeping for " + this.postConnectDelay + " after a successful connect.", new Object[0]);
                // Interrupts are checked again after the sleep, because one may arrive during the
                // delay.
                MainThreadExecutor.sleep("onServicesDiscovered", this.postConnectDelay);
                if (BrokerSession.wasInterrupted(BrokerSession.this)) {
                    BrokerSession.logDebugArray("onConnected", "Session has been interrupted after post connect sleep, aborting connection",
                            new Object[0]);
                    BrokerSession.this.endSession();
                    return;
                }
            }
            BrokerSession.awaitConnectionStateFor(BrokerSession.this, true, new VoidDelegate() {
                @Override
                public void run() {
                    if (BrokerSession.wasInterrupted(BrokerSession.this)) {
                        BrokerSession.logDebugArray("onConnected", "Session has been interrupted after setting up connection, aborting connection",
                                new Object[0]);
                        BrokerSession.this.endSession();
                        return;
                    }
                    BrokerSession.discoverServicesFor(BrokerSession.this, SessionConnectListener.this.serviceDiscoveryTimeout);
                }
            });
        }

        /**
         * Records the Bluetooth error, derives the exit code from the state the disconnect
         * interrupted, and either schedules a restart or reports the end of the session.
         */
        @Override
        public void onDisconnected(Peripheral peripheral, OperationResult error) {
            BrokerSession.logDebugArray("doStartSession.onDisconnected", "Peripheral %s was disconnected, error: %s, currentState: %s",
                    new Object[]{peripheral.getName(), DebugUtils.describe(error), BrokerSession.this.connectionState});
            BrokerSession.summaryOf(BrokerSession.this).disconnectError = error;
            BleErrorCode sessionSummary = BrokerSession.summaryOf(BrokerSession.this);
            BrokerSession session = BrokerSession.this;
            sessionSummary.exitCode = BrokerSession.errorFromDisconnectFor(session, BrokerSession.summaryOf(session));
            BrokerSession.summaryOf(BrokerSession.this).metrics.disconnected();
            if (BrokerSession.shouldRestartSessionFor(BrokerSession.this, "doStartSession.onDisconnected")) {
                BrokerSession.restartSessionFor(BrokerSession.this, "doStartSession.onDisconnected");
            } else {
                BrokerSession.notifySessionEndedFor(BrokerSession.this, "doStartSession.onDisconnected");
            }
        }
    }

    public interface VoidDelegate {
        void run();
    }

    /**
     * Operation run by doBrokerSession on an authenticated session; the ResultDelegate it receives
     * ends the session with the given code.
     */
    public interface BrokerOperation {
        void perform(BrokerSession brokerSession, ResultDelegate resultDelegate);
    }

    public interface FrameDelegate {
        void onFrame(int i, byte[] bArr);
    }

    public interface PrepareCommandDelegate {
        void onPrepared(int i, BrokerCommand brokerCommand);
    }

    public interface BrokerFrameDelegate {
        void onResponse(int i, byte[] bArr);
    }

    /**
     * Result callback used throughout the command chains: 0 means success, and any other value is
     * an error or status code.
     */
    public interface ResultDelegate {
        void onResult(int i);
    }

    public interface InterruptCompleteDelegate {
        void onInterruptComplete(BrokerSession brokerSession);
    }

    public interface ErrorDelegate {
        void onError(KeyStatus operationResult);
    }

    public interface DeviceActionDelegate {
        void onDeviceAction(AccessDevice accessDevice, KeyStatus operationResult);
    }

    public interface BrokerResponseDelegate {
        void onBrokerResponse(KeyStatus operationResult, byte[] bArr);
    }

    public interface SessionEndedDelegate {
        void onSessionEnded(BrokerSession brokerSession, BleErrorCode bleErrorCode);
    }

    public interface SessionAuthenticatedDelegate {
        void onSessionAuthenticated(BrokerSession brokerSession);
    }

    public interface SessionStartedDelegate {
        void onSessionStarted(BrokerSession brokerSession);
    }
}
