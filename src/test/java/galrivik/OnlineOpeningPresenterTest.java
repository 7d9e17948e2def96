/*
 * Requests online opening data for a booking and door from the test backend and records the
 * callback result. Success stores the response; an error stores the host-not-found flag and the
 * message. request polls the main looper until either arrives. One test checks the key block and
 * the before value for an allowed door, the other the backend's refusal message.
 */
package galrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.galrivik.manager.GalriVikManager;
import backend.server.BackendRule;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.data.openingsecurity.rest.model.OpenOnlineResponse;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Online key: the key block and token of a door come from the backend, refusals carry its reason. */
@RunWith(RobolectricTestRunner.class)
public class OnlineOpeningPresenterTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    private OnlineOpeningPresenter presenter;

    private OpenOnlineResponse response;
    /**
     * Boxed, so null means onError has not run.
     */
    private Boolean hostNotFound;
    private String message;

    @Before
    public void setUp() throws Exception {
        // The presenter reads from the test application's shared preferences manager.
        presenter = new OnlineOpeningPresenter(new OkHttpClient(),
                SharedPreferencesManager.get(ApplicationProvider.getApplicationContext()));
    }

    private void request(String tracker, int device) throws InterruptedException {
        presenter.checkOnlineOpening(tracker, device, new GalriVikManager.GalriVikCallback() {
            @Override
            public void onSuccess(OpenOnlineResponse r) {
                response = r;
            }

            @Override
            public void onError(boolean isHostNotFoundError, String m) {
                hostNotFound = isHostNotFoundError;
                message = m;
            }
        });
        // Idles the main looper and sleeps 10 ms, up to 500 times, stopping once either callback
        // has set its field.
        for (int i = 0; i < 500 && response == null && message == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void keyOfADoorInTheStay() throws Exception {
        request("SUN0001", 2001);
        assertNotNull(response);
        assertEquals("5f3c2a91e07d4b6a8c1e9f0d2b7a4c61", response.getKb());
        // The before value arrives as a string and is parsed to a long for the comparison.
        assertEquals(1735736400L, Long.parseLong(response.getBefore()));
    }

    @Test
    public void refusalPassesTheBackendsReason() throws Exception {
        request("MAR0002", 3001);
        assertEquals("The booking has no online opening", message);
        // A refusal the server answered is not a host-not-found error, and the backend's reason is
        // passed through unchanged as the message.
        assertFalse(hostNotFound);
    }
}
