/*
 * Backend client for taking bookings off this device; it passes the HTTP client to the REST base
 * class and keeps the preferences manager, but defines no calls itself.
 */
package app.reset.data;

import app.base.BaseRestClient;
import app.reset.UnregisterData;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import okhttp3.OkHttpClient;

/**
 * Backend client for taking bookings off this device.
 */
public class UnregisterDataImpl extends BaseRestClient implements UnregisterData {
    public final PreferencesManager preferences;

    public UnregisterDataImpl(OkHttpClient httpClient, PreferencesManager preferences) {
        super(httpClient);
        this.preferences = preferences;
    }
}
