/*
 * Checks DialogController's dialog decisions against an ActiveAndroid database that setUp fills.
 * The data is a room device, a Permission for SUN0001 with checkout set and linked to that device,
 * and a NotificationDevice for the same tracker. The controller adds dialogs to a real activity's
 * support FragmentManager. shown idles the main looper so that pending fragment transactions
 * commit before dialogs are counted by type. Each show method is called twice, to check that the
 * second call adds nothing.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.NotificationDevice;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.BaseDatos.Models.Promo;
import es.dorbelor.app.BaseDatos.Models.Service;
import es.dorbelor.app.BaseDatos.Models.ServiceType;
import es.dorbelor.app.BaseDatos.TiposObjetos.CategoriaPuerta;
import es.dorbelor.app.BaseDatos.TiposObjetos.Rating;
import es.dorbelor.app.ui.dialogs.CheckOutDialog;
import es.dorbelor.app.ui.dialogs.PromoDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** After the stay the main screen asks for feedback once, and shows each promotion once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogControllerTest {

    private FragmentManager fragments;
    private DialogController controller;
    private Permission permission;

    @Before
    public void setUp() {
        ActiveAndroid.initialize(new Configuration.Builder(ApplicationProvider.getApplicationContext())
                .setDatabaseName("dialogs.db")
                .addModelClasses(Building.class, Device.class, Permission.class, NotificationDevice.class,
                        Promo.class, Service.class, ServiceType.class).create());
        Device room = new Device();
        room.setIdDevice(2001);
        room.setDoorCategory(CategoriaPuerta.HABITACION);
        room.save();
        permission = new Permission();
        permission.setTrackerId("SUN0001");
        permission.setDevice(room);
        // The permission starts with checkout set and no rating; aRatedStayIsNotAskedAgain changes
        // only the rating.
        permission.setCheckout(true);
        permission.save();
        NotificationDevice checkout = new NotificationDevice();
        checkout.setTracker("SUN0001");
        checkout.setActionId(13);
        checkout.setVersion("2025-01-05 11:00:00");
        checkout.save();
        // An AppCompatActivity taken through its setup lifecycle gives a FragmentManager that can
        // commit dialog fragments.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragments = activity.getSupportFragmentManager();
        controller = new DialogController(fragments);
    }

    @After
    public void tearDown() {
        ActiveAndroid.dispose();
    }

    /**
     * Idles first so that the fragment transactions the controller committed are executed. It then
     * returns the fragments of the requested type, in the manager's order.
     */
    private <T extends Fragment> List<T> shown(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        List<T> found = new ArrayList<>();
        for (Fragment f : fragments.getFragments()) {
            if (type.isInstance(f)) found.add(type.cast(f));
        }
        return found;
    }

    @Test
    public void feedbackIsAskedOnceAfterCheckout() {
        controller.showCheckoutIfNeeded("SUN0001");
        // The looper is not idled between the two calls, so the check must hold while the first
        // dialog's commit is still pending.
        controller.showCheckoutIfNeeded("SUN0001");

        List<CheckOutDialog> dialogs = shown(CheckOutDialog.class);
        assertEquals(1, dialogs.size());
        // The dialog's bookingId is the tracker that was passed to showCheckoutIfNeeded.
        assertEquals("SUN0001", dialogs.get(0).bookingId);
    }

    @Test
    public void aRatedStayIsNotAskedAgain() {
        // Only the rating differs from the first test, so it alone suppresses the dialog.
        permission.setRating(Rating.FOUR);
        permission.save();

        controller.showCheckoutIfNeeded("SUN0001");

        assertTrue(shown(CheckOutDialog.class).isEmpty());
    }

    @Test
    public void eachPromotionIsShownOnce() {
        // A single promo with default fields, not yet seen.
        new Promo().save();

        controller.showPromos();
        controller.showPromos();

        assertEquals(1, shown(PromoDialog.class).size());
        // The promo is now marked seen in the database, which matches the second showPromos adding
        // no dialog.
        assertTrue(Promo.getAll().get(0).getIsSeen());
    }
}
