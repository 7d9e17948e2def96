package backend.server;

import backend.server.BackendServer.BadRequest;
import backend.server.BackendServer.Part;
import backend.server.BackendServer.Reply;
import backend.server.BackendServer.Req;
import backend.server.BackendServer.Router;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the app's REST backend (the base URL of app.rest.RestApi and app.base.BaseRestClient):
 * bookings (trackers) with their building, doors, devices and lock-vendor keys, the registered
 * users, check-ins and guests, openings, room status, hotel services, leisure and neighbourhood,
 * promotions and images. Loaded from the data file, changed by what the app sends.
 * Errors: an unknown booking code is a 404, a refused online key a 403 with {"error": reason},
 * an unknown session token a 401, a malformed body a 400; all with {"success": false}.
 */
public final class BackendState {

    /** The lock vendors as the app names them in the manufacturers objects. */
    static final String[] VENDORS = {"assaabloy", "brimeno", "sollavia"};

    final Router routes = new Router();
    private final JsonObject data;
    private final Map<String, JsonObject> bookings = new LinkedHashMap<>();
    private final Map<String, JsonObject> guestOf = new HashMap<>();
    public final Map<Integer, JsonObject> users = new HashMap<>();
    private final Map<Integer, JsonObject> checkIns = new HashMap<>();
    private final Map<String, String> images = new HashMap<>();
    private final Map<Integer, JsonObject> wifiOpenings = new HashMap<>();
    final List<JsonObject> endpoints = new ArrayList<>();
    public final JsonArray openingLog = new JsonArray();
    final JsonArray feedbackLog = new JsonArray();
    public final JsonArray appInfoLog = new JsonArray();
    final JsonArray batteryReports = new JsonArray();
    private final SecureRandom random = new SecureRandom();
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private long lastStamp;
    private int nextId = 1000;

    BackendState(JsonObject data) {
        this.data = data;
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (JsonElement e : data.getAsJsonArray("bookings")) {
            JsonObject record = e.getAsJsonObject();
            record.addProperty("version", stamp());
            record.add("receptionCalls", new JsonArray());
            record.add("contractedServices", new JsonArray());
            record.add("roomAccess", new JsonArray());
            record.add("firstAccess", new JsonArray());
            bookings.put(tracker(record).get("tracker").getAsString().toUpperCase(Locale.ROOT), record);
            for (JsonElement g : booking(record).getAsJsonArray("otherGuests")) {
                guestOf.put(g.getAsJsonObject().get("tracker").getAsString().toUpperCase(Locale.ROOT), record);
            }
        }
        if (data.has("images")) {
            for (Entry<String, JsonElement> image : data.getAsJsonObject("images").entrySet()) {
                images.put(image.getKey(), image.getValue().getAsString());
            }
        }
        routes.on("POST", "v1/validateTracker", this::validateTracker)
                .on("POST", "v1/getTracker", this::getTracker)
                .on("POST", "v1/permissionReceived", this::permissionReceived)
                .on("POST", "v1/versionControl", this::versionControl)
                .on("POST", "v1/unregister", this::unregister)
                .on("PUT", "v1/user/update/{id}", this::updateUser)
                .on("POST", "v1/openingResult", r -> log(openingLog, r))
                .on("POST", "v1/appInfo", r -> log(appInfoLog, r))
                .on("POST", "v1/uploadRating", r -> log(feedbackLog, r))
                .on("POST", "v1/uploadComment", r -> log(feedbackLog, r))
                .on("GET", "v2/imagedata/{imageGuid}", this::image)
                .on("GET", "v1/promoOrigin/{idBuilding}/{origin}", this::promoOrigin)
                .on("GET", "v1/places/coordinates/{address}", this::coordinates)
                .on("POST", "battery", this::batteries)
                .on("PUT", "device/battery/{id_device}", this::battery)
                .on("GET", "v2/checkIn/{check_in_id}", this::checkIn)
                .on("POST", "v1/checkIn/tracker", this::sendCheckIn)
                .on("POST", "v1/firstAccessSelfie/tracker/{tracker}", this::firstAccessSelfie)
                .on("GET", "v1/guest/tracker/{tracker}", this::addGuest)
                .on("POST", "v1/verifiedUsersCheckIn", this::verifyCheckIns)
                .on("POST", "v1/firstAccess/tracker/{tracker}", this::firstAccess)
                .on("POST", "v1/roomAccess/tracker", this::roomAccess)
                .on("POST", "v1/openingWifi", r -> openWifi(r, false))
                .on("POST", "v1/emergencyRemoteOpeningWifi", r -> openWifi(r, true))
                .on("GET", "v1/openingWifi/{idOpening}", this::wifiStatus)
                .on("GET", "v1/openingKey/tracker/{tracker}/device/{deviceId}", this::openingKey)
                .on("PUT", "v1/roomDoNotDisturb/tracker/{tracker}/{state}", r -> roomFlag(r, "doNotDisturbEnabled", "doNotDisturb"))
                .on("PUT", "v1/cleanTheRoom/tracker/{tracker}/{state}", r -> roomFlag(r, "cleanTheRoomEnabled", "cleanRequested"))
                .on("PUT", "v1/reception/tracker/{tracker}", this::callReception)
                .on("PUT", "reception/tracker/{tracker}", this::callReception)
                .on("GET", "v1/hotelServices/{id_building}/{lang}/{version}", r -> catalogue(r, "hotelServices"))
                .on("GET", "v1/leisure/{id_building}/{lang}/{version}", r -> catalogue(r, "leisure"))
                .on("GET", "v1/neighborhood/{id_building}/{lang}/{version}", r -> catalogue(r, "neighborhood"))
                .on("PUT", "v1/travelGuide/{serviceId}/contract/{tracker}", this::contractService)
                .on("POST", "contractedServices/{version}", this::contractedServices);
    }

