/*
 * Serves the POST actions of an SDK backend from memory: dispatch checks the basic credentials,
 * unwraps the "<action>Request" object, runs handle and wraps its result with a status whose code
 * is 0, or with the code of a Refused thrown on the way. An instance is created by
 * initiateRegistration from an endpoint found in the shared BackendState. It gains a deviceId
 * through register, and only then may it synchronize key files or LC messages.
 * synchronizeNeonFiles builds one file for each booking of the instance's user whose registration
 * names one fixed lock vendor, and raises the metadata version when that list changes. It also
 * queues a deploy operation the first time such a booking is found within its stay. dispatch is
 * synchronized, so actions on the instances map run one at a time.
 */
package backend.server;

import backend.server.BackendServer.Reply;
import backend.server.BackendServer.Req;
import backend.server.BackendServer.Router;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the lock SDK's backend that backend.BackendClient reaches over
 * net.renvanix.ConnectionFactory: HTTPS POST {@code v5/sdk/<action>} with basic credentials and a
 * body {"<action>Request": {...}}, answered by {"<action>Response": {..., "status": {code,
 * description}}} where code 0 is OK. A phone instance registers with the invitation code that the
 * app's backend issued for a booking's key endpoint; its key files are then the bookings of that
 * endpoint's user, deployed during the stay and removed outside it; its RoomNumber is the lock's name
 * of the booking's door.
 */
public final class SdkBackend {

    final Router routes = new Router();
    private final BackendState state;
    private final String credentials;
    /** The app names its endpoint "custom#<customer number>-<endpoint id>" as registration id. */
    private final String customPrefix;
    private final Map<String, JsonObject> instances = new HashMap<>();

    /** The basic credentials the SDK must send come from the data file's "sdkBackend" section. */
    SdkBackend(BackendState state, JsonObject data) {
        this.state = state;
        JsonObject account = data.getAsJsonObject("sdkBackend");
        String pair = account.get("user").getAsString() + ":" + account.get("password").getAsString();
        credentials = "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8));
        customPrefix = "custom#" + account.get("customerNumber").getAsString() + "-";
        routes.on("POST", "{action}", this::dispatch);
    }

