/*
 * Drives PluginAdapter.exchangeData with JSON requests. request builds each request with
 * apiVersion 3, caller LC and an operation name. send parses the JSON answer, and code reads
 * status.code for comparison with ResultCode values. A file name is a JSON object holding a
 * project id and a twelve-byte file id in Base64. One test deploys a 32-byte file, overwrites its
 * last 16 bytes and reads the whole file back; the other checks the codes for an unknown file, a
 * wrong API version and an unknown operation.
 */
package app.lib.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Base64;

import androidx.test.core.app.ApplicationProvider;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.SecurityCategory;
import plugin.adapter.PluginAdapter;

/**
 * The SDK core hands the backend's LC requests to the reader plugin as JSON
 * (PluginAdapter.exchangeData), which deploys, writes and reads the phone's card files and
 * answers each with the protocol's result code.
 */
@RunWith(RobolectricTestRunner.class)
public class LcRequestHandlerTest {

    /**
     * Hex text used for every key hash and for the RO and RW keys of the deployed file; the WO key
     * is a different value.
     */
    private static final String KEY = "000102030405060708090a0b0c0d0e0f";

    private PluginAdapter plugin;
    private JSONObject name;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh adapter, initialised and set to security category NONE before any
        // request.
        plugin = new PluginAdapter(ApplicationProvider.getApplicationContext());
        plugin.initPlugin();
        plugin.setSecurityCategory(SecurityCategory.NONE);
        // Twelve bytes form the file id. The refusal test uses twelve zero bytes, so its name
        // never matches this one.
        name = fileName(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12});
    }

    @Test
    public void aDeployedFileIsWrittenAndReadBack() throws Exception {
        // The expected file starts as 32 bytes of 0x11, which matches the 64 hex digits sent as
        // data below.
        byte[] data = new byte[32];
        Arrays.fill(data, (byte) 0x11);
        // fileSize 32 agrees with the data field: 64 hex digits are 32 bytes.
        JSONObject file = new JSONObject().put("fileName", name).put("fileSize", 32).put("fileType", 1)
                .put("rfInterfaces", new JSONObject().put("ble", true).put("hce", true))
                .put("keyK2ROHash", KEY).put("keyK2RWHash", KEY).put("keyK2WOHash", KEY).put("keyK2EHash", KEY)
                .put("keyDeriveInfo", "01020304").put("keyRO", KEY).put("keyRW", KEY).put("keyWO", "0f0e0d0c0b0a09080706050403020100")
                .put("data", "11111111111111111111111111111111" + "11111111111111111111111111111111");
        // A new main file isn't on the card yet: deploying it is not a "file not found".
        assertEquals(ResultCode.SUCCESS.code, code(send(request("LC_DEPLOY_2").put("mainFileName", name)
                .put("fileList", new JSONArray().put(file)))));

        // Sixteen bytes of 0x22 written at offset 16 replace the second half of the file.
        byte[] page = new byte[16];
        Arrays.fill(page, (byte) 0x22);
        assertEquals(ResultCode.SUCCESS.code, code(send(request("LC_WRITE").put("fileName", name)
                .put("dataOffset", 16).put("data", Base64.encodeToString(page, Base64.NO_WRAP)))));

        // A single list entry reads all 32 bytes from offset 0.
        JSONObject read = send(request("LC_READ_2").put("mainFileName", name).put("fileList", new JSONArray()
                .put(new JSONObject().put("fileName", name).put("dataOffset", 0).put("dataLength", 32))));
        assertEquals(ResultCode.SUCCESS.code, code(read));
        // The reader gets the file's key hashes (KEY, in Base64), never a key itself.
        assertEquals("AAECAwQFBgcICQoLDA0ODw==", read.getJSONArray("fileList").getJSONObject(0).getString("keyK2EHash"));
        // Builds the expected result: the first 16 bytes of 0x11 as deployed, then the 16 bytes of
        // 0x22 as written.
        System.arraycopy(page, 0, data, 16, 16);
        assertArrayEquals(data, Base64.decode(read.getJSONArray("fileList").getJSONObject(0).getString("data"),
                Base64.NO_WRAP));
    }

    @Test
    public void refusedRequestsAnswerTheirResultCode() throws Exception {
        // A name no test deploys: the card's files outlive a test in this JVM.
        JSONObject write = request("LC_WRITE").put("fileName", fileName(new byte[12])).put("dataOffset", 0)
                .put("data", Base64.encodeToString(new byte[16], Base64.NO_WRAP));
        assertEquals(ResultCode.FILE_NOT_FOUND.code, code(send(write)));
        // put changes the same JSONObject, so the resent write differs only by apiVersion 2. That
        // change alone turns FILE_NOT_FOUND into WRONG_API_VERSION.
        assertEquals(ResultCode.WRONG_API_VERSION.code, code(send(write.put("apiVersion", 2))));
        // A request with an operation the handler does not know and no other fields.
        assertEquals(ResultCode.UNKNOWN_OPERATION.code, code(send(request("LC_FORMAT"))));
    }

    private static JSONObject fileName(byte[] fileId) throws Exception {
        // projectId is 7 in every name, so files differ only by fileId.
        return new JSONObject().put("projectId", 7).put("fileId", Base64.encodeToString(fileId, Base64.NO_WRAP));
    }

    private static JSONObject request(String operation) throws Exception {
        return new JSONObject().put("apiVersion", 3).put("caller", "LC").put("operation", operation);
    }

    private JSONObject send(JSONObject request) throws Exception {
        // exchangeData takes and returns JSON text, so the request is serialised and the answer
        // parsed.
        return new JSONObject(plugin.exchangeData(request.toString()));
    }

    private static int code(JSONObject response) throws Exception {
        return response.getJSONObject("status").getInt("code");
    }
}
