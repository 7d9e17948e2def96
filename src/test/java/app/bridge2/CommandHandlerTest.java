/*
 * Checks the SDK's CommandHandler under Robolectric along three paths: a reader talking through
 * the platform's HCE service to the InterfaceManager, a reader served by a session SdkServiceImpl
 * starts itself, and processApdu called directly to observe refusals and the resulting connection
 * state. setUp builds one SessionState, FileManager and handler, plus a transceiver proxy that
 * logs each method name called on it into told, and stores a 32-byte key file. The static helpers
 * build frames, MACs and the reader's half of the challenge-response; BlePeripheralTest reuses
 * them.
 */
package app.bridge2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import androidx.test.core.app.ApplicationProvider;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.lib.connection.ConnectionContext;
import app.lib.connection.SessionState;
import app.model.ProjectFileId;
import app.nfc.TelmerexTransceiver;
import plugin.api.AddressingMode;
import plugin.api.PluginInterfaceSource;
import plugin.api.SecurityCategory;
import sdk.controller.SdkServiceImpl;
import storage.FileManager;
import storage.StorageFile;
import transport.hce.CardEmulationService;
import transport.hce.HceApduService;

/**
 * A reader works with a key file of the SDK through the phone's HCE service, the SDK's
 * interface manager and its command handler (select, challenge, authenticate, read), also in a
 * session the SDK itself starts, and the handler's refusals reset the connection as the protocol
 * says.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandHandlerTest {

    /**
     * KEY reaches storeKeyFile only as clones, so nothing the file manager does to its array
     * changes the key the test uses for its own HMACs.
     */
    private static final byte[] KEY = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};

    /**
     * Filled by the transceiver proxy; the HCE read test requires exchangeFiles among the recorded
     * names.
     */
    private final List<String> told = new ArrayList<>();
    private Application app;
    private TelmerexTransceiver sdk;
    private SessionState state;
    private InterfaceManager manager;
    private CommandHandler handler;
    private ProjectFileId name;
    private byte[] content;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        state = new SessionState();
        manager = new InterfaceManager(app);
        FileManager files = new FileManager(app);
        files.init(SecurityCategory.NONE);
        sdk = (TelmerexTransceiver) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{TelmerexTransceiver.class}, (proxy, method, args) -> {
                    told.add(method.getName());
                    return null;
                });
        handler = new CommandHandler(manager, files, sdk, state);
        manager.setDependencies(new CallbackDispatcher(sdk, manager), handler, state);

        // A key file readable over HCE, with a read/write key, stored by the SDK's file manager.
        name = new ProjectFileId(7, new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12});
        content = new byte[32];
        for (int i = 0; i < content.length; i++) {
            // content[i] is 0x40 + i, so the file holds 0x40 through 0x5F, and the decrypted read
            // must reproduce this exactly.
            content[i] = (byte) (0x40 + i);
        }
        storeKeyFile(files, state, name, 2, KEY.clone(), content.clone());
    }

    /** Stores a 32-byte key file with its read/write key, open to the given RF interfaces. */
    public static void storeKeyFile(FileManager files, SessionState state, ProjectFileId name, int rfInterfaces,
                                    byte[] keyRw, byte[] data) throws Exception {
        StorageFile file = new StorageFile();
        file.version = 2;
        file.fileName = name;
        file.setRequestedFileName(name);
        // fileSize and physicalSize are fixed at 32 whatever the length of data, so callers pass
        // 32 data bytes.
        file.fileSize = 32;
        file.physicalSize = 32;
        file.rfInterfaces = rfInterfaces;
        file.keyRw = keyRw;
        file.data = data;
        file.valid = true;
        files.saveFile(file);
        // The file is both saved by the file manager and added to the given SessionState; each
        // caller passes the state its handler or service holds.
        state.addFile(name, true, true, true);
    }

    @Test
    public void aReaderReadsAKeyFileThroughTheHceService() throws Exception {
        nfcOn();

        // The SDK offers its HCE service 258 (project id addressing) to readers.
        assertTrue(manager.activateInterface(258, AddressingMode.ProjectIdMode, PluginInterfaceSource.HCE));
        // The main looper is idled after activation and again after the check, so work posted by
        // either call runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.checkInterfaceActivated(258, AddressingMode.ProjectIdMode, PluginInterfaceSource.HCE));
        shadowOf(Looper.getMainLooper()).idle();

        final List<byte[]> sent = new ArrayList<>();
        HceApduService apduService = readerSelects(sent);

        byte[] selected = exchange(apduService, sent, frame(0x02, name.toFilenameBytes()));
        assertArrayEquals(new byte[]{6, 2, 0, 0, 0, 0, 32}, selected);

        byte[] readerRandom = new byte[16];
        Arrays.fill(readerRandom, (byte) 0x11);
        // The challenge command is a leading 1 followed by the reader's 16-byte random. The test
        // takes the 16 answer bytes starting at offset 3 as the card's random.
        byte[] challenge = exchange(apduService, sent, frame(0x08, concat(new byte[]{1}, readerRandom)));
        byte[] cardRandom = Arrays.copyOfRange(challenge, 3, 19);

        // The reader's cryptogram is HMAC-SHA256 with KEY over readerRandom then cardRandom, cut
        // to 8 bytes. The card must answer with the same MAC over the randoms in the opposite
        // order, so the two cryptograms differ.
        byte[] auth = exchange(apduService, sent, frame(0x01, hmac(KEY, concat(readerRandom, cardRandom), 8)));
        assertArrayEquals(hmac(KEY, concat(cardRandom, readerRandom), 8), Arrays.copyOfRange(auth, 3, 11));
        // The session key is the HMAC over cardRandom, readerRandom and the byte 'S', cut to 16
        // bytes, the AES-128 key size used below.
        byte[] sessionKey = hmac(KEY, concat(concat(cardRandom, readerRandom), new byte[]{'S'}), 16);

        byte[] read = exchange(apduService, sent, maced(sessionKey, new byte[]{0x03, 0, 0, 32}));
        // AES-CBC with a zero IV and no padding turns the 32 answer bytes from offset 3, two whole
        // blocks, back into content. The 8 bytes after them must equal the session-key HMAC over
        // answer bytes 1 to 34.
        Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sessionKey, "AES"), new IvParameterSpec(new byte[16]));
        assertArrayEquals(content, aes.doFinal(Arrays.copyOfRange(read, 3, 35)));
        assertArrayEquals(hmac(sessionKey, Arrays.copyOfRange(read, 1, 35), 8), Arrays.copyOfRange(read, 35, 43));
        assertTrue(told.contains("exchangeFiles"));
    }

    @Test
    public void theSdksOwnHceSessionServesTheKeyFileToAReader() throws Exception {
        nfcOn();
        SdkServiceImpl service = new SdkServiceImpl(app, sdk);
        service.reset();
        service.applyConfig(SecurityCategory.NONE);
        // The key file goes into the service's own dataStore and sessionState rather than into
        // those setUp built.
        storeKeyFile(service.dataStore, service.sessionState, name, 2, KEY.clone(), content.clone());

        // A fresh start: the service is added, then enabled for readers.
        assertTrue(service.startSession(258, AddressingMode.ProjectIdMode, PluginInterfaceSource.HCE));
        shadowOf(Looper.getMainLooper()).idle();

        List<byte[]> sent = new ArrayList<>();
        HceApduService apduService = readerSelects(sent);
        assertArrayEquals(new byte[]{6, 2, 0, 0, 0, 0, 32}, exchange(apduService, sent, frame(0x02, name.toFilenameBytes())));
    }

    @Test
    public void refusedCommandsResetTheConnection() throws Exception {
        // processApdu is called directly on the handler's HCE connection context, so this test
        // needs neither nfcOn nor a reader SELECT.
        ConnectionContext hce = state.getInterface(PluginInterfaceSource.HCE);

        // Reading before any file is selected: wrong state (6), and the connection stays ready.
        assertArrayEquals(new byte[]{1, 6}, handler.processApdu(hce, new byte[]{12, 3, 0, 0, 16, 0, 0, 0, 0, 0, 0, 0, 0}));
        assertEquals(CommandHandler.LcState.eLC_State_ready, hce.getState());

        // A wrong cryptogram fails authentication (4) and drops the selection.
        handler.processApdu(hce, frame(0x02, name.toFilenameBytes()));
        handler.processApdu(hce, frame(0x08, concat(new byte[]{1}, new byte[16])));
        assertArrayEquals(new byte[]{1, 4}, handler.processApdu(hce, frame(0x01, new byte[8])));
        assertEquals(CommandHandler.LcState.eLC_State_ready, hce.getState());

        // Authenticated, a read whose MAC is wrong is refused (F1): the file stays selected, to be
        // authenticated again.
        handler.processApdu(hce, frame(0x02, name.toFilenameBytes()));
        byte[] challenge = handler.processApdu(hce, frame(0x08, concat(new byte[]{1}, new byte[16])));
        byte[] cardRandom = Arrays.copyOfRange(challenge, 3, 19);
        // The reader random in this cryptogram and in the session key is new byte[16], the same
        // bytes sent in the challenge above; any other value would not match the card's
        // computation.
        handler.processApdu(hce, frame(0x01, hmac(KEY, concat(new byte[16], cardRandom), 8)));
        assertEquals(CommandHandler.LcState.eLC_State_file_rw_authenticated, hce.getState());
        byte[] sessionKey = hmac(KEY, concat(concat(cardRandom, new byte[16]), new byte[]{'S'}), 16);
        byte[] read = maced(sessionKey, new byte[]{0x03, 0, 0, 32});
        // Flipping the lowest bit of the last MAC byte leaves the body intact and makes only the
        // MAC wrong.
        read[read.length - 1] ^= 1;
        assertArrayEquals(new byte[]{1, (byte) 0xF1}, handler.processApdu(hce, read));
        assertEquals(CommandHandler.LcState.eLC_State_file_selected, hce.getState());
    }

    /** The phone: NFC on with card emulation, the platform's NFC service, the relay service to bind. */
    private void nfcOn() throws Exception {
        // NFC and host card emulation are declared as system features and the adapter is enabled.
        // CardEmulation's static sService is then replaced with the proxy from nfcService, and
        // binding to CardEmulationService yields the binder of a relay built here.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(app);
        shadowOf(adapter).setEnabled(true);
        CardEmulation.getInstance(adapter);
        ReflectionHelpers.setStaticField(CardEmulation.class, "sService", nfcService());
        CardEmulationService relay = Robolectric.buildService(CardEmulationService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CardEmulationService.class), relay.onBind(new Intent()));
    }

    /**
     * The NFC host's HCE service gets a reader's SELECT (sequence 00 00 01 02, key index 0) and
     * answers 9000; what it sends the reader later is kept in sent.
     */
    public static HceApduService readerSelects(final List<byte[]> sent) {
        HceApduService apduService = Robolectric.buildService(HceApduService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        // mMessenger is replaced by reflection with a main-looper handler, so whatever the service
        // sends back lands in sent once the looper is idled.
        ReflectionHelpers.setField(apduService, "mMessenger", new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent.add(msg.getData().getByteArray("data"));
            }
        }));
        // The SELECT is a 21-byte APDU with INS 0xA4, Lc 16 and only two non-zero data bytes; the
        // service must accept it with 9000.
        byte[] select = new byte[21];
        select[1] = (byte) 0xA4;
        select[4] = 16;
        select[14] = 1;
        select[15] = 2;
        assertArrayEquals(new byte[]{(byte) 0x90, 0}, apduService.processCommandApdu(select, null));
        return apduService;
    }

    /** The platform's NFC service (a device) as far as AID registration goes: it keeps the groups. */
    private static Object nfcService() throws Exception {
        Map<String, Object> groups = new HashMap<>();
        Class<?> service = Class.forName("android.nfc.INfcCardEmulation");
        // The proxy keeps AID groups in a map keyed by String.valueOf of the second argument, so
        // register, get and remove agree whenever that argument's string form is the same.
        return Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "registerAidGroupForService":
                    groups.put(String.valueOf(args[1]), args[2]);
                    return true;
                case "getAidGroupForService":
                    return groups.get(String.valueOf(args[1]));
                case "removeAidGroupForService":
                    return groups.remove(String.valueOf(args[1])) != null;
                default:
                    // Other methods return false when declared boolean, because a proxy returning
                    // null for a primitive return type throws NullPointerException; all remaining
                    // methods return null.
                    return method.getReturnType() == boolean.class ? false : null;
            }
        });
    }

    /** One reader exchange after the SELECT: the SDK's answer, less the service's 9000. */
    private static byte[] exchange(HceApduService service, List<byte[]> sent, byte[] frame) {
        // The APDU is CLA 0x80, INS 0xC2, two zero parameter bytes, Lc, the frame and a final zero
        // byte, six bytes more than the frame. Lc is a single byte, so frames must stay under 256
        // bytes.
        byte[] apdu = new byte[frame.length + 6];
        apdu[0] = (byte) 0x80;
        apdu[1] = (byte) 0xC2;
        apdu[4] = (byte) frame.length;
        System.arraycopy(frame, 0, apdu, 5, frame.length);
        service.processCommandApdu(apdu, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The last message sent is taken as the answer and removed. Its trailing 9000 is checked
        // and cut off, so a 9-byte reply yields 7 bytes.
        byte[] answer = sent.remove(sent.size() - 1);
        assertArrayEquals(new byte[]{(byte) 0x90, 0}, Arrays.copyOfRange(answer, answer.length - 2, answer.length));
        return Arrays.copyOf(answer, answer.length - 2);
    }

    public static byte[] frame(int tag, byte[] data) {
        // The first byte counts the tag plus the data. For example, frame(0x08, 17 bytes) gives
        // 18, then 8, then the data, 19 bytes in all.
        return concat(new byte[]{(byte) (data.length + 1), (byte) tag}, data);
    }

    /** tag and parameters, then the session MAC over them, framed. */
    public static byte[] maced(byte[] sessionKey, byte[] body) throws Exception {
        // The length byte counts the body plus the MAC. A 4-byte read body and an 8-byte MAC give
        // 12, so the frame is 13 bytes.
        byte[] withMac = concat(body, hmac(sessionKey, body, 8));
        return concat(new byte[]{(byte) withMac.length}, withMac);
    }

    public static byte[] hmac(byte[] key, byte[] data, int size) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        // Arrays.copyOf cuts the 32-byte HMAC-SHA256 to size; a size above 32 would pad it with
        // zero bytes.
        return Arrays.copyOf(mac.doFinal(data), size);
    }

    public static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
