/*
 * Tests BraririoActivitiesPresenter against a local BackendServer whose experiences address is
 * published as the app.experiences.url system property before each test and cleared after. load()
 * runs one lookup and waits for its callback, so each assertion sees the result of the preceding
 * load.
 */
package app.braririo.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.braririo.api.BraririoApiClient;
import backend.server.BackendServer;
import es.dorbelor.app.data.civitatisnew.model.ActivitiesResponse;
import executor.InteractorExecutorImpl;
import executor.MainThreadExecutorImpl;
import okhttp3.OkHttpClient;

import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The experiences API is logged into, then the building's country, destination and activities are found. */
@RunWith(RobolectricTestRunner.class)
public class ExperiencesTest {

    private BackendServer server;
    private Boolean failed;
    private List<? extends ActivitiesResponse> activities;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        System.setProperty("app.experiences.url", server.experiencesUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("app.experiences.url");
        server.stop();
    }

    private void load(String country, String city, String region) throws InterruptedException {
        // failed doubles as the done flag. Resetting it to null lets the wait below detect this
        // call's callback rather than an earlier one in the same test.
        failed = null;
        new BraririoActivitiesPresenter(new InteractorExecutorImpl(), new MainThreadExecutorImpl(),
                new BraririoApiClient(new OkHttpClient())).loadActivities(country, city, region, (error, list) -> {
            failed = error;
            activities = list;
            // The callback is a Kotlin function, so it must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        // The wait runs at most 500 rounds of idling the main looper and sleeping 10 ms, about
        // five seconds. If the callback never comes, failed stays null and the assertions throw
        // NullPointerException when unboxing it.
        for (int i = 0; i < 500 && failed == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void activitiesOfTheBuildingsCity() throws Exception {
        load("ESP", "Valencia", "Comunitat Valenciana");
        assertFalse(failed);
        assertEquals(9001, activities.get(0).getId());
        assertEquals("Old town walking tour", activities.get(0).getTitle());
    }

    @Test
    public void regionStandsInForAnUnknownCityAndNeitherKnownIsAnError() throws Exception {
        // An unknown city falls back to its region and yields an empty list, not a failure; a
        // region that is also unknown fails.
        load("ESP", "Benidorm", "Alicante");
        assertFalse(failed);
        assertTrue(activities.isEmpty());
        load("ESP", "Madrid", "Madrid");
        assertTrue(failed);
        load("FRA", "Valencia", "Valencia");
        assertTrue(failed);
    }
}
