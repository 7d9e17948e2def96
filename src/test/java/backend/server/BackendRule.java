package backend.server;

import app.base.BaseRestClient;
import app.version2.CachedValueHolder;

import org.junit.rules.ExternalResource;

/**
 * A backend replacement run for each test, with the app's base URL setting pointing at it. Each test is a fresh start
 * of the app, so the click debouncer remembers no tap of an earlier test (its last tap is a static that a new process
 * clears, while Robolectric's clock starts again).
 */
public class BackendRule extends ExternalResource {

    public BackendServer server;

    @Override
    public void before() throws Exception {
        CachedValueHolder.setCachedValue(0);
        server = BackendServer.start();
        System.setProperty(BaseRestClient.BASE_URL_SETTING, server.baseUrl());
    }

    @Override
    public void after() {
        System.clearProperty(BaseRestClient.BASE_URL_SETTING);
        server.stop();
    }
}