    private static JsonObject status(int code, String description) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("description", description);
        return status;
    }

    /** Thrown inside an action: ends it with a non-zero status code in the response. */
    private static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String description) {
            super(description);
            this.code = code;
        }
    }

    synchronized Reply dispatch(Req req) {
        String action = req.param("action");
        if (!credentials.equals(req.header("Authorization"))) {
            return new Reply(401, status(401, "Wrong credentials"));
        }
        JsonObject request = req.json().getAsJsonObject(action + "Request");
        JsonObject response;
        try {
            if (request == null) {
                throw new Refused(400, "Missing " + action + "Request");
            }
            response = handle(action, request);
            response.add("status", status(0, "OK"));
        } catch (Refused e) {
            response = new JsonObject();
            response.add("status", status(e.code, e.getMessage()));
        }
        JsonObject body = new JsonObject();
        body.add(action + "Response", response);
        return new Reply(200, body);
    }

    private JsonObject instance(JsonObject request, boolean registered) {
        JsonElement id = request.get("mobileAppInstanceId");
        JsonObject instance = id == null ? null : instances.get(id.getAsString());
        if (instance == null) {
            throw new Refused(404, "Unknown mobileAppInstanceId");
        }
        if (registered && !instance.has("deviceId")) {
            throw new Refused(409, "The instance has not completed its registration");
        }
        return instance;
    }

    private JsonObject handle(String action, JsonObject request) {
        JsonObject response = new JsonObject();
        switch (action) {
            case "initiateRegistration": {
                String registrationId = request.has("publicRegistrationId") ? request.get("publicRegistrationId").getAsString() : "";
                JsonObject endpoint = state.endpointByRegistrationId(registrationId.startsWith(customPrefix)
                        ? registrationId.substring(customPrefix.length()) : registrationId);
                if (endpoint == null) {
                    throw new Refused(404, "Unknown publicRegistrationId");
                }
                JsonObject instance = request.deepCopy();
                instance.addProperty("mobileAppInstanceId", UUID.randomUUID().toString());
                instance.addProperty("userID", endpoint.get("userID").getAsInt());
                instance.addProperty("metadataVersion", 1L);
                instance.addProperty("files", "");
                instance.add("lcMessages", new JsonArray());
                instance.add("operationResults", new JsonArray());
                instances.put(instance.get("mobileAppInstanceId").getAsString(), instance);
                response.add("mobileAppInstanceId", instance.get("mobileAppInstanceId"));
                return response;
            }
            case "register": {
                JsonObject instance = instance(request, false);
                if (!request.has("token")) {
                    throw new Refused(400, "token is required");
                }
                instance.add("token", request.get("token"));
                if (!instance.has("deviceId")) {
                    instance.addProperty("deviceId", UUID.randomUUID().toString());
                }
                response.add("deviceId", instance.get("deviceId"));
                return response;
            }
            case "updateDeviceInfo": {
                JsonObject instance = instance(request, false);
                for (Map.Entry<String, JsonElement> field : request.entrySet()) {
                    instance.add(field.getKey(), field.getValue());
                }
                return response;
            }
            case "synchronizeNeonFiles":
                return synchronize(instance(request, true), request);
            case "synchronizeLcMessages": {
                JsonObject instance = instance(request, true);
                if (request.has("lcMessages") && request.get("lcMessages").isJsonArray()) {
                    instance.getAsJsonArray("lcMessages").addAll(request.getAsJsonArray("lcMessages"));
                }
                return response;
            }
            case "lastOperationResult": {
                JsonObject instance = instance(request, false);
                instance.getAsJsonArray("operationResults").add(request);
                return response;
            }
            default:
                throw new Refused(404, "Unknown action " + action);
        }
    }

    private static JsonObject meta(String name, String value) {
        JsonObject entry = new JsonObject();
        entry.addProperty("customParamName", name);
        entry.addProperty("stringValue", value);
        return entry;
    }

    /**
     * One key file per booking of the instance's user that uses this SDK's locks. The metadata
     * version goes up whenever that set changes; files are sent when the phone's version is
     * older, or when it forces a sync.
     */
    private JsonObject synchronize(JsonObject instance, JsonObject request) {
        JsonArray files = new JsonArray();
        JsonArray operations = new JsonArray();
        if (!instance.has("deployedKeys")) {
            instance.add("deployedKeys", new JsonArray());
        }
        for (JsonObject record : state.bookingsOf(instance.get("userID").getAsInt())) {
            if (!"sollavia".equals(record.getAsJsonObject("registration").get("lockVendor").getAsString())) {
                continue;
            }
            JsonObject booking = BackendState.booking(record);
            StringBuilder doors = new StringBuilder();
            for (JsonObject door : BackendState.doors(record)) {
                doors.append(doors.length() == 0 ? "" : ",").append(door.get("id").getAsInt());
            }
            JsonObject file = new JsonObject();
            file.addProperty("projectId", 1);
            // A key on the phone is named by its 12-byte file id: here the booking's "key-<tracker>", zero-padded.
            String tracker = record.getAsJsonObject("tracker").get("tracker").getAsString();
            byte[] id = Arrays.copyOf(("key-" + tracker).getBytes(StandardCharsets.UTF_8), 12);
            file.addProperty("fileId", Base64.getEncoder().encodeToString(id));
            if (state.inStay(record) && !instance.getAsJsonArray("deployedKeys").contains(new JsonPrimitive(tracker))) {
                instance.getAsJsonArray("deployedKeys").add(tracker);
                operations.add(deployKey(instance, tracker, id));
            }
            file.addProperty("fileStateSdk", state.inStay(record) ? "deployed" : "removed");
            file.addProperty("metaUpdate", true);
            JsonArray meta = new JsonArray();
            meta.add(meta("RoomNumber", booking.getAsJsonObject("door").get("manufacturerDoorName").getAsString()));
            meta.add(meta("doors", doors.toString()));
            meta.add(meta("validFrom", booking.get("dateIn").getAsString()));
            meta.add(meta("validTo", booking.get("dateOut").getAsString()));
            file.add("meta", meta);
            files.add(file);
        }
        if (!files.toString().equals(instance.get("files").getAsString())) {
            instance.addProperty("files", files.toString());
            instance.addProperty("metadataVersion", instance.get("metadataVersion").getAsLong() + 1);
        }
        long current = instance.get("metadataVersion").getAsLong();
        long held = request.has("metadataVersion") ? request.get("metadataVersion").getAsLong() : 0;
        boolean force = request.has("forceSync") && request.get("forceSync").getAsBoolean();
        if (request.has("seOperations") && request.get("seOperations").isJsonArray()) {
            instance.getAsJsonArray("operationResults").addAll(request.getAsJsonArray("seOperations"));
        }
        JsonObject response = new JsonObject();
        response.addProperty("done", 0);
        response.addProperty("metadataVersion", current);
        response.add("files", held < current || force ? files : new JsonArray());
        response.add("seOperations", operations);
        return response;
    }

    /** A key of a booking, as the backend provisions it to the phone and to the door's lock. */
    public static byte[] keyOf(String tracker, String access) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((tracker + ":" + access).getBytes(StandardCharsets.UTF_8));
            return Arrays.copyOf(hash, 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    /**
     * The LC operation that puts a booking's key file, with its keys and 32 bytes of content (the
     * tracker), on the phone's secure element; run by the SDK when the sync response carries it.
     */
    private JsonObject deployKey(JsonObject instance, String tracker, byte[] id) {
        JsonObject name = new JsonObject();
        name.addProperty("projectId", 1);
        name.addProperty("fileId", Base64.getEncoder().encodeToString(id));
        JsonObject rf = new JsonObject();
        rf.addProperty("ble", true);
        rf.addProperty("hce", true);
        JsonObject file = new JsonObject();
        file.add("fileName", name);
        file.addProperty("fileSize", 32);
        file.addProperty("fileType", 1);
        file.add("rfInterfaces", rf);
        for (String access : new String[]{"RO", "RW", "WO", "E"}) {
            file.addProperty("keyK2" + access + "Hash", hex(keyOf(tracker, "K2" + access)));
        }
        file.addProperty("keyDeriveInfo", hex(Arrays.copyOf(id, 4)));
        for (String access : new String[]{"RO", "RW", "WO"}) {
            file.addProperty("key" + access, hex(keyOf(tracker, access)));
        }
        file.addProperty("data", hex(Arrays.copyOf(tracker.getBytes(StandardCharsets.UTF_8), 32)));
        JsonObject lc = new JsonObject();
        lc.addProperty("apiVersion", 3);
        lc.addProperty("caller", "LC");
        lc.addProperty("operation", "LC_DEPLOY_2");
        lc.add("mainFileName", name);
        JsonArray list = new JsonArray();
        list.add(file);
        lc.add("fileList", list);
        JsonObject operation = new JsonObject();
        operation.addProperty("operationId", instance.getAsJsonArray("deployedKeys").size());
        operation.addProperty("seData", lc.toString());
        return operation;
    }
}