    /** The bookings registered by a user, for the SDK backend's key files. */
    synchronized List<JsonObject> bookingsOf(int userId) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject user = users.get(userId);
        if (user != null) {
            for (JsonElement t : user.getAsJsonArray("trackers")) {
                JsonObject record = find(t.getAsString());
                if (record != null && !list.contains(record)) {
                    list.add(record);
                }
            }
        }
        return list;
    }

    /** The key endpoint whose invitation code or endpoint id the SDK registers with; null if none. */
    synchronized JsonObject endpointByRegistrationId(String id) {
        for (JsonObject endpoint : endpoints) {
            if (endpoint.get("invitationCode").getAsString().equals(id) || endpoint.get("endpointId").getAsString().equals(id)) {
                return endpoint;
            }
        }
        return null;
    }

    public synchronized List<String> trackerCodes() {
        return new ArrayList<>(bookings.keySet());
    }

    // ---- bookings and users ------------------------------------------------------------------

    private static JsonObject tracker(JsonObject record) {
        return record.getAsJsonObject("tracker");
    }

    static JsonObject booking(JsonObject record) {
        return tracker(record).getAsJsonObject("booking");
    }

    private static JsonObject building(JsonObject record) {
        return tracker(record).getAsJsonObject("building");
    }

    /** The booking a code names, its own or one of its guests'; null when unknown. */
    public synchronized JsonObject find(String code) {
        if (code == null) {
            return null;
        }
        String key = code.trim().toUpperCase(Locale.ROOT);
        JsonObject record = bookings.get(key);
        return record != null ? record : guestOf.get(key);
    }

    private JsonObject require(String code) {
        JsonObject record = find(code);
        if (record == null) {
            throw new BadRequest(404, "Unknown tracker: " + code);
        }
        return record;
    }

    /** The guest entry of a guest code, or null for the booking's own code. */
    private static JsonObject guestEntry(JsonObject record, String code) {
        for (JsonElement g : booking(record).getAsJsonArray("otherGuests")) {
            if (g.getAsJsonObject().get("tracker").getAsString().equalsIgnoreCase(code.trim())) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userOf(Req req) {
        String token = req.header("Authenticate");
        for (JsonObject user : users.values()) {
            if (user.get("token").getAsString().equals(token)) {
                return user;
            }
        }
        throw new BadRequest(401, "Unknown session token");
    }

    /** A version stamp later than every one given before, so deltas never miss a change. */
    private String stamp() {
        lastStamp = Math.max(System.currentTimeMillis() / 1000 * 1000, lastStamp + 1000);
        return format.format(new Date(lastStamp));
    }

    private void changed(JsonObject record) {
        record.addProperty("version", stamp());
    }

    private String newCode(int length) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return code.toString();
    }

    private static String str(JsonObject o, String key, String fallback) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    /** The first of the keys that is present, for fields the app may name in more than one way. */
    private static JsonElement any(JsonObject o, String... keys) {
        for (String key : keys) {
            if (o.has(key) && !o.get(key).isJsonNull()) {
                return o.get(key);
            }
        }
        return null;
    }

    private static boolean isNewer(String version, String than) {
        return than == null || than.isEmpty() || version.compareTo(than) > 0;
    }

    /** Compares dotted version names numerically: "3.10.0" is newer than "3.9.2". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** {updated, forceUpdate} of an app version against the latest and minimum in the data file. */
    private JsonObject appStatus(String appVersion) {
        JsonObject app = new JsonObject();
        JsonObject versions = data.getAsJsonObject("app");
        app.addProperty("updated", compareVersions(appVersion, versions.get("latest").getAsString()) >= 0);
        app.addProperty("forceUpdate", compareVersions(appVersion, versions.get("minimum").getAsString()) < 0);
        return app;
    }

    private JsonObject endpointView(JsonObject endpoint) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"id", "endpointId", "invitationCode", "keyIdentifier", "loadInvitationCode"}) {
            view.add(key, endpoint.get(key));
        }
        return view;
    }

    /** The user's key endpoint for the booking's lock vendor as {assaabloy, brimeno, sollavia}. */
    private JsonObject manufacturers(JsonObject record, JsonObject user) {
        String vendor = str(record.getAsJsonObject("registration"), "lockVendor", null);
        JsonObject result = new JsonObject();
        for (String v : VENDORS) {
            JsonElement view = JsonNull.INSTANCE;
            for (JsonObject endpoint : endpoints) {
                if (v.equals(vendor) && endpoint.get("vendor").getAsString().equals(v)
                        && endpoint.get("userID").getAsInt() == user.get("userID").getAsInt()) {
                    view = endpointView(endpoint);
                }
            }
            result.add(v, view);
        }
        return result;
    }

    /** Ids the app says it holds for a vendor: manufacturers.{vendor}: [{id}] in any letter case. */
    private static List<Integer> heldIds(JsonObject manufacturers, String vendor) {
        List<Integer> ids = new ArrayList<>();
        if (manufacturers == null) {
            return ids;
        }
        for (Entry<String, JsonElement> e : manufacturers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(vendor) && e.getValue().isJsonArray()) {
                for (JsonElement m : e.getValue().getAsJsonArray()) {
                    ids.add(m.getAsJsonObject().get("id").getAsInt());
                }
            }
        }
        return ids;
    }

    synchronized Reply validateTracker(Req req) {
        JsonObject body = req.json();
        String code = str(body, "tracker", null);
        if (code == null || code.trim().isEmpty()) {
            throw new BadRequest(400, "tracker is required");
        }
        JsonObject record = require(code);
        String androidId = str(body, "androidId", "");
        JsonObject user = null;
        for (JsonObject u : users.values()) {
            if (u.get("androidId").getAsString().equals(androidId)) {
                user = u;
            }
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userID", users.size() + 1);
            user.addProperty("androidId", androidId);
            user.addProperty("token", UUID.randomUUID().toString());
            user.add("trackers", new JsonArray());
            user.add("received", new JsonObject());
            users.put(user.get("userID").getAsInt(), user);
        }
        for (String key : new String[]{"pushId", "phoneModel", "appVersion", "androidVersion", "system", "hotelsTag"}) {
            if (body.has(key)) {
                user.add(key, body.get(key));
            }
        }
        String upper = code.trim().toUpperCase(Locale.ROOT);
        if (!user.getAsJsonArray("trackers").contains(new com.google.gson.JsonPrimitive(upper))) {
            user.getAsJsonArray("trackers").add(upper);
        }
        JsonObject registration = record.getAsJsonObject("registration");
        String vendor = str(registration, "lockVendor", null);
        if (vendor != null) {
            // An endpoint the app still holds is kept; otherwise the user's old one is replaced.
            List<Integer> held = heldIds(body.getAsJsonObject("manufacturers"), vendor);
            JsonObject kept = null;
            for (JsonObject endpoint : new ArrayList<>(endpoints)) {
                if (endpoint.get("vendor").getAsString().equals(vendor)
                        && endpoint.get("userID").getAsInt() == user.get("userID").getAsInt()) {
                    if (held.contains(endpoint.get("id").getAsInt())) {
                        kept = endpoint;
                    } else {
                        endpoints.remove(endpoint);
                    }
                }
            }
            if (kept == null) {
                kept = new JsonObject();
                kept.addProperty("vendor", vendor);
                kept.addProperty("id", nextId++);
                kept.addProperty("userID", user.get("userID").getAsInt());
                kept.addProperty("endpointId", "EP" + newCode(10));
                kept.addProperty("invitationCode", newCode(4) + "-" + newCode(4) + "-" + newCode(4));
                kept.addProperty("keyIdentifier", newCode(16));
                endpoints.add(kept);
            }
            // The app loads the invitation only for an endpoint it doesn't hold yet.
            kept.addProperty("loadInvitationCode", !held.contains(kept.get("id").getAsInt()));
        }
        JsonObject reply = new JsonObject();
        reply.add("token", user.get("token"));
        reply.add("userID", user.get("userID"));
        reply.addProperty("phone", str(registration, "phone", ""));
        reply.addProperty("countryCode", str(registration, "countryCode", ""));
        reply.addProperty("bluetoothMode", str(registration, "bluetoothMode", ""));
        reply.add("manufacturers", manufacturers(record, user));
        return Reply.ok(reply);
    }

    /** The tracker as the app reads it: under the code asked for, with that guest's check-in. */
    private JsonObject trackerView(JsonObject record, String code, JsonObject user) {
        JsonObject view = tracker(record).deepCopy();
        view.addProperty("tracker", code.trim().toUpperCase(Locale.ROOT));
        JsonObject guest = guestEntry(record, code);
        if (guest != null) {
            view.add("checkInId", guest.get("checkInId"));
            view.add("checkInGuid", guest.get("checkInGuid"));
        }
        view.add("manufacturers", manufacturers(record, user));
        JsonObject booking = view.getAsJsonObject("booking");
        // Once the stay is over the booking lists the check-out notice (action 13, its text left to the app).
        if (booking.get("checkout").getAsBoolean() || format.format(new Date()).compareTo(booking.get("dateOut").getAsString()) > 0) {
            JsonObject checkout = new JsonObject();
            checkout.addProperty("id", 13000 + booking.getAsJsonObject("door").get("id").getAsInt());
            checkout.addProperty("title", "");
            checkout.addProperty("message", "");
            checkout.addProperty("show", true);
            checkout.addProperty("version", booking.get("dateOut").getAsString());
            checkout.addProperty("actionId", 13);
            checkout.addProperty("tracker", view.get("tracker").getAsString());
            view.getAsJsonArray("notifications").add(checkout);
        }
        return view;
    }

    synchronized Reply getTracker(Req req) {
        JsonObject user = userOf(req);
        JsonObject body = req.json();
        JsonArray trackers = new JsonArray();
        boolean anyKnown = false;
        for (JsonElement e : body.getAsJsonArray("trackers")) {
            String code = str(e.getAsJsonObject(), "tracker", null);
            JsonObject record = find(code);
            if (record == null) {
                continue;
            }
            anyKnown = true;
            // Only bookings changed since the version the app holds are sent again.
            if (isNewer(record.get("version").getAsString(), str(e.getAsJsonObject(), "version", ""))) {
                trackers.add(trackerView(record, code, user));
            }
        }
        if (!anyKnown) {
            throw new BadRequest(404, "Unknown tracker");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("version", format.format(new Date(lastStamp)));
        reply.add("app", appStatus(str(user, "appVersion", "0")));
        reply.add("trackers", trackers);
        return Reply.ok(reply);
    }

    synchronized Reply permissionReceived(Req req) {
        JsonObject user = userOf(req);
        JsonArray received = new JsonArray();
        for (JsonElement e : req.json().getAsJsonArray("trackers")) {
            String code = str(e.getAsJsonObject(), "tracker", null);
            JsonObject record = require(code);
            user.getAsJsonObject("received").add(code.toUpperCase(Locale.ROOT), record.get("version"));
            received.add(code.toUpperCase(Locale.ROOT));
        }
        JsonObject reply = new JsonObject();
        reply.add("trackers", received);
        return Reply.ok(reply);
    }

    /** {restrict: the version is the latest, update: it is below the minimum and must update}. */
    synchronized Reply versionControl(Req req) {
        JsonObject body = req.json();
        JsonElement version = any(body, "appVersion", "version");
        if (version == null) {
            throw new BadRequest(400, "appVersion is required");
        }
        JsonObject status = appStatus(version.getAsString());
        JsonObject reply = new JsonObject();
        reply.add("restrict", status.get("updated"));
        reply.add("update", status.get("forceUpdate"));
        return Reply.ok(reply);
    }

    /** Takes bookings off the session's user; with no "trackers" list, all of them. */
    synchronized Reply unregister(Req req) {
        JsonObject user = userOf(req);
        JsonObject body = req.text().isEmpty() ? new JsonObject() : req.json();
        JsonArray remaining = new JsonArray();
        if (body.has("trackers")) {
            for (JsonElement t : user.getAsJsonArray("trackers")) {
                boolean drop = false;
                for (JsonElement d : body.getAsJsonArray("trackers")) {
                    drop |= d.getAsString().equalsIgnoreCase(t.getAsString());
                }
                if (!drop) {
                    remaining.add(t);
                }
            }
        }
        user.add("trackers", remaining);
        if (remaining.size() == 0) {
            user.remove("pushId");
        }
        JsonObject reply = new JsonObject();
        reply.add("trackers", remaining);
        return Reply.ok(reply);
    }

    synchronized Reply updateUser(Req req) {
        JsonObject user = users.get(req.intParam("id"));
        if (user == null) {
            throw new BadRequest(404, "Unknown user: " + req.param("id"));
        }
        JsonObject fields = req.json().getAsJsonObject("user");
        if (fields == null) {
            throw new BadRequest(400, "user is required");
        }
        String[][] names = {{"push_id", "pushId"}, {"app_version", "appVersion"},
                {"system_version", "androidVersion"}, {"bluetooth_mode", "bluetoothMode"}};
        for (String[] name : names) {
            if (fields.has(name[0])) {
                user.add(name[1], fields.get(name[0]));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("userID", user.get("userID"));
        return Reply.ok(reply);
    }

    private synchronized Reply log(JsonArray log, Req req) {
        JsonObject entry = req.json();
        entry.addProperty("received", stamp());
        log.add(entry);
        JsonObject reply = new JsonObject();
        reply.addProperty("id", log.size());
        return Reply.ok(reply);
    }

    // ---- images, promotions, places, batteries -----------------------------------------------

    synchronized Reply image(Req req) {
        String image = images.get(req.param("imageGuid"));
        if (image == null) {
            throw new BadRequest(404, "Unknown image: " + req.param("imageGuid"));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("image", image);
        return Reply.ok(reply);
    }

    private String storeImage(Part part) {
        String guid = UUID.randomUUID().toString();
        images.put(guid, "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(part.bytes));
        return guid;
    }

    private JsonObject buildingById(int id) {
        for (JsonObject record : bookings.values()) {
            if (building(record).get("id").getAsInt() == id) {
                return record;
            }
        }
        throw new BadRequest(404, "Unknown building: " + id);
    }

    synchronized Reply promoOrigin(Req req) {
        buildingById(req.intParam("idBuilding"));
        JsonObject promos = data.has("promos") ? data.getAsJsonObject("promos").getAsJsonObject(req.param("idBuilding")) : null;
        if (promos == null || !promos.has(req.param("origin"))) {
            throw new BadRequest(404, "No promotion for origin " + req.param("origin"));
        }
        JsonObject reply = new JsonObject();
        reply.add("userOrigin", promos.get(req.param("origin")));
        return Reply.ok(reply);
    }

    /** "latitude,longitude" of the building at the given address. */
    synchronized Reply coordinates(Req req) {
        String address = req.param("address");
        for (JsonObject record : bookings.values()) {
            JsonObject building = building(record);
            if (str(building, "address", "").trim().equalsIgnoreCase(address.trim())) {
                JsonObject reply = new JsonObject();
                String lat = str(building, "latitude", "");
                String lng = str(building, "longitude", "");
                reply.addProperty("coordinates", lat.isEmpty() || lng.isEmpty() ? "" : lat + "," + lng);
                return Reply.ok(reply);
            }
        }
        throw new BadRequest(404, "Unknown address: " + address);
    }

    private JsonObject device(int id) {
        for (JsonObject record : bookings.values()) {
            for (JsonObject door : doors(record)) {
                if (door.getAsJsonObject("device").get("id").getAsInt() == id) {
                    return door.getAsJsonObject("device");
                }
            }
        }
        return null;
    }

    synchronized Reply battery(Req req) {
        JsonObject device = device(req.intParam("id_device"));
        if (device == null) {
            throw new BadRequest(404, "Unknown device: " + req.param("id_device"));
        }
        device.add("battery", req.json());
        JsonObject reply = new JsonObject();
        reply.add("battery", device.get("battery"));
        return Reply.ok(reply);
    }

    synchronized Reply batteries(Req req) {
        return log(batteryReports, req);
    }

    // ---- check-ins and guests ----------------------------------------------------------------

    synchronized Reply checkIn(Req req) {
        for (JsonObject checkIn : checkIns.values()) {
            if (checkIn.get("guid").getAsString().equals(req.param("check_in_id"))) {
                return Reply.ok(checkIn.deepCopy());
            }
        }
        throw new BadRequest(404, "Unknown check-in: " + req.param("check_in_id"));
    }

    /**
     * Stores the documents of the tracker's guest: the first upload creates the check-in and links
     * it to the booking (or to the guest's entry), later ones add their images to it.
     */
    synchronized Reply sendCheckIn(Req req) {
        Map<String, Part> parts = req.parts();
        Part trackerPart = parts.get("tracker");
        if (trackerPart == null) {
            throw new BadRequest(400, "tracker is required");
        }
        String code = trackerPart.text().trim();
        JsonObject record = require(code);
        JsonObject holder = guestEntry(record, code);
        if (holder == null) {
            holder = tracker(record);
        }
        JsonObject checkIn = checkIns.get(holder.get("checkInId").getAsInt());
        JsonObject reply = new JsonObject();
        String[] imageParts = {"frontImage", "backImage", "selfieImage", "signatureImage"};
        boolean anyImage = false;
        for (String name : imageParts) {
            anyImage |= parts.containsKey(name);
        }
        if (!anyImage) {
            reply.addProperty("error", 2);
            reply.addProperty("checkInId", 0);
            return Reply.ok(reply);
        }
        if (checkIn == null) {
            checkIn = new JsonObject();
            checkIn.addProperty("id", nextId++);
            checkIn.addProperty("guid", UUID.randomUUID().toString());
            checkIn.addProperty("tracker", code.toUpperCase(Locale.ROOT));
            checkIn.addProperty("originTracker", tracker(record).get("tracker").getAsString());
            checkIn.addProperty("verified", false);
            checkIns.put(checkIn.get("id").getAsInt(), checkIn);
            holder.add("checkInId", checkIn.get("id"));
            holder.add("checkInGuid", checkIn.get("guid"));
        }
        for (String field : new String[]{"documentType", "countryCode", "state"}) {
            if (parts.containsKey(field)) {
                checkIn.addProperty(field, parts.get(field).text());
            }
        }
        for (String name : imageParts) {
            if (parts.containsKey(name)) {
                checkIn.addProperty(name + "Guid", storeImage(parts.get(name)));
            }
        }
        checkIn.addProperty("version", stamp());
        changed(record);
        reply.addProperty("error", 0);
        reply.add("checkInId", checkIn.get("id"));
        reply.add("checkInGuid", checkIn.get("guid"));
        return Reply.ok(reply);
    }

    /**
     * Records the first-access selfie. Face matching is not rebuilt: the similarity is 1 when the
     * booking's check-in holds a selfie to compare with, 0 when it holds none.
     */
    synchronized Reply firstAccessSelfie(Req req) {
        JsonObject record = require(req.param("tracker"));
        Part selfie = req.parts().get("selfie");
        if (selfie == null) {
            throw new BadRequest(400, "selfie is required");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("date", stamp());
        entry.addProperty("selfieGuid", storeImage(selfie));
        record.getAsJsonArray("firstAccess").add(entry);
        JsonObject checkIn = checkIns.get(tracker(record).get("checkInId").getAsInt());
        JsonObject reply = new JsonObject();
        reply.addProperty("similarityLevel", checkIn != null && checkIn.has("selfieImageGuid") ? 1.0 : 0.0);
        return Reply.ok(reply);
    }

    /** A new guest code on the booking, while it has fewer guests than it was booked for. */
    synchronized Reply addGuest(Req req) {
        JsonObject record = require(req.param("tracker"));
        JsonObject booking = booking(record);
        JsonArray guests = booking.getAsJsonArray("otherGuests");
        if (guests.size() + 1 >= booking.get("guestsNumber").getAsInt()) {
            throw new BadRequest(409, "The booking has no room for another guest");
        }
        String code;
        do {
            code = "G" + newCode(6);
        } while (find(code) != null);
        JsonObject guest = new JsonObject();
        guest.addProperty("tracker", code);
        guest.addProperty("checkInId", 0);
        guest.addProperty("checkInGuid", "");
        guests.add(guest);
        guestOf.put(code, record);
        changed(record);
        JsonObject reply = new JsonObject();
        reply.addProperty("tracker", code);
        return Reply.ok(reply);
    }

    /** Stores the verified identity data on each named check-in; an unknown id refuses them all. */
    synchronized Reply verifyCheckIns(Req req) {
        JsonArray list = req.json().getAsJsonArray("usersCheckIn");
        if (list == null) {
            throw new BadRequest(400, "usersCheckIn is required");
        }
        for (JsonElement e : list) {
            if (!checkIns.containsKey(e.getAsJsonObject().get("id").getAsInt())) {
                throw new BadRequest(404, "Unknown check-in: " + e.getAsJsonObject().get("id"));
            }
        }
        for (JsonElement e : list) {
            JsonObject checkIn = checkIns.get(e.getAsJsonObject().get("id").getAsInt());
            for (Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                if (!field.getKey().equals("id")) {
                    checkIn.add(field.getKey(), field.getValue());
                }
            }
            checkIn.addProperty("verified", true);
            changed(require(checkIn.get("tracker").getAsString()));
        }
        return Reply.ok(new JsonObject());
    }

    // ---- openings ----------------------------------------------------------------------------

    static List<JsonObject> doors(JsonObject record) {
        List<JsonObject> doors = new ArrayList<>();
        doors.add(booking(record).getAsJsonObject("door"));
        for (JsonElement d : booking(record).getAsJsonArray("otherDoors")) {
            doors.add(d.getAsJsonObject());
        }
        return doors;
    }

    synchronized boolean inStay(JsonObject record) {
        JsonObject booking = booking(record);
        String now = format.format(new Date());
        return booking.get("active").getAsBoolean() && !booking.get("deleted").getAsBoolean()
                && !booking.get("checkout").getAsBoolean()
                && now.compareTo(booking.get("dateIn").getAsString()) >= 0
                && now.compareTo(booking.get("dateOut").getAsString()) <= 0;
    }

    synchronized Reply firstAccess(Req req) {
        JsonObject record = require(req.param("tracker"));
        Part dateTime = req.parts().get("dateTime");
        JsonObject entry = new JsonObject();
        entry.addProperty("date", dateTime == null ? stamp() : dateTime.text());
        record.getAsJsonArray("firstAccess").add(entry);
        changed(record);
        return Reply.ok(new JsonObject());
    }

    /** Adds the app's queued openings to each booking's opening log. */
    synchronized Reply roomAccess(Req req) {
        JsonArray openings = req.json().getAsJsonArray("openings");
        if (openings == null) {
            throw new BadRequest(400, "openings is required");
        }
        for (JsonElement e : openings) {
            JsonElement code = any(e.getAsJsonObject(), "trackerId", "tracker");
            require(code == null ? null : code.getAsString());
        }
        for (JsonElement e : openings) {
            JsonObject o = e.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.add("idDevice", any(o, "id_device", "idDevice", "deviceId"));
            entry.add("date", any(o, "date", "dateTime"));
            entry.addProperty("received", stamp());
            require(any(o, "trackerId", "tracker").getAsString()).getAsJsonArray("roomAccess").add(entry);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("count", openings.size());
        return Reply.ok(reply);
    }

    /**
     * Opens a device from the server for the session's user, through either endpoint: SUCCESS when
     * one of the user's bookings holds the active device during its stay and the server reaches it
     * (a Wi-Fi device or a remote-openable one).
     */
    synchronized Reply openWifi(Req req, boolean remote) {
        JsonObject user = userOf(req);
        JsonObject body = req.json();
        JsonElement id = any(body, "id_device", "id", "idDevice", "deviceId");
        if (id == null) {
            throw new BadRequest(400, "id is required");
        }
        JsonObject device = device(id.getAsInt());
        if (device == null) {
            throw new BadRequest(404, "Unknown device: " + id);
        }
        boolean allowed = false;
        for (JsonElement t : user.getAsJsonArray("trackers")) {
            JsonObject record = find(t.getAsString());
            if (record != null && inStay(record)) {
                for (JsonObject door : doors(record)) {
                    allowed |= door.getAsJsonObject("device") == device;
                }
            }
        }
        boolean opens = allowed && device.get("active").getAsBoolean()
                && (device.get("remoteOpenable").getAsBoolean() || device.get("wifi").getAsBoolean());
        JsonObject opening = new JsonObject();
        opening.addProperty("id", nextId++);
        opening.addProperty("idDevice", id.getAsInt());
        opening.add("mobile", body.get("mobile"));
        opening.addProperty("remote", remote);
        opening.addProperty("status", opens ? "SUCCESS" : "FAIL");
        opening.addProperty("date", stamp());
        wifiOpenings.put(opening.get("id").getAsInt(), opening);
        openingLog.add(opening);
        JsonObject reply = new JsonObject();
        reply.add("id", opening.get("id"));
        return Reply.ok(reply);
    }

    private static long seconds(JsonElement date, JsonObject building) {
        return java.time.LocalDateTime.parse(date.getAsString().replace(' ', 'T'))
                .toEpochSecond(java.time.ZoneOffset.of(building.get("timezone").getAsString()));
    }

    synchronized Reply wifiStatus(Req req) {
        JsonObject opening = wifiOpenings.get(req.intParam("idOpening"));
        if (opening == null) {
            throw new BadRequest(404, "Unknown opening: " + req.param("idOpening"));
        }
        JsonObject reply = new JsonObject();
        reply.add("openingWifi", opening.deepCopy());
        return Reply.ok(reply);
    }

    /** The online key of a door of the booking, during its stay; refusals are 403 with a reason. */
    synchronized Reply openingKey(Req req) {
        JsonObject record = find(req.param("tracker"));
        if (record == null) {
            throw new BadRequest(403, "Unknown tracker: " + req.param("tracker"));
        }
        if (!booking(record).get("onlineOpening").getAsBoolean()) {
            throw new BadRequest(403, "The booking has no online opening");
        }
        if (!inStay(record)) {
            throw new BadRequest(403, "The booking is not in its stay");
        }
        int deviceId = req.intParam("deviceId");
        for (JsonObject door : doors(record)) {
            JsonObject device = door.getAsJsonObject("device");
            if (device.get("id").getAsInt() == deviceId) {
                JsonObject reply = new JsonObject();
                reply.add("kb", device.get("kb"));
                reply.add("token", device.get("token"));
                // The key's period in seconds (RemoteOpenPresenter reads it so), its stay in the building's time.
                reply.addProperty("before", seconds(booking(record).get("dateIn"), building(record)));
                reply.addProperty("after", seconds(booking(record).get("dateOut"), building(record)));
                return Reply.ok(reply);
            }
        }
        throw new BadRequest(403, "The device is not part of the booking");
    }

    // ---- room requests -----------------------------------------------------------------------

    /** Sets do-not-disturb or clean-the-room on the booking's door, where the building offers it. */
    synchronized Reply roomFlag(Req req, String enabledFlag, String doorFlag) {
        JsonObject record = require(req.param("tracker"));
        String state = req.param("state");
        if (!"true".equals(state) && !"false".equals(state)) {
            throw new BadRequest(400, "state must be true or false");
        }
        if (!building(record).get(enabledFlag).getAsBoolean()) {
            throw new BadRequest(403, "The building does not offer this request");
        }
        JsonObject door = booking(record).getAsJsonObject("door");
        door.addProperty(doorFlag, Boolean.parseBoolean(state));
        // Either request set lifts the other, as the app keeps them on the permission.
        if (Boolean.parseBoolean(state)) door.addProperty(doorFlag.equals("doNotDisturb") ? "cleanRequested" : "doNotDisturb", false);
        changed(record);
        JsonObject reply = new JsonObject();
        reply.addProperty(doorFlag, Boolean.parseBoolean(state));
        return Reply.ok(reply);
    }

    synchronized Reply callReception(Req req) {
        JsonObject record = require(req.param("tracker"));
        if (!building(record).get("callReceptionEnabled").getAsBoolean()) {
            throw new BadRequest(403, "The building does not offer this request");
        }
        JsonObject call = new JsonObject();
        call.addProperty("date", stamp());
        call.addProperty("message", req.text());
        record.getAsJsonArray("receptionCalls").add(call);
        JsonObject reply = new JsonObject();
        reply.addProperty("calls", record.getAsJsonArray("receptionCalls").size());
        return Reply.ok(reply);
    }

    // ---- services, leisure, neighbourhood ----------------------------------------------------

    private JsonObject catalogueOf(int buildingId) {
        buildingById(buildingId);
        JsonObject catalogue = data.getAsJsonObject("catalogue").getAsJsonObject(String.valueOf(buildingId));
        return catalogue == null ? new JsonObject() : catalogue;
    }

    /** The building's list in the language asked for (else English), when newer than the app's. */
    synchronized Reply catalogue(Req req, String kind) {
        JsonObject catalogue = catalogueOf(req.intParam("id_building"));
        String version = str(catalogue, "version", "2014-01-11 18:01:04");
        JsonObject byLang = catalogue.getAsJsonObject(kind);
        JsonArray result = new JsonArray();
        if (byLang != null && isNewer(version, req.param("version"))) {
            JsonElement list = byLang.has(req.param("lang")) ? byLang.get(req.param("lang")) : byLang.get("en");
            if (list != null) {
                result = list.getAsJsonArray().deepCopy();
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("version", version);
        reply.add("result", result);
        return Reply.ok(reply);
    }

    private static JsonObject findItem(JsonArray categories, int id) {
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            if ("ITEM".equals(str(c, "type", "")) && c.get("id").getAsInt() == id) {
                return c;
            }
            if (c.has("items")) {
                JsonObject found = findItem(c.getAsJsonArray("items"), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Records a contracted service of the booking's building. */
    synchronized Reply contractService(Req req) {
        JsonObject record = require(req.param("tracker"));
        int serviceId = req.intParam("serviceId");
        JsonObject catalogue = catalogueOf(building(record).get("id").getAsInt());
        JsonObject item = null;
        for (String kind : new String[]{"hotelServices", "leisure", "neighborhood"}) {
            if (item == null && catalogue.has(kind)) {
                for (Entry<String, JsonElement> lang : catalogue.getAsJsonObject(kind).entrySet()) {
                    item = item != null ? item : findItem(lang.getValue().getAsJsonArray(), serviceId);
                }
            }
        }
        if (item == null) {
            throw new BadRequest(404, "Unknown service: " + serviceId);
        }
        JsonObject contract = new JsonObject();
        contract.addProperty("id", nextId++);
        contract.addProperty("serviceId", serviceId);
        contract.add("title", item.get("title"));
        contract.addProperty("date", stamp());
        record.getAsJsonArray("contractedServices").add(contract);
        JsonObject reply = new JsonObject();
        reply.add("contract", contract);
        return Reply.ok(reply);
    }

    /** The services a booking ({"tracker"}) contracted after the given version. */
    synchronized Reply contractedServices(Req req) {
        JsonObject record = require(str(req.json(), "tracker", null));
        JsonArray list = new JsonArray();
        for (JsonElement c : record.getAsJsonArray("contractedServices")) {
            if (isNewer(c.getAsJsonObject().get("date").getAsString(), req.param("version"))) {
                list.add(c);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("contractedServices", list);
        return Reply.ok(reply);
    }
}
