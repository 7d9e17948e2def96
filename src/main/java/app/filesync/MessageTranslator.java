/*
 * Converts an incoming message JSON into the outgoing form. The source and destination names are
 * replaced by their lower-case values, sourceId comes from mobileAppInstanceId only for MOB,
 * fileInfo is copied only for LCPROJ, and data is copied in every accepted message.
 */
package app.filesync;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageTranslator {
    public static JSONObject translate(JSONObject jsonObject) throws JSONException {
        JSONObject translated = new JSONObject();
        // valueOf needs the upper-case constant name, such as "MOB", and throws
        // IllegalArgumentException for anything else. An explicit UNKNOWN is rejected below with
        // JSONException.
        MessageSource source = MessageSource.valueOf(jsonObject.getString("source"));
        translated.put("source", source.getValue());
        switch (source) {
            case MOB:
                translated.put("sourceId", jsonObject.getString("mobileAppInstanceId"));
                break;
            case HOST:
                break;
            case UNKNOWN:
                throw new JSONException("Invalid data");
        }
        MessageDestination destination = MessageDestination.valueOf(jsonObject.getString("destination"));
        translated.put("destination", destination.getValue());
        switch (destination) {
            case LCPROJ:
                translated.put("fileInfo", jsonObject.getJSONObject("fileInfo"));
                break;
            case LCMOB:
                break;
            case UNKNOWN:
                throw new JSONException("Invalid data");

        }
        // data must be present as a string. A missing key throws JSONException, and the partly
        // filled result is discarded.
        translated.put("data", jsonObject.getString("data"));
        return translated;
    }
}
