package es.dorbelor.app.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import app.base.BaseRestClient;
import app.tracker.TrackerRepositoryImpl;
import backend.server.BackendServer;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.ui.login.view.RegisterActivity;
import es.dorbelor.app.ui.main.view.MainActivity;
import es.dorbelor.app.ui.splash.view.SplashScreenActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 1 from the launcher, through the Application's injection and the navigator: Register on a fresh install, Main with a booking and the terms accepted. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        System.setProperty(BaseRestClient.BASE_URL_SETTING, server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(BaseRestClient.BASE_URL_SETTING);
        server.stop();
    }

    private String nextScreen() throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++, Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void routesByStoredBookingAndTerms() throws Exception {
        assertEquals(RegisterActivity.class.getName(), nextScreen());

        PreferencesManager prefs = SharedPreferencesManager.get(ApplicationProvider.getApplicationContext());
        new TrackerRepositoryImpl(prefs).add("SUN0001");
        prefs.setShowTerms(false);
        assertEquals(MainActivity.class.getName(), nextScreen());
    }
}
