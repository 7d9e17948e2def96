/*
 * Sends a selfie through CameraViewModel, built by its factory around a FaceSendTask and a
 * CheckInRestClient, to a local backend that BackendRule provides, and checks the final face
 * state. sendSelfie() waits for the state to leave SEARCHING. The second test first posts a
 * check-in selfie for the same tracker.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import backend.server.BackendRule;
import checkin.FaceSendTask;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.data.checkin.rest.CheckInRestClient;
import executor.InteractorExecutorImpl;
import executor.MainThreadExecutorImpl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The selfie taken at the first opening is sent for the booking and matched against its check-in selfie. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraViewModelTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    private CameraViewModel viewModel;
    private String selfiePath;

    @Before
    public void setUp() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        PreferencesManager preferences = SharedPreferencesManager.get(app);
        preferences.setTokenRest("token");
        // SUN0001 must match the tracker that selfiePassesOnceTheCheckInHoldsOne posts its
        // check-in selfie for.
        preferences.setCurrentTracker("SUN0001");
        CheckInRestClient api = new CheckInRestClient(new OkHttpClient(), preferences, response -> null);
        viewModel = new CameraViewModelFactory(
                new FaceSendTask(new InteractorExecutorImpl(), new MainThreadExecutorImpl(), api), preferences)
                .create(CameraViewModel.class);
        // The selfie file sits in the app's cache directory, where the first test checks its size.
        selfiePath = app.getCacheDir() + File.separator + "SelfieOpening";
    }

    private CameraViewModel.FaceState sendSelfie() throws InterruptedException {
        viewModel.saveAndSendPhoto(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2}, selfiePath);
        // SEARCHING must already be set when saveAndSendPhoto returns, before any looper work
        // runs.
        assertEquals(CameraViewModel.FaceState.SEARCHING, viewModel.getState().getValue());
        // The wait runs up to 500 rounds of idling the main looper and sleeping 10 ms, about five
        // seconds. A state still SEARCHING after that is returned and fails the caller's
        // assertion.
        for (int i = 0; i < 500 && viewModel.getState().getValue() == CameraViewModel.FaceState.SEARCHING; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return viewModel.getState().getValue();
    }

    @Test
    public void selfieFailsWhileTheBookingHasNoCheckInSelfie() throws Exception {
        assertEquals(CameraViewModel.FaceState.ERROR, sendSelfie());
        // 4 is the number of bytes sent, so the photo is written to selfiePath even when the match
        // fails.
        assertEquals(4, new File(selfiePath).length());
    }

    @Test
    public void selfiePassesOnceTheCheckInHoldsOne() throws Exception {
        RequestBody image = RequestBody.create(new byte[]{1, 2, 3}, MediaType.parse("image/jpg"));
        // The check-in selfie is posted synchronously as a multipart form holding the tracker and
        // a 3-byte image, and the response is closed at once.
        new OkHttpClient().newCall(new Request.Builder().url(backend.server.baseUrl() + "v1/checkIn/tracker")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("tracker", "SUN0001")
                        .addFormDataPart("selfieImage", "selfie.jpg", image).build())
                .build()).execute().close();

        assertEquals(CameraViewModel.FaceState.SUCCESS, sendSelfie());
    }
}
