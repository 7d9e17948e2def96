/*
 * Runs a guest check-in through the backend held by BackendRule. The REST client uploads a
 * document image, CheckInTask submits the guest's identity data for the check-in id the upload
 * returned, and CheckInSyncTask then updates a CheckIn row saved locally. Every asynchronous step
 * reports through a callback that writes the shared outcome field, and the tests poll the
 * Robolectric main looper until that field is set. The ActiveAndroid database that holds the
 * CheckIn rows is initialised before each test and disposed after it.
 */
package app.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.checkin.listener.CheckInListenerImpl;
import app.checkin.upload.CheckInUploadCallbacks;
import backend.server.BackendRule;
import checkin.CheckInSyncTask;
import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.data.checkin.model.uploadfile.response.SendCheckInResponse;
import es.dorbelor.app.data.checkin.rest.CheckInRestClient;
import executor.InteractorExecutorImpl;
import executor.MainThreadExecutorImpl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Verifying a guest: the identity data of an uploaded check-in is sent, the backend marks it verified, and the
 * next check-in sync brings the verification to the stored check-in that the guest list shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckInTaskTest {

    /**
     * The backend the client talks to; the test also queries it directly through backend.server to
     * check what was stored.
     */
    @Rule
    public final BackendRule backend = new BackendRule();
    private CheckInRestClient client;
    private SendCheckInResponse uploaded;
    /**
     * Holds "uploaded", "success", "error", or "upload failed" plus the status code, and null
     * while no answer has come. It must be reset before each new asynchronous step, or await
     * returns at once.
     */
    private String outcome;

    @Before
    public void setUp() throws Exception {
        // Registers only the CheckIn model in a database named test.db, so that CheckIn.save and
        // getByTracker have a table.
        ActiveAndroid.initialize(new Configuration.Builder(ApplicationProvider.getApplicationContext())
                .setDatabaseName("test.db").addModelClasses(CheckIn.class).create());
        client = new CheckInRestClient(new OkHttpClient(),
                SharedPreferencesManager.get(ApplicationProvider.getApplicationContext()), new CheckInListenerImpl());
    }

    @After
    public void tearDown() {
        // Disposing here lets the next test's initialize start from a fresh configuration.
        ActiveAndroid.dispose();
    }

    /**
     * Gives up after 500 rounds of idling plus a 10 ms sleep, so a missing callback ends in a
     * failed assertion rather than a hang.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && outcome == null; i++) {
            // Idling the main looper lets callbacks posted there run under Robolectric.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Every field except the check-in id and the birth date is fixed. The method blocks until the
     * ValidationCallback has written outcome.
     */
    private void verify(int checkInId, String birthDate) throws InterruptedException {
        new CheckInTask(new InteractorExecutorImpl(), new MainThreadExecutorImpl(), client).submitCheckIn(checkInId, 21086,
                "ANA", "GARCIA LOPEZ", birthDate, "", "", "", "", "12345678Z", "2021-05-20", "2031-05-20",
                false, -1, 1, -1, "", 1, "GARCIA", "LOPEZ", "F", "2026-12-15 14:00:00", "ESP",
                new CheckInValidator.ValidationCallback() {
                    @Override
                    public void onSuccess() {
                        outcome = "success";
                    }

                    @Override
                    public void onError() {
                        outcome = "error";
                    }
                });
        await();
    }

    @Test
    public void uploadedCheckInIsVerifiedWithTheGuestsData() throws Exception {
        // Three bytes are enough for the front image, since the test checks only that the upload
        // succeeds.
        File front = File.createTempFile("front", ".jpg");
        Files.write(front.toPath(), new byte[]{1, 2, 3});
        // Only the front image is sent, because the back argument is null. The response carries
        // the check-in id and GUID that the later steps use.
        client.uploadFiles("SUN0001", front, null, "ES_ID", "ES", "", new CheckInUploadCallbacks.UploadResultCallback() {
            @Override
            public void onSuccess(SendCheckInResponse response) {
                uploaded = response;
                outcome = "uploaded";
            }

            @Override
            public void onFailure(int statusCode, SendCheckInResponse response) {
                outcome = "upload failed " + statusCode;
            }
        });
        await();
        assertEquals("uploaded", outcome);
        // Cleared so that await waits for the verification's own callback instead of returning on
        // "uploaded".
        outcome = null;

        // The id comes from the upload, so the backend knows this check-in.
        // anUnknownCheckInIsRefused uses id 999 instead.
        verify(uploaded.getCheckInId(), "1985-03-14");

        assertEquals("success", outcome);
        // A local row with the upload's GUID in PENDING state is the row the sync should move to
        // VERIFIED.
        CheckIn local = new CheckIn();
        local.setTracker("SUN0001");
        local.setCheckInGuid(uploaded.getCheckInGuid());
        local.setIdentificationStatus(CheckIn.PENDING);
        local.save();
        // sync takes no callback here, so the loop below polls the stored status instead of
        // outcome.
        new CheckInSyncTask(ApplicationProvider.getApplicationContext(), client).sync();
        for (int i = 0; i < 500 && CheckIn.getByTracker("SUN0001").getIdentificationStatus() != CheckIn.VERIFIED; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(CheckIn.VERIFIED, CheckIn.getByTracker("SUN0001").getIdentificationStatus());
        // Reads the check-in straight from the backend by its GUID. This confirms that the
        // submitted birth date and DNI were kept and that it is marked verified.
        Request request = new Request.Builder().url(backend.server.baseUrl() + "v2/checkIn/" + uploaded.getCheckInGuid()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject stored = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertTrue(stored.get("verified").getAsBoolean());
            assertEquals("1985-03-14", stored.get("birth_date").getAsString());
            assertEquals("12345678Z", stored.get("dni").getAsString());
            assertEquals(-1, stored.get("verified_data").getAsInt());
        }
    }

    @Test
    public void anUnknownCheckInIsRefused() throws Exception {
        // Id 999 was never uploaded, so the submission must end in onError.
        verify(999, "");
        assertEquals("error", outcome);
    }
}
