package es.dorbelor.app.ui.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseRestClient;
import backend.server.BackendServer;
import com.staymyway.app.R;
import es.dorbelor.app.ui.loader.PlayServicesPresent;
import es.dorbelor.app.ui.loader.view.LoaderActivity;
import es.dorbelor.app.ui.tutorial.view.TutorialActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Job 6: after a booking is registered, the tutorial shows its steps and Next pages on to the following one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class TutorialActivityTest {

    @Test
    public void nextPagesThroughTheSteps() throws Exception {
        Settings.Secure.putString(ApplicationProvider.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        BackendServer server = BackendServer.start();
        System.setProperty(BaseRestClient.BASE_URL_SETTING, server.baseUrl());
        try {
            LoaderActivity loader = Robolectric.buildActivity(LoaderActivity.class, new Intent().putExtra("tracker", "SUN0001")).setup().get();
            for (int i = 0; i < 300 && shadowOf(loader).peekNextStartedActivity() == null; i++, Thread.sleep(20)) {
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            }
        } finally {
            System.clearProperty(BaseRestClient.BASE_URL_SETTING);
            server.stop();
        }
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(tutorial.steps.size() > 1);
        tutorial.findViewById(R.id.tv_next_steps).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, ((ViewPager) tutorial.findViewById(R.id.tutorialViewPager)).getCurrentItem());
    }
}
