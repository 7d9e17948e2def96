package es.dorbelor.app.ui.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import androidx.test.core.app.ApplicationProvider;

import app.base.BaseRestClient;
import backend.server.BackendServer;
import com.staymyway.app.R;
import es.dorbelor.app.ui.loader.PlayServicesPresent;
import es.dorbelor.app.ui.loader.view.LoaderActivity;
import android.widget.TextView;
import es.dorbelor.app.ui.info.view.InfoActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Job 5: after a booking is registered, stay information shows the stored building. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class InfoActivityTest {

    @Test
    public void showsStoredBuilding() throws Exception {
        Settings.Secure.putString(ApplicationProvider.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        BackendServer server = BackendServer.start();
        System.setProperty(BaseRestClient.BASE_URL_SETTING, server.baseUrl());
        try {
            LoaderActivity loader = Robolectric.buildActivity(LoaderActivity.class, new Intent().putExtra("tracker", "SUN0001")).setup().get();
            for (int i = 0; i < 300 && shadowOf(loader).peekNextStartedActivity() == null; i++, Thread.sleep(20)) {
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            }
        } finally {
            System.clearProperty(BaseRestClient.BASE_URL_SETTING);
            server.stop();
        }
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Hotel Sol", ((TextView) info.findViewById(R.id.tv_name_building)).getText().toString());
    }
}
