/*
 * Covers online check-in at two levels. The end-to-end test runs with the full application and
 * shadowed Play Services and walks Main's check-in tab as a guest would. It waits for each screen
 * with shown, taps with paced taps, reads the stored check-in back from the rule's backend, and
 * then starts a sync round to see the verified state. The other tests use the step presenter that
 * setUp builds over a real REST client against the same backend, with a view that records every
 * call as a string. They compare the ordered calls after awaitCalls, and every wait idles the main
 * looper in bounded loops.
 */
package es.dorbelor.app.ui.checkin.sendcheckin.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import app.checkin.listener.CheckInListenerImpl;
import backend.server.BackendRule;
import checkin.CheckInUploadTask;
import checkin.GuestLookupTask;
import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.staymyway.app.R;
import es.dorbelor.app.GUI.Registrar.CountryPicker.CountryPicker;
import es.dorbelor.app.GUI.TypeIdentificationDialog;
import es.dorbelor.app.app.base.BaseApplication;
import es.dorbelor.app.app.service.ServerUpdateService;
import es.dorbelor.app.ui.bottomsheet.BottomSheetConditions;
import es.dorbelor.app.ui.checkin.checkinlist.view.CheckInListFragment;
import es.dorbelor.app.ui.checkin.firstview.view.CheckInFirstFragment;
import es.dorbelor.app.ui.checkin.sendcheckin.view.FragmentPassport;
import es.dorbelor.app.ui.checkin.sendcheckin.view.FragmentSelectIdentificationNew;
import es.dorbelor.app.ui.checkin.sendcheckin.view.FragmentSelfie;
import es.dorbelor.app.ui.checkin.sendcheckin.view.FragmentSign;
import es.dorbelor.app.ui.checkin.sendcheckin.view.FragmentTakePhoto;
import es.dorbelor.app.ui.dialogs.CheckInAnimationDialog;
import es.dorbelor.app.ui.loader.LoaderActivityTest;
import es.dorbelor.app.ui.loader.PlayServicesPresent;
import es.dorbelor.app.ui.main.view.MainActivity;
import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.data.checkin.rest.CheckInRestClient;
import es.dorbelor.app.ui.checkin.sendcheckin.view.CheckInView;
import executor.InteractorExecutorImpl;
import executor.MainThreadExecutorImpl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Online check-in: the guest checks in from Main's tab, taking the document with the shutter; the step presenter sends the guest's document, selfie and signature to the backend, stores the result and answers refusals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckInPresenterTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    private CheckInPresenterDefault presenter;
    /**
     * Each view call is stored as its name, plus the type number for typed calls; the tests
     * compare this list in order.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Registers only CheckIn, the model the presenter stores and the tests read back.
        ActiveAndroid.initialize(new Configuration.Builder(context).setDatabaseName("test.db")
                .addModelClasses(CheckIn.class).create());
        PreferencesManager preferences = SharedPreferencesManager.get(context);
        CheckInRestClient client = new CheckInRestClient(new OkHttpClient(), preferences, new CheckInListenerImpl());
        // The upload and lookup tasks share one REST client built over the app preferences, and
        // the presenter receives the same preferences.
        presenter = new CheckInPresenterDefault(
                new CheckInUploadTask(new InteractorExecutorImpl(), new MainThreadExecutorImpl(), context, client),
                new GuestLookupTask(new InteractorExecutorImpl(), new MainThreadExecutorImpl(), client), null, preferences);
        presenter.attachView(new RecordingView());
    }

    @After
    public void tearDown() {
        ActiveAndroid.dispose();
    }

    /**
     * Polls until at least count calls are recorded, for at most 500 rounds of idling and a 10 ms
     * sleep, about five seconds. It returns quietly on timeout, so the next assertion shows which
     * calls were made.
     */
    private void awaitCalls(int count) throws InterruptedException {
        for (int i = 0; i < 500 && calls.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Writes a seven-byte temp file framed by the JPEG start marker FF D8 and end marker FF D9,
     * with three bytes between them.
     */
    private static File image(String name) throws Exception {
        File file = File.createTempFile(name, ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        return file;
    }

    /**
     * Fetches the check-in the backend stored under the guid and parses the body as a JSON object;
     * try-with-resources closes the response.
     */
    private JsonObject storedCheckIn(String guid) throws Exception {
        Request request = new Request.Builder().url(backend.server.baseUrl() + "v2/checkIn/" + guid).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Waits, idling the main looper, for a resumed screen or dialog of the type anywhere in Main. */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) throws InterruptedException {
        // Each of up to 250 rounds advances the main looper by one second and sleeps 20 ms before
        // searching, so a missing screen fails with its simple name after about five seconds of
        // real time.
        for (int i = 0; i < 250; i++, Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            T found = find(main.getSupportFragmentManager(), type);
            if (found != null) return found;
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Searches depth-first, testing each fragment before its children; only a resumed instance
     * counts, so a screen that is paused or being removed is skipped.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** A tap as a guest makes it, a moment after the last one (the app ignores taps within a second of another). */
    private static void tap(View view) {
        // Advancing the clock two seconds first puts each tap outside the one-second window after
        // the previous one.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        view.performClick();
    }

    /** The camera screen's surface comes up, then the guest presses the shutter and accepts the photo. */
    private static void shoot(FragmentTakePhoto step) {
        // Tells every registered callback of the fake holder that the surface was created, so the
        // camera screen is ready before the shutter is pressed.
        for (SurfaceHolder.Callback c : shadowOf(step.mSurfaceView).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(step.mSurfaceView.getHolder());
        }
        tap(step.ivPhoto);
        tap(step.ivValidPhoto);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static String cardState(MainActivity main) throws InterruptedException {
        // Gives the state text shown on the first card of the check-in list.
        return ((TextView) card(main, 0).findViewById(R.id.tv_state_checkin)).getText().toString();
    }

    private static View card(MainActivity main, int position) throws InterruptedException {
        RecyclerView list = shown(main, CheckInListFragment.class).getView().findViewById(R.id.rv_check_in_list);
        // Idles for up to 100 rounds until the row at that position has a view holder, since the
        // list lays out its rows asynchronously.
        for (int i = 0; i < 100 && list.findViewHolderForAdapterPosition(position) == null; i++, Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    @Config(application = BaseApplication.class, shadows = PlayServicesPresent.class)
    public void fromMainsTabTheShutterTakesTheDocumentAndTheCheckInIsStoredThenShownVerified() throws Exception {
        // Loads booking SUN0001 before Main starts, so the check-in tab has a booking to show.
        LoaderActivityTest.load("SUN0001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selects the tab at the index Main reports for check-in, not at a fixed position.
        main.tabsManager.selectTab(main.tabsManager.findCheckinTabIndex());
        tap(shown(main, CheckInFirstFragment.class).getView().findViewById(R.id.ll_continue));
        BottomSheetConditions conditions = shown(main, BottomSheetConditions.class);
        conditions.checkBox.setChecked(true);
        // The box must be ticked before OK for the conditions to count as accepted.
        conditions.okButton.performClick();
        View select = shown(main, FragmentSelectIdentificationNew.class).getView();
        tap(select.findViewById(R.id.ll_country));
        CountryPicker countries = shown(main, CountryPicker.class);
        // Picks the entry named ES through the picker's own listener, just as a guest's choice
        // would.
        countries.onCountrySelected(countries.countries.stream().filter(c -> c.getName().equals("ES")).findFirst().get());
        tap(select.findViewById(R.id.ll_type_doc));
        RecyclerView types = (RecyclerView) shown(main, TypeIdentificationDialog.class).getView();
        tap(types.findViewHolderForAdapterPosition(0).itemView); // DNI
        tap(select.findViewById(R.id.continue_checkin));
        // Dismisses the animation dialog by hand so that the passport step can become the resumed
        // screen.
        shown(main, CheckInAnimationDialog.class).dismiss();

        FragmentPassport passport = shown(main, FragmentPassport.class);
        // The first shot takes the document's front, after which the orientation label asks for
        // the back, which the second shot takes.
        shoot(passport);
        assertEquals(main.getString(R.string.check_in_take_photo_passport_back), ((TextView) passport.getView().findViewById(R.id.bt_orientation_id)).getText().toString());
        shoot(passport);
        shoot(shown(main, FragmentSelfie.class));
        tap(shown(main, FragmentSign.class).getView().findViewById(R.id.iv_valid_photo));

        // Right after the signature is sent, the first card shows the validating text.
        assertEquals(main.getString(R.string.check_in_validating_check_in), cardState(main));
        // The guid of the locally stored check-in finds the backend's copy, whose type ES_ID
        // follows from country ES and the first document type.
        JsonObject stored = storedCheckIn(CheckIn.getByTracker("SUN0001").getCheckInGuid());
        assertEquals("ES_ID", stored.get("documentType").getAsString());
        assertEquals(0, CheckIn.getByTracker("SUN0001").getDocType()); // the DNI, the first type
        // The backend must hold one image for each step: front, back, selfie and signature.
        for (String image : new String[]{"frontImageGuid", "backImageGuid", "selfieImageGuid", "signatureImageGuid"}) {
            assertTrue(image, stored.has(image));
        }

        // The backend verifies it; the app's next sync round (its update service) shows it verified in the list.
        new OkHttpClient().newCall(new Request.Builder().url(backend.server.baseUrl() + "v1/verifiedUsersCheckIn").post(RequestBody.create(
                "{\"usersCheckIn\":[{\"id\":" + stored.get("id") + "}]}", MediaType.parse("application/json"))).build()).execute().close();
        // Creating the service starts a sync round, and the loop below checks the card for up to
        // 30 rounds of 50 ms. Each cardState call idles the main looper through shown and card,
        // which lets the sync's result reach the list.
        Robolectric.buildService(ServerUpdateService.class).create();
        for (int i = 0; i < 30 && cardState(main).equals(main.getString(R.string.check_in_validating_check_in)); i++) {
            Thread.sleep(50);
        }
        assertEquals(main.getString(R.string.check_in_complete), cardState(main));
        // Only an error or pending card offers editing; the complete card and the next guest's "Do check-in" card don't.
        assertEquals(View.GONE, card(main, 0).findViewById(R.id.bt_edit_checkin).getVisibility());
        assertEquals(View.GONE, card(main, 1).findViewById(R.id.bt_edit_checkin).getVisibility());
    }

    @Test
    public void aRefusedPhotoGetsOneRetryThenTheAnswerIsTaken() throws Exception {
        // Uses a null file in both uploads; four recorded calls end the first round and eight end
        // the second.
        presenter.loadCheckIn("SUN0001");
        presenter.setDocumentType(3, "ES", "");
        presenter.uploadFile(null);
        awaitCalls(4);
        presenter.uploadFile(null);
        awaitCalls(8);

        // In the first round the step finishes at once, the refusal gets progress for type 3 and
        // then the animation for a retry. In the second round the progress is dismissed twice and
        // the step finishes, so the second answer is taken.
        assertEquals(List.of("onStepFinished", "showUploadProgress 3", "dismissProgress", "showCheckInAnimation 3",
                "showUploadProgress 3", "dismissProgress", "dismissProgress", "onStepFinished"), calls);
    }

    @Test
    public void anUnknownBookingShowsTheSendError() throws Exception {
        // ZZZ9999 is a tracker the backend does not know, so even with a real image the send fails
        // and the fourth recorded call is the send error.
        presenter.loadCheckIn("ZZZ9999");
        presenter.setDocumentType(3, "ES", "");
        presenter.uploadFile(image("passport"));
        awaitCalls(4);

        assertEquals("showSendError", calls.get(3));
    }

    /**
     * Implements every CheckInView method by appending only its name and any type argument, with
     * no UI work, so the presenter's output is just this ordered list.
     */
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
