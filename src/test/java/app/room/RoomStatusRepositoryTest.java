/*
 * Calls RoomStatusRepository against the backend. requestSync carries a clean-room request and
 * requestUpload carries do not disturb, each with a callback that writes "success" or "error" to
 * outcome. awaitOutcome idles the main looper until a callback has run, giving up after 500 rounds
 * of a 10 ms sleep.
 */
package app.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.callbacks.SyncListener;
import backend.server.BackendRule;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Room requests: clean the room and do not disturb reach the backend; a refusal is an error. */
@RunWith(RobolectricTestRunner.class)
public class RoomStatusRepositoryTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    private RoomStatusRepository repository;
    private String outcome;

    @Before
    public void setUp() throws Exception {
        // No token or tracker is set in preferences here; each call names its booking explicitly.
        repository = new RoomStatusRepository(new OkHttpClient(),
                SharedPreferencesManager.get(ApplicationProvider.getApplicationContext()));
    }

    /**
     * Both callbacks write the same field, so one awaitOutcome serves either request.
     */
    private final SyncListener.SyncCallback syncCallback = new SyncListener.SyncCallback() {
        @Override
        public void onSuccess() {
            outcome = "success";
        }

        @Override
        public void onError() {
            outcome = "error";
        }
    };

    private final SyncListener.UploadCallback uploadCallback = new SyncListener.UploadCallback() {
        @Override
        public void onSuccess() {
            outcome = "success";
        }

        @Override
        public void onError() {
            outcome = "error";
        }
    };

    private void awaitOutcome() throws InterruptedException {
        for (int i = 0; i < 500 && outcome == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void cleanRoomRequestIsAccepted() throws Exception {
        // SUN0001 is a booking the backend accepts, so onSuccess must be called.
        repository.requestSync("SUN0001", true, syncCallback);
        awaitOutcome();
        assertEquals("success", outcome);
    }

    @Test
    public void doNotDisturbForAnUnknownBookingIsAnError() throws Exception {
        // NOPE999 is unknown to the backend, and its refusal must arrive as onError.
        repository.requestUpload("NOPE999", true, uploadCallback);
        awaitOutcome();
        assertEquals("error", outcome);
    }
}
