/*
 * Launches the real splash activity from the package's launch intent, using the Application's own
 * wiring and navigator, and checks which screen it starts. nextScreen idles the main looper until
 * the splash starts an activity. One test expects Register on a fresh install. The other registers
 * a booking, points the REST base URL at the test backend, then builds Main from the resulting
 * intent and checks its tab titles.
 */
package es.dorbelor.app.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import app.base.BaseRestClient;
import backend.server.BackendRule;
import es.dorbelor.app.ui.loader.LoaderActivityTest;
import es.dorbelor.app.ui.loader.PlayServicesPresent;
import es.dorbelor.app.ui.login.view.RegisterActivity;
import es.dorbelor.app.ui.main.view.MainActivity;
import es.dorbelor.app.ui.splash.view.SplashScreenActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import tabs.BaseTab;
import tabs.TabPagerAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The launcher, through the Application's injection and the navigator: Register on a fresh install, Main with a registered booking. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class SplashScreenActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Builds the splash from the launcher intent, so it starts as it would from the home screen.
     */
    private Intent nextScreen() throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
        Intent next = null;
        // Each round idles two seconds of looper time, reads the next started activity and sleeps
        // 20 ms, for up to 300 rounds. assertNotNull fails if nothing was started.
        for (int i = 0; i < 300 && next == null; i++, Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    @Test
    public void freshInstallOpensRegister() throws Exception {
        assertEquals(RegisterActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /** A registered booking opens Main, whose tabs are those the building's flags leave shown. */
    @Test
    public void registeredBookingOpensMainWithBuildingTabs() throws Exception {
        LoaderActivityTest.register("SUN0001");
        // Set before the splash is built, so the requests made on the way to Main, and by Main,
        // reach the test backend.
        System.setProperty(BaseRestClient.BASE_URL_SETTING, backend.server.baseUrl());
        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling lets Main finish building its tabs before they are read from the pager adapter.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<String> titles = new ArrayList<>();
        for (BaseTab tab : ((TabPagerAdapter) main.tabsManager.viewPager.getAdapter()).getTabs()) titles.add(tab.getTitle().toString());
        // Both the set and the order of titles are checked. The building's flags decide which tabs
        // appear, and the order is the adapter's.
        assertEquals(Arrays.asList("My hotel", "Check-in", "Keys", "Leisure", "Services", "Experiences", "My neighbourhood"), titles);
    }
}
