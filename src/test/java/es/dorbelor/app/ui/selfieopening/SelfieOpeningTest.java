/*
 * Drives MainActivity under Robolectric against the BackendRule's server to check the selfie step
 * that comes before a door opens. Each test posts an online check-in for LUN0003 and either marks
 * it verified or not, then loads that booking and taps device 2003 in the open screen's device
 * list. From there the tests feed fake camera faces, or set the open fragment's view-model face
 * state directly, and then watch the SelfieOpening child fragment and the server's opening log.
 * Backend and camera work finish off the main thread, so the tests alternate main-looper idles
 * with short sleeps until the expected state appears.
 */
package es.dorbelor.app.ui.selfieopening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.camera.CameraViewModel;
import backend.server.BackendRule;
import com.google.gson.JsonParser;
import com.staymyway.app.R;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.GUI.mlkit.CameraSourcePreview;
import es.dorbelor.app.ui.loader.LoaderActivityTest;
import es.dorbelor.app.ui.loader.PlayServicesPresent;
import es.dorbelor.app.ui.main.view.MainActivity;
import es.dorbelor.app.ui.open.view.OpenFragment;
import es.dorbelor.app.ui.open.view.OpenFragmentTest;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The first opening of a "D" booking's door asks for a selfie, sends it to be matched and then opens; a selfie sheet
 * that the system re-creates (a rotation) closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class SelfieOpeningTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Set by pickGateAfterCheckIn, and openFragment reads it, so openFragment can only be called
     * after that helper has built the activity.
     */
    private ActivityController<MainActivity> main;

    /**
     * Sends the guest's online check-in with its selfie and signature, verified at the
     * backend or not, registers LUN0003 (check-in type D) and picks its gate (an apartment
     * door) from the open screen's device list.
     */
    private OpenFragment pickGateAfterCheckIn(boolean verified) throws Exception {
        // The same one-byte body is sent as both the selfie part and the signature part of the
        // multipart form.
        RequestBody image = RequestBody.create(new byte[]{1}, MediaType.parse("image/jpg"));
        OkHttpClient http = new OkHttpClient();
        // The response body is kept because the verification call below must name its checkInId.
        String sent = http.newCall(new Request.Builder().url(backend.server.baseUrl() + "v1/checkIn/tracker")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("tracker", "LUN0003")
                        .addFormDataPart("selfieImage", "selfie.jpg", image).addFormDataPart("signatureImage", "sign.jpg", image)
                        .build()).build()).execute().body().string();
        if (verified) {
            // The checkInId element is spliced into the usersCheckIn array as raw JSON, so a
            // numeric id stays a number in the request.
            http.newCall(new Request.Builder().url(backend.server.baseUrl() + "v1/verifiedUsersCheckIn").post(RequestBody.create(
                    "{\"usersCheckIn\":[{\"id\":" + JsonParser.parseString(sent).getAsJsonObject().get("checkInId") + "}]}",
                    MediaType.parse("application/json"))).build()).execute().close();
        }
        // The booking is loaded only after the backend holds the check-in and, when asked, its
        // verification.
        LoaderActivityTest.load("LUN0003");

        main = Robolectric.buildActivity(MainActivity.class).setup();
        OpenFragment open = openFragment();
        open.showDeviceList(Collections.singletonList(Device.getByIdDevice(2003)), true, false);
        // Lets the list dialog lay out its rows before the click at index 0, the only device in
        // the list.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // For a verified check-in this click puts up the SelfieOpening dialog; for an unverified
        // one it shows the no-check-in message instead.
        open.deviceListDialog.onDeviceClicked(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return open;
    }

    private OpenFragment openFragment() {
        // Looks the fragment up on each call because recreate() and a restart replace the earlier
        // instance.
        return OpenFragmentTest.find(main.get().getSupportFragmentManager());
    }

    @Test
    public void firstOpeningTakesASelfieSendsItAndOpens() throws Exception {
        OpenFragment open = pickGateAfterCheckIn(true);

        SelfieOpeningDialog dialog = (SelfieOpeningDialog) open.getChildFragmentManager().findFragmentByTag("SelfieOpening");
        // The host: the preview's surface comes up and the front camera reports a smiling face twice.
        SurfaceView surface = ((CameraSourcePreview) dialog.getDialog().findViewById(R.id.preview_view)).surfaceView;
        // The fake holder only stores the callbacks it is given, so each one is invoked by hand to
        // bring the preview surface up.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        // Reaches through the dialog's private cameraSource to the framework Camera it opened, to
        // get the face listener registered on it.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(dialog, "cameraSource"), "camera");
        Camera.Face face = new Camera.Face();
        // Camera.Face rects use the -1000 to 1000 driver space, so this box is 200 of 2000 units
        // wide, one tenth of the frame on each axis around the centre, and 90 lies within the 1 to
        // 100 score range.
        face.rect = new Rect(-100, -100, 100, 100);
        face.score = 90;
        Camera.FaceDetectionListener faces = ReflectionHelpers.getField(camera, "mFaceListener");
        faces.onFaceDetection(new Camera.Face[]{face}, camera);
        faces.onFaceDetection(new Camera.Face[]{face}, camera);

        // Waits up to 300 rounds of a one-second looper idle plus a 20 ms sleep for the face state
        // to be cleared to null after the selfie exchange.
        for (int i = 0; i < 300 && open.viewModel.getState().getValue() != null; i++, Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // The match opens the gate's intercom view; the guest opens the gate from it.
        open.deviceListDialog.onOpenPortalClick(null);
        // Polls the same way because the open request reaches the server off the main thread.
        for (int i = 0; i < 300 && backend.server.state.openingLog.size() == 0; i++, Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(1, backend.server.state.openingLog.size());
        // The only logged opening must name 2003, the gate picked in the helper.
        assertEquals(2003, backend.server.state.openingLog.get(0).getAsJsonObject().get("idDevice").getAsInt());
        assertEquals("SUCCESS", backend.server.state.openingLog.get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void aSelfieSheetTheSystemRecreatesClosesInsteadOfCrashing() throws Exception {
        OpenFragment open = pickGateAfterCheckIn(true);
        assertNotNull(open.getChildFragmentManager().findFragmentByTag("SelfieOpening"));
        // Done before recreate() so that the state the system restores holds both sheets.
        open.viewModel.getState().setValue(CameraViewModel.FaceState.SEARCHING); // the sending sheet is up too

        main.recreate(); // a rotation
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // openFragment() is used rather than open because the old instance is gone after the
        // recreate.
        assertNull(openFragment().getChildFragmentManager().findFragmentByTag("SelfieOpening"));
    }

    @Test
    public void aSelfieResultThatArrivesAfterTheGuestLeftTheScreenDoesNotCrash() throws Exception {
        OpenFragment open = pickGateAfterCheckIn(true);
        open.viewModel.getState().setValue(CameraViewModel.FaceState.SEARCHING);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        open.viewModel.getState().setValue(CameraViewModel.FaceState.SUCCESS); // the result comes after a delay

        main.pause().stop(); // the guest goes home first
        // Idles for longer so that any delayed handling of SUCCESS runs while the activity is
        // stopped; nothing may throw, and the selfie sheet must be gone.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(open.getChildFragmentManager().findFragmentByTag("SelfieOpening"));

        main.start().resume();
        open = openFragment();
        // Selects the gate directly, without the list, so that a second late result can be sent to
        // the restarted fragment.
        open.updateDevice(Device.getByIdDevice(2003), true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        open.viewModel.getState().setValue(CameraViewModel.FaceState.SEARCHING);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        open.viewModel.getState().setValue(CameraViewModel.FaceState.ERROR);
        // Destroys the activity while the ERROR result is still pending; the idle that follows
        // must finish without an exception.
        main.pause().stop().destroy(); // the guest leaves the app
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    @Test
    public void checkInNotYetVerifiedKeepsTheDoorShutWithoutASelfie() throws Exception {
        // With false, the helper skips the verification call.
        OpenFragment open = pickGateAfterCheckIn(false);

        assertNull(open.getChildFragmentManager().findFragmentByTag("SelfieOpening"));
        // Compares against the string resource, so the check holds whatever the locale's wording.
        assertEquals(open.getString(R.string.no_sent_checkin),
                open.deviceListDialog.messageText.getText().toString());
        assertEquals(0, backend.server.state.openingLog.size());
    }
}
