package backend.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.server.BackendServer.Reply;
import backend.server.BackendServer.Req;
import backend.server.BackendServer.Router;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in backend's own rules that the app's registration, check-in and room jobs rest on. */
public class BackendServerTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject call(Router router, String method, String path, String body, String... headers) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < headers.length; i += 2) {
            map.put(headers[i].toLowerCase(), headers[i + 1]);
        }
        Reply reply = router.dispatch(new Req(method, path, body, map));
        JsonObject json = reply.body.getAsJsonObject();
        json.addProperty("httpStatus", reply.status);
        return json;
    }

    private String register(String tracker) {
        JsonObject reply = call(server.state.routes, "POST", "v1/validateTracker",
                "{\"tracker\":\"" + tracker + "\",\"androidId\":\"phone-1\",\"appVersion\":\"3.2.0\"}");
        assertTrue(reply.get("success").getAsBoolean());
        return reply.get("token").getAsString();
    }

    private JsonObject fetch(String token, String tracker, String version) {
        return call(server.state.routes, "POST", "v1/getTracker",
                "{\"trackers\":[{\"tracker\":\"" + tracker + "\",\"version\":\"" + version + "\"}]}", "Authenticate", token);
    }

    @Test
    public void unknownBookingCodeIsRefusedOverHttpWithA404() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "v1/validateTracker").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"tracker\":\"ZZZ9999\"}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(404, connection.getResponseCode());
        try (InputStream in = connection.getErrorStream()) {
            JsonObject body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertFalse(body.get("success").getAsBoolean());
        }
    }

    @Test
    public void checkInOfANewGuestShowsInTheGuestListOfTheNextDelta() {
        String token = register("SUN0001");
        JsonObject first = fetch(token, "SUN0001", "");
        String version = first.get("version").getAsString();
        assertEquals(0, fetch(token, "SUN0001", version).getAsJsonArray("trackers").size());

        String guest = call(server.state.routes, "GET", "v1/guest/tracker/SUN0001", null).get("tracker").getAsString();
        String multipart = "--b\r\nContent-Disposition: form-data; name=\"tracker\"\r\n\r\n" + guest
                + "\r\n--b\r\nContent-Disposition: form-data; name=\"frontImage\"; filename=\"f.jpg\"\r\n\r\nJPEG\r\n--b--\r\n";
        JsonObject sent = call(server.state.routes, "POST", "v1/checkIn/tracker", multipart,
                "Content-Type", "multipart/form-data; boundary=b");
        assertEquals(0, sent.get("error").getAsInt());

        JsonObject delta = fetch(token, "SUN0001", version).getAsJsonArray("trackers").get(0).getAsJsonObject();
        JsonObject listed = delta.getAsJsonObject("booking").getAsJsonArray("otherGuests").get(0).getAsJsonObject();
        assertEquals(guest, listed.get("tracker").getAsString());
        assertEquals(sent.get("checkInGuid").getAsString(), listed.get("checkInGuid").getAsString());
    }

    @Test
    public void doNotDisturbTogglesTheDoorAndOnlineKeyRefusalsCarryAReason() {
        String token = register("SUN0001");
        call(server.state.routes, "PUT", "v1/roomDoNotDisturb/tracker/SUN0001/true", "");
        JsonObject door = fetch(token, "SUN0001", "").getAsJsonArray("trackers").get(0).getAsJsonObject()
                .getAsJsonObject("booking").getAsJsonObject("door");
        assertTrue(door.get("doNotDisturb").getAsBoolean());

        JsonObject key = call(server.state.routes, "GET", "v1/openingKey/tracker/SUN0001/device/3001", null);
        assertEquals(403, key.get("httpStatus").getAsInt());
        assertTrue(key.has("error"));
    }

    @Test
    public void sdkInstanceRegistersOnlyWithAnIssuedInvitationCodeAndGetsItsKeyFile() {
        JsonObject validated = call(server.state.routes, "POST", "v1/validateTracker",
                "{\"tracker\":\"MAR0002\",\"androidId\":\"phone-2\"}");
        String invitation = validated.getAsJsonObject("manufacturers").getAsJsonObject("sollavia").get("invitationCode").getAsString();
        String auth = "Basic c2RrOnNkay1iYWNrZW5k";

        JsonObject refused = call(server.sdk.routes, "POST", "initiateRegistration",
                "{\"initiateRegistrationRequest\":{\"publicRegistrationId\":\"nope\"}}", "Authorization", auth);
        assertEquals(404, refused.getAsJsonObject("initiateRegistrationResponse").getAsJsonObject("status").get("code").getAsInt());

        String instance = call(server.sdk.routes, "POST", "initiateRegistration",
                "{\"initiateRegistrationRequest\":{\"publicRegistrationId\":\"" + invitation + "\"}}", "Authorization", auth)
                .getAsJsonObject("initiateRegistrationResponse").get("mobileAppInstanceId").getAsString();
        call(server.sdk.routes, "POST", "register",
                "{\"registerRequest\":{\"mobileAppInstanceId\":\"" + instance + "\",\"token\":\"t\"}}", "Authorization", auth);
        JsonObject sync = call(server.sdk.routes, "POST", "synchronizeNeonFiles",
                "{\"synchronizeNeonFilesRequest\":{\"mobileAppInstanceId\":\"" + instance + "\",\"metadataVersion\":1}}", "Authorization", auth)
                .getAsJsonObject("synchronizeNeonFilesResponse");
        assertEquals(0, sync.getAsJsonObject("status").get("code").getAsInt());
        assertEquals("key-MAR0002", new String(java.util.Base64.getDecoder().decode(
                sync.getAsJsonArray("files").get(0).getAsJsonObject().get("fileId").getAsString())).trim());
    }
}
