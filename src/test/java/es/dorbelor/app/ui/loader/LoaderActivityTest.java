/*
 * Drives LoaderActivity with a tracker passed as an intent extra and polls its main looper until
 * it starts another activity. load is shared with other test classes, and register wraps it with a
 * backend of its own for callers that only need the booking stored. The tests check that SUN0001
 * leads to InfoActivity, and that an unknown code leaves the loader showing its loading error.
 */
package es.dorbelor.app.ui.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import backend.server.BackendRule;
import com.staymyway.app.R;
import es.dorbelor.app.ui.info.view.InfoActivity;
import es.dorbelor.app.ui.loader.view.LoaderActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Registering a booking validates the tracker with the backend, stores the stay and goes on to stay information. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class LoaderActivityTest {

    /**
     * JUnit starts and stops this backend around each test of this class. Static callers of
     * register are outside the rule, so register runs a backend itself.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    public static LoaderActivity load(String tracker) throws InterruptedException {
        // Gives the device a fixed ANDROID_ID before the loader is built.
        android.provider.Settings.Secure.putString(androidx.test.core.app.ApplicationProvider.getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3");
        LoaderActivity loader = Robolectric.buildActivity(LoaderActivity.class,
                new Intent().putExtra("tracker", tracker)).setup().get();
        // Polls up to 300 rounds, each idling the main looper by two seconds and sleeping 20 ms of
        // real time, which is about six seconds in total. It stops once an activity start is
        // recorded, and it returns the loader even when none was, which the error test relies on.
        for (int i = 0; i < 300 && shadowOf(loader).peekNextStartedActivity() == null; i++, Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        return loader;
    }

    /** Registers a booking as the loader does, against a backend replacement run for it; stay information and the tutorial start there. */
    public static void register(String tracker) throws Exception {
        // before and after are called by hand, and the finally block stops the backend even when
        // load throws.
        BackendRule backend = new BackendRule();
        backend.before();
        try {
            // Takes the recorded start intent off the queue and discards it.
            shadowOf(load(tracker)).getNextStartedActivity();
        } finally {
            backend.after();
        }
    }

    @Test
    public void registersBookingThenShowsStayInformation() throws Exception {
        Intent next = shadowOf(load("SUN0001")).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongCodeShowsLoadingError() throws Exception {
        LoaderActivity loader = load("NOPE999");
        // An unknown code leaves the loader on screen, with tv_info showing the
        // loader_error_loading string.
        assertEquals(loader.getString(R.string.loader_error_loading),
                ((TextView) loader.findViewById(R.id.tv_info)).getText().toString());
    }
}
