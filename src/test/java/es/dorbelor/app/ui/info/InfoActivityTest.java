/*
 * Registers booking SUN0001 through the loader against a temporary backend, then starts
 * InfoActivity and reads the building name from its view. The PlayServicesPresent shadow makes
 * Google Play services report as available.
 */
package es.dorbelor.app.ui.info;

import static org.junit.Assert.assertEquals;


import com.staymyway.app.R;
import es.dorbelor.app.ui.loader.LoaderActivityTest;
import es.dorbelor.app.ui.loader.PlayServicesPresent;
import android.widget.TextView;
import es.dorbelor.app.ui.info.view.InfoActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** After a booking is registered, stay information shows the stored building. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class InfoActivityTest {

    @Test
    public void showsStoredBuilding() throws Exception {
        // Has to run first, so the stay already exists when InfoActivity is created.
        LoaderActivityTest.register("SUN0001");
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // Advances up to one second of main-looper time, so posted loading work can fill in the
        // view before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Hotel Sol", ((TextView) info.findViewById(R.id.tv_name_building)).getText().toString());
    }
}
