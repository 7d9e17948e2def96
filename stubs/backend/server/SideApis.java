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
 * and the video-ID API of app.identification.network.RetrofitIdentificationRequester
 * (GET videoid/{id}: the document and face captured by a finished video identification).
 * Both answer from the "experiences" and "videoIds" sections of the data file.
 */
public final class SideApis {

    final Router experiences = new Router();
    final Router videoId = new Router();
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
