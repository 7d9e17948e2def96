package start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import app.base.BaseRestClient;
import backend.server.BackendServer;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.staymyway.app.R;
import es.dorbelor.app.ui.info.view.InfoActivity;
import es.dorbelor.app.ui.loader.PlayServicesPresent;
import es.dorbelor.app.ui.login.view.RegisterActivity;
import es.dorbelor.app.ui.main.view.MainActivity;
import es.dorbelor.app.ui.open.view.OpenFragment;
import es.dorbelor.app.ui.open.view.OpenFragmentTest;
import es.dorbelor.app.ui.tutorial.view.TutorialActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start command (README): runs the manifest's launcher activity in Robolectric with the Application class
 * against the backend replacement, follows each activity it starts, prints each screen's visible texts and writes a
 * PNG of it under target/screens. With -Dstart.tracker=CODE it accepts the terms, types the booking code on the
 * register screen, accepts the stay information, skips the tutorial to Main and opens Main's device list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = PlayServicesPresent.class)
public class AppStart {

    private static final String PERMISSIONS = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3");
        BackendServer server = BackendServer.start();
        System.setProperty(BaseRestClient.BASE_URL_SETTING, server.baseUrl());
        app.sollavia.SollaviaKeyTest.startSdk((es.dorbelor.app.app.base.BaseApplication) context, server);
        String tracker = System.getProperty("start.tracker");
        boolean typed = false;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        new File("target/screens").mkdirs();
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            if (tracker != null && activity instanceof RegisterActivity) {
                type(activity, tracker);
                tracker = null;
                typed = true;
            }
            idle(activity);
            // Goes on as the user would: accepts the stay information and skips the tutorial.
            int onward = activity instanceof InfoActivity ? R.id.aceptar_y_continuar
                    : activity instanceof TutorialActivity ? R.id.tv_skip_wizard : 0;
            if (typed && onward != 0 && Shadows.shadowOf(activity).peekNextStartedActivity() == null) {
                activity.findViewById(onward).performClick();
                idle(activity);
            }
            show(activity.getWindow().getDecorView(), screen + "-" + type.getSimpleName(), screen + ": " + type.getName());
            // Main's open button (where the stay shows one: a mandatory check-in comes first) as the guest touches it:
            // the permission it asks allowed, the location check answered "on" (Play services' settings check has no
            // host here), then the device list.
            OpenFragment open = typed && activity instanceof MainActivity
                    ? OpenFragmentTest.find(((MainActivity) activity).getSupportFragmentManager()) : null;
            if (open != null) {
                open.openWhenReady();
                allowAsked(activity);
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                open.onResolutionResult(true, CommonStatusCodes.SUCCESS, null);
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                show(open.deviceListDialog.getView(), screen + "-DeviceListDialog", screen + ": device list");
            }
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
    }

    /** The app's background work and network callbacks run on real threads: idles until it starts the next screen. */
    private static void idle(Activity activity) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                && Shadows.shadowOf(activity).peekNextStartedActivity() == null; Thread.sleep(100)) {
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        }
    }

    /** Accepts the terms, allows each permission asked, then types the booking code and presses its button. */
    private static void type(Activity activity, String tracker) throws InterruptedException {
        activity.findViewById(R.id.aceptar_y_continuar).performClick();
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                && activity.findViewById(R.id.et_localizador) == null; Thread.sleep(100)) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            View allow = activity.findViewById(R.id.bt_permissions);
            if (allow != null && allow.isShown()) {
                allow.performClick();
                allowAsked(activity);
            }
        }
        ((TextView) activity.findViewById(R.id.et_localizador)).setText(tracker);
        activity.findViewById(R.id.bt_register).performClick();
    }

    /** The system's permission dialog that the activity started, answered "allow". */
    private static void allowAsked(Activity activity) {
        Intent asked = Shadows.shadowOf(activity).getNextStartedActivity();
        String[] names = asked.getStringArrayExtra(PERMISSIONS);
        Shadows.shadowOf(activity.getApplication()).grantPermissions(names);
        Shadows.shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PERMISSIONS, names).putExtra(RESULTS, new int[names.length]));
    }

    /** Prints a screen's visible texts and writes its PNG under target/screens. */
    private static void show(View root, String file, String title) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== screen " + title);
        for (String text : texts) System.out.println("   " + text);
        File png = new File("target/screens", file + ".png");
        write(root, png);
        System.out.println("   png: " + png);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    private static void write(View root, File png) throws Exception {
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
