package backend.server;

import backend.server.BackendServer.BadRequest;
import backend.server.BackendServer.Reply;
import backend.server.BackendServer.Req;
import backend.server.BackendServer.Router;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-ins for two outside APIs the app calls:
 * the experiences API of app.braririo.api.BraririoApiClient (login for a Bearer token, then
 * countries, a country's destinations and a destination's activities, in the language asked for),
 * the video-ID API of app.identification.network.RetrofitIdentificationRequester
 * (GET videoid/{id}: the document and face captured by a finished video identification),
 * and the nearby-places search behind placesdata.PlacesDataSource (businesses of some categories
 * within a radius of a point, nearest first, and one business with its opening hours).
 * They answer from the "experiences", "videoIds" and "places" sections of the data file.
 */
public final class SideApis {

    final Router experiences = new Router();
    final Router videoId = new Router();
    final Router places = new Router();
    private final JsonArray businesses;
    private final JsonObject catalogue;
    private final JsonObject identifications;
    private final Set<String> tokens = new HashSet<>();

    SideApis(JsonObject data) {
        catalogue = data.getAsJsonObject("experiences");
        identifications = data.getAsJsonObject("videoIds");
        experiences.on("POST", "auth", this::auth)
                .on("GET", "countries/{lang}", r -> list(r, "countries", null, null))
                .on("GET", "destinations/{countryId}/{lang}", r -> list(r, "destinations", "countryId", r.param("countryId")))
                .on("GET", "activities/{destinationId}/{lang}", r -> list(r, "activities", "destinationId", r.param("destinationId")));
        videoId.on("GET", "videoid/{videoId}", this::identification);
        businesses = data.getAsJsonArray("places");
        places.on("GET", "businesses/search", this::search)
                .on("GET", "businesses/{id}", this::business);
    }

    /** Metres between two points on the earth's surface. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Businesses within "radius" metres of latitude/longitude in any of the "categories" aliases. */
    synchronized Reply search(Req req) {
        double lat;
        double lng;
        int radius;
        try {
            lat = Double.parseDouble(req.query.get("latitude"));
            lng = Double.parseDouble(req.query.get("longitude"));
            radius = Integer.parseInt(req.query.getOrDefault("radius", "40000"));
        } catch (RuntimeException e) {
            throw new BadRequest(400, "latitude, longitude and radius must be numbers");
        }
        Set<String> wanted = new HashSet<>();
        for (String c : req.query.getOrDefault("categories", "").split(",")) {
            if (!c.trim().isEmpty()) {
                wanted.add(c.trim());
            }
        }
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : businesses) {
            JsonObject b = e.getAsJsonObject();
            JsonObject at = b.getAsJsonObject("coordinates");
            double metres = distance(lat, lng, at.get("latitude").getAsDouble(), at.get("longitude").getAsDouble());
            boolean inCategory = wanted.isEmpty();
            for (JsonElement c : b.getAsJsonArray("categories")) {
                inCategory |= wanted.contains(c.getAsJsonObject().get("alias").getAsString());
            }
            if (metres <= radius && inCategory) {
                JsonObject copy = b.deepCopy();
                copy.remove("hours");
                copy.addProperty("distance", Math.round(metres));
                found.add(copy);
            }
        }
        found.sort(java.util.Comparator.comparingDouble(b -> b.get("distance").getAsDouble()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.addProperty("total", list.size());
        reply.add("businesses", list);
        return new Reply(200, reply);
    }

    synchronized Reply business(Req req) {
        for (JsonElement e : businesses) {
            if (e.getAsJsonObject().get("id").getAsString().equals(req.param("id"))) {
                return new Reply(200, e.deepCopy());
            }
        }
        throw new BadRequest(404, "Unknown business: " + req.param("id"));
    }

    /** A token for a known account; a wrong one answers 401 with a message. */
    synchronized Reply auth(Req req) {
        JsonObject body = req.json();
        String user = first(body, "user", "username");
        String pass = first(body, "pass", "password");
        for (JsonElement account : catalogue.getAsJsonArray("accounts")) {
            JsonObject a = account.getAsJsonObject();
            if (a.get("user").getAsString().equals(user) && a.get("password").getAsString().equals(pass)) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                JsonObject reply = new JsonObject();
                reply.addProperty("token", token);
                return new Reply(200, reply);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "Invalid credentials");
        return new Reply(401, reply);
    }

    private static String first(JsonObject body, String... keys) {
        for (String key : keys) {
            if (body.has(key)) {
                return body.get(key).getAsString();
            }
        }
        return null;
    }

    /** The entries of a section whose parent id matches, texts in the asked language. */
    synchronized Reply list(Req req, String section, String parentKey, String parentId) {
        String auth = req.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
            throw new BadRequest(401, "A valid Bearer token is required");
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray(section)) {
            if (parentKey == null || e.getAsJsonObject().get(parentKey).getAsString().equals(parentId)) {
                result.add(localize(e, req.param("lang")));
            }
        }
        return new Reply(200, result);
    }

    /** Replaces each {"en": …, "es": …} text with the asked language's, else the English one. */
    static JsonElement localize(JsonElement element, String lang) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            element.getAsJsonArray().forEach(e -> copy.add(localize(e, lang)));
            return copy;
        }
        if (!element.isJsonObject()) {
            return element;
        }
        JsonObject object = element.getAsJsonObject();
        if (object.has("en") && object.get("en").isJsonPrimitive()) {
            return object.has(lang) ? object.get(lang) : object.get("en");
        }
        JsonObject copy = new JsonObject();
        for (Entry<String, JsonElement> e : object.entrySet()) {
            copy.add(e.getKey(), localize(e.getValue(), lang));
        }
        return copy;
    }

    synchronized Reply identification(Req req) {
        JsonElement found = identifications.get(req.param("videoId"));
        if (found == null) {
            throw new BadRequest(404, "Unknown video identification: " + req.param("videoId"));
        }
        return new Reply(200, found.deepCopy());
    }
}
