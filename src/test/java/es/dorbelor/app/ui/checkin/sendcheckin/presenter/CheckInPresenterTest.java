package es.dorbelor.app.ui.checkin.sendcheckin.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.checkin.listener.CheckInListenerImpl;
import backend.server.BackendRule;
import checkin.CheckInUploadTask;
import checkin.GuestLookupTask;
import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.data.checkin.rest.CheckInRestClient;
import es.dorbelor.app.ui.checkin.sendcheckin.view.CheckInView;
import executor.InteractorExecutorImpl;
import executor.MainThreadExecutorImpl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 11, online check-in: the step presenter sends the guest's document, selfie and signature to the backend, stores the result and answers refusals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckInPresenterTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    private CheckInPresenterDefault presenter;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ActiveAndroid.initialize(new Configuration.Builder(context).setDatabaseName("test.db")
                .addModelClasses(CheckIn.class).create());
        PreferencesManager preferences = SharedPreferencesManager.get(context);
        CheckInRestClient client = new CheckInRestClient(new OkHttpClient(), preferences, new CheckInListenerImpl());
        presenter = new CheckInPresenterDefault(
                new CheckInUploadTask(new InteractorExecutorImpl(), new MainThreadExecutorImpl(), context, client),
                new GuestLookupTask(new InteractorExecutorImpl(), new MainThreadExecutorImpl(), client), null, preferences);
        presenter.attachView(new RecordingView());
    }

    @After
    public void tearDown() {
        ActiveAndroid.dispose();
    }

    private void awaitCalls(int count) throws InterruptedException {
        for (int i = 0; i < 500 && calls.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static File image(String name) throws Exception {
        File file = File.createTempFile(name, ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        return file;
    }

    private JsonObject storedCheckIn(String guid) throws Exception {
        Request request = new Request.Builder().url(backend.server.baseUrl() + "v2/checkIn/" + guid).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void documentSelfieAndSignatureMakeOneCheckInStoredOnBothSides() throws Exception {
        presenter.loadCheckIn("sun0001");
        presenter.setDocumentType(2, "US", "CA");
        presenter.uploadFiles(image("front"), image("back"));
        awaitCalls(4);
        presenter.setFrontFile(image("selfie"));
        presenter.setBackFile(image("sign"));
        presenter.submitCheckIn();
        awaitCalls(9);

        assertEquals(List.of("onStepFinished", "showUploadProgress 2", "dismissProgress", "onStepFinished",
                "onStepFinished", "onStepFinished", "showSendingProgress", "returnToStart", "dismissProgress"), calls);
        JsonObject stored = storedCheckIn(presenter.checkInGuid);
        assertEquals("US-CA_DrivingLicense", stored.get("documentType").getAsString());
        assertEquals("US", stored.get("countryCode").getAsString());
        assertEquals("CA", stored.get("state").getAsString());
        for (String image : new String[]{"frontImageGuid", "backImageGuid", "selfieImageGuid", "signatureImageGuid"}) {
            assertTrue(image, stored.has(image));
        }
        CheckIn saved = CheckIn.getByTracker("SUN0001");
        assertEquals(presenter.checkInGuid, saved.getCheckInGuid());
        assertEquals(3, saved.getDocType());
    }

    @Test
    public void aRefusedPhotoGetsOneRetryThenTheAnswerIsTaken() throws Exception {
        presenter.loadCheckIn("SUN0001");
        presenter.setDocumentType(3, "ES", "");
        presenter.uploadFile(null);
        awaitCalls(4);
        presenter.uploadFile(null);
        awaitCalls(8);

        assertEquals(List.of("onStepFinished", "showUploadProgress 3", "dismissProgress", "showCheckInAnimation 3",
                "showUploadProgress 3", "dismissProgress", "dismissProgress", "onStepFinished"), calls);
    }

    @Test
    public void anUnknownBookingShowsTheSendError() throws Exception {
        presenter.loadCheckIn("ZZZ9999");
        presenter.setDocumentType(3, "ES", "");
        presenter.uploadFile(image("passport"));
        awaitCalls(4);

        assertEquals("showSendError", calls.get(3));
    }

    private class RecordingView implements CheckInView {
        @Override public void onStepFinished() { calls.add("onStepFinished"); }
        @Override public void returnToStart() { calls.add("returnToStart"); }
        @Override public void markLastStepUnchecked() { calls.add("markLastStepUnchecked"); }
        @Override public void showUploadProgress(int type) { calls.add("showUploadProgress " + type); }
        @Override public void showSendingProgress() { calls.add("showSendingProgress"); }
        @Override public void dismissProgress() { calls.add("dismissProgress"); }
        @Override public void askUnder16(int type) { calls.add("askUnder16 " + type); }
        @Override public void showExpiredDocument() { calls.add("showExpiredDocument"); }
        @Override public void showCheckInAnimation(int type) { calls.add("showCheckInAnimation " + type); }
        @Override public void showSendError() { calls.add("showSendError"); }
    }
}
