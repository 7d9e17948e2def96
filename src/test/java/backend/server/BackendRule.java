package backend.server;

import app.base.BaseRestClient;

import org.junit.rules.ExternalResource;

/** A backend replacement run for each test, with the app's base URL setting pointing at it. */
public class BackendRule extends ExternalResource {

    public BackendServer server;

    @Override
    public void before() throws Exception {
        server = BackendServer.start();
        System.setProperty(BaseRestClient.BASE_URL_SETTING, server.baseUrl());
    }

    @Override
    public void after() {
        System.clearProperty(BaseRestClient.BASE_URL_SETTING);
        server.stop();
    }
}
