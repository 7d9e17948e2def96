/*
 * NFC host card emulation service that binds to and starts CardEmulationService, registers
 * responseCallback as its APDU handler once connected, and then routes reader commands by
 * instruction byte. A header command sets sequence and keyIndex, creates a session UUID if none
 * exists and forwards the whole APDU through sendApdu. A data command forwards its payload with
 * those stored values through registerService, and its reply arrives later through onApduResponse.
 * The sequence, keyIndex and sessionId fields link the two command kinds; deactivation clears the
 * session and reports the reason through setFlags.
 */
package transport.hce;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import app.hce.HceApduHandlerCallback;
import app.hce.HceLibExchangeServiceInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class HceApduService extends HostApduService {
    public static final byte[] STATUS_FAILED = {111, 0};
    public static final byte[] STATUS_SUCCESS = {-112, 0};
    /**
     * Until the connection sets this, processCommandApdu answers every command with STATUS_FAILED.
     */
    public boolean connected = false;
    public long sequence = 0;
    public byte keyIndex = 0;
    /**
     * Created by the first header command and cleared in onDeactivated; data commands without it
     * fail.
     */
    public UUID sessionId;
    public HceLibExchangeServiceInterface hceService;

    public HceApduHandlerCallback responseCallback = new HceApduHandlerCallback.HceApduHandlerCallbackStub() {
        @Override
        public void onApduResponse(byte[] response) {
            try {
                // Appends the success status to the reply, e.g. {1, 2} is sent as {1, 2, -112, 0};
                // sendResponseApdu delivers the reply that processCommandApdu deferred by
                // returning null.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byteArrayOutputStream.write(response);
                byteArrayOutputStream.write(HceApduService.getSuccessStatus());
                sendResponseApdu(byteArrayOutputStream.toByteArray());
            } catch (IOException e) {
            }
        }

        @Override
        public void onAidSelected(String aid) {
        }
    };
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            hceService = HceLibExchangeServiceInterface.HceLibExchangeServiceStub.asInterface(iBinder);
            connected = true;
            try {
                // Lets setSettings calls on the other service reach responseCallback.
                hceService.registerApduHandler(responseCallback);
            } catch (RemoteException e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            hceService = null;
            connected = false;
        }
    };

    public static byte[] getSuccessStatus() {
        return STATUS_SUCCESS;
    }

    @Override
    public void onCreate() {
        Intent intent = new Intent(this, CardEmulationService.class);
        // Bound through the application context, the same context onDestroy unbinds with.
        getApplicationContext().bindService(intent, serviceConnection, 1);
        this.startService(intent);
    }

    @Override
    public void onDestroy() {
        if (serviceConnection != null) {
            getApplicationContext().unbindService(serviceConnection);
        }
    }

    @Override
    public void onDeactivated(int reason) {
        sessionId = null;
        if (hceService == null) {
            return;
        }
        try {
            // CardEmulationService passes the reason on to its event callback as onError.
            hceService.setFlags(reason);
        } catch (RemoteException e) {
        }
    }

    /** Reads the sequence number (bytes 7..10) and key index (byte 11) from the data. */
    public final boolean parseHeader(byte[] data) {
        // Only bytes 7 to 11 are read, but 16 bytes are required; processCommandApdu's 21-byte
        // minimum, less the 5 bytes it slices off, gives exactly 16.
        if (data.length < 16) {
            return false;
        }
        byte[] sequenceBytes = {data[7], data[8], data[9], data[10]};
        byte index = data[11];
        long value = 0;
        for (byte part : sequenceBytes) {
            // Masking stops sign extension, so a byte of -1 adds 255. Bytes 7 to 10 of {0, 0, 1,
            // 2} give (1 << 8) | 2 = 258, and the result stays non-negative up to 4294967295.
            value = (value << 8) | ((long) (part & 255));
        }
        sequence = value;
        keyIndex = index;
        return true;
    }

    /** Returns the command data when P1, P2 and Le are zero and Lc is positive, else an empty array. */
    public final byte[] extractPayload(byte[] apdu) {
        byte[] empty = new byte[0];
        if (apdu.length > 4) {
            int p1 = apdu[2] & 255;
            int p2 = apdu[3] & 255;
            int lc = apdu[4] & 255;
            int le = apdu[apdu.length - 1] & 255;
            // Le is taken from the last byte, so without a separate Le byte the last data byte
            // must be zero. For {cla, ins, 0, 0, 2, a, b, 0}, lc is 2 and 7 <= 8, so {a, b} is
            // returned. The bound stops copyOfRange from padding with zeros.
            if (p1 == 0 && p2 == 0 && lc > 0 && le == 0 && lc + 5 <= apdu.length) {
                return Arrays.copyOfRange(apdu, 5, lc + 5);
            }
        }
        return empty;
    }

    @Override
    public byte[] processCommandApdu(byte[] apdu, Bundle bundle) {
        if (!connected) {
            return STATUS_FAILED.clone();
        }
        byte[] payload;
        if (apdu.length < 3) {
            // Null means no reply now; APDUs shorter than 3 bytes are never answered.
            return null;
        }
        byte ins = (byte) (apdu[1] & 255);
        if (ins != (byte) -62) {
            if (ins == (byte) -92) {
                // 21 bytes ensure the slice passed to parseHeader has the 16 it requires.
                if (apdu.length >= 21) {
                    parseHeader(Arrays.copyOfRange(apdu, 5, apdu.length));
                    if (sessionId == null) {
                        sessionId = UUID.randomUUID();
                    }
                    try {
                        // The whole APDU is forwarded, not the sliced header.
                        hceService.sendApdu(sequence, keyIndex, apdu);
                    } catch (RemoteException e) {
                        return STATUS_FAILED.clone();
                    }
                    return STATUS_SUCCESS.clone();
                }
                return STATUS_FAILED.clone();
            }
            return null;
        } else if ((payload = extractPayload(apdu)).length == 0) {
            return null;
        } else {
            // A data command before any header command, or after deactivation, fails here.
            if (sessionId == null) {
                return STATUS_FAILED.clone();
            }
            try {
                hceService.registerService(sequence, keyIndex, sessionId.toString(), payload);
                // Null because the reply is sent later by responseCallback.
                return null;
            } catch (RemoteException e2) {
                return STATUS_FAILED.clone();
            }
        }
    }
}
