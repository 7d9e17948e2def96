/*
 * Declares storage for JSON records: set mode and limit, load by index, store under a key, and
 * remove links.
 */
package app.access;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public interface RecordStore {

    void setMode(int mode);

    void setLimit(int limit);

    PageBundle loadRecord(int index) throws JSONException;

    void removeLink(String key);

    void removeLinks(String[] files) throws IOException;

    int storeJson(String key, JSONObject json);

}
