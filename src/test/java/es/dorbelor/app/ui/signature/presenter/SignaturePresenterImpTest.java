/*
 * Runs the signature presenter against a local test backend. Real tasks with their own executors
 * and a real REST client are wired in. The navigator is a dynamic proxy and the view an anonymous
 * class, and both append to one shared calls list. setUp points the video-identification URL at
 * the backend through a system property, opens an ActiveAndroid database and saves a permission
 * for the current tracker; tearDown disposes the database and clears the property. Each test signs
 * with a video id, polls until the expected number of calls has arrived, then checks the call
 * order and the stored or absent CheckIn.
 */
package es.dorbelor.app.ui.signature.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.checkin.CheckInTask;
import app.checkin.listener.CheckInListenerImpl;
import app.identification.network.RetrofitIdentificationRequester;
import app.identification.task.IdentificationTaskImpl;
import app.navigation.Navigator;
import backend.server.BackendRule;
import checkin.CheckInUploadTask;
import checkin.GuestLookupTask;
import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.data.checkin.rest.CheckInRestClient;
import executor.InteractorExecutorImpl;
import executor.MainThreadExecutorImpl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import signature.SignatureView;

import java.io.File;
import java.lang.reflect.Proxy;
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

/**
 * Video identification and signature: the documents and face of the guest's video identification and the
 * signature reach the backend, the check-in is stored with the identity data and verified, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignaturePresenterImpTest {

    /**
     * Supplies the local backend whose video-identification URL and base URL the tests read
     * through its server field.
     */
    @Rule
    public final BackendRule backend = new BackendRule();
    private Context context;
    private SignaturePresenterImp presenter;
    /**
     * Log of view and navigator calls in arrival order. The tests compare it whole, so an extra or
     * reordered call fails them.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Set first in setUp so that the identification request goes to the test backend whenever
        // it reads the property.
        System.setProperty("app.videoid.url", backend.server.videoIdUrl());
        context = ApplicationProvider.getApplicationContext();
        // Only these three model classes are registered with this test's database.
        ActiveAndroid.initialize(new Configuration.Builder(context).setDatabaseName("test.db")
                .addModelClasses(CheckIn.class, Permission.class, Device.class).create());
        PreferencesManager preferences = SharedPreferencesManager.get(context);
        // The current tracker and a saved permission with the same code give the check-in a
        // booking to attach to. CheckIn.getByTracker later looks the row up by that code.
        preferences.setCurrentTracker("SUN0001");
        Permission permission = new Permission();
        permission.setTrackerId("SUN0001");
        permission.setDateIn("2026-12-15 14:00:00");
        permission.save();

        CheckInRestClient client = new CheckInRestClient(new OkHttpClient(), preferences, new CheckInListenerImpl());
        // The handler records each navigator method name and returns null. Because add returns
        // true here, both branches of the conditional give null.
        Navigator navigator = (Navigator) Proxy.newProxyInstance(Navigator.class.getClassLoader(),
                new Class<?>[]{Navigator.class}, (proxy, method, args) -> calls.add(method.getName()) ? null : null);
        // Each task gets its own pair of interactor and main-thread executors. The upload, guest
        // lookup and check-in tasks share one REST client.
        presenter = new SignaturePresenterImp(
                new IdentificationTaskImpl(new InteractorExecutorImpl(), new MainThreadExecutorImpl(), new RetrofitIdentificationRequester()),
                new CheckInUploadTask(new InteractorExecutorImpl(), new MainThreadExecutorImpl(), context, client),
                preferences, navigator,
                new GuestLookupTask(new InteractorExecutorImpl(), new MainThreadExecutorImpl(), client),
                new CheckInTask(new InteractorExecutorImpl(), new MainThreadExecutorImpl(), client));
        // The view records only the loading show and hide, which supply the first two entries of
        // the calls list.
        presenter.attachView(new SignatureView() {
            @Override
            public void showLoading() {
                calls.add("showLoading");
            }

            @Override
            public void hideLoading() {
                calls.add("hideLoading");
            }
        });
    }

    @After
    public void tearDown() {
        ActiveAndroid.dispose();
        System.clearProperty("app.videoid.url");
    }

    /**
     * Writes a three-byte temporary file as the signature image, sets the video id as the token,
     * and signs with the cache directory and empty strings for the other arguments.
     */
    private void signWith(String videoId, int expectedCalls) throws Exception {
        File sign = File.createTempFile("sign", ".png");
        Files.write(sign.toPath(), new byte[]{1, 2, 3});
        presenter.setToken(videoId);
        presenter.sign(context.getCacheDir(), "", sign, "", "", "");
        // Idles the main looper and sleeps 10 ms, up to 500 times, until calls reaches the
        // expected size. That size is 3 for a known id (show, hide, finishActivity) and 2 for an
        // unknown one. If the size is never reached, the assertions that follow report the partial
        // list.
        for (int i = 0; i < 500 && calls.size() < expectedCalls; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void identifiedAndSignedCheckInIsStoredVerifiedAndTheScreenCloses() throws Exception {
        // A known id must produce loading shown, loading hidden, then finishActivity on the
        // navigator, in that order.
        signWith("VID-0001", 3);

        assertEquals(List.of("showLoading", "hideLoading", "finishActivity"), calls);
        CheckIn stored = CheckIn.getByTracker("SUN0001");
        assertEquals("ANA", stored.getNombre());
        assertEquals("GARCIA LOPEZ", stored.getApellidos());
        assertEquals("2031-05-20", stored.getExpirationDate());
        assertEquals("2021-05-20", stored.getExpeditionDate());
        // Reads the check-in back from the backend by the GUID stored locally, so the assertions
        // check what was uploaded, not only the local row.
        Request request = new Request.Builder().url(backend.server.baseUrl() + "v2/checkIn/" + stored.getCheckInGuid()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject checkIn = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertTrue(checkIn.get("verified").getAsBoolean());
            assertEquals("GARCIA", checkIn.get("first_surname").getAsString());
            assertEquals("1985-03-14", checkIn.get("birth_date").getAsString());
            // Each of the four image GUID keys must be present in the uploaded check-in, and the
            // assertion message names any that is missing.
            for (String image : new String[]{"frontImageGuid", "backImageGuid", "selfieImageGuid", "signatureImageGuid"}) {
                assertTrue(image, checkIn.has(image));
            }
        }
    }

    @Test
    public void unknownVideoIdentificationOnlyHidesTheProgress() throws Exception {
        // For an id the backend does not recognise, only the loading pair is recorded. The
        // navigator is never called and no CheckIn row is stored.
        signWith("VID-9999", 2);

        assertEquals(List.of("showLoading", "hideLoading"), calls);
        assertNull(CheckIn.getByTracker("SUN0001"));
    }
}
