/*
 * Checks guest check-in against the backend that BackendRule starts. NewGuestTask posts a guest
 * for the current tracker's booking and stores it. CheckInListTask lists the owner, then guests,
 * then placeholders. CheckInListPresenterImp reports which check-in steps a guest must redo. Tasks
 * run on the interactor executor and report through the main thread executor, so await() idles the
 * main looper until listener results arrive in the one list the tests read by position.
 */
package checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import backend.server.BackendRule;
import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.data.checkin.rest.CheckInRestClient;
import es.dorbelor.app.ui.checkin.checkinlist.presenter.CheckInListPresenterImp;
import executor.InteractorExecutorImpl;
import executor.MainThreadExecutorImpl;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Guest list: a guest added on the backend is stored and listed after the booking's owner; the steps a guest redoes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewGuestTaskTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    private Context context;
    private PreferencesManager preferences;
    private CheckInRestClient client;
    /**
     * Listener results in arrival order: a CheckIn, the string "error", or a list of check-ins.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        ActiveAndroid.initialize(new Configuration.Builder(context).setDatabaseName("test.db")
                .addModelClasses(CheckIn.class, Permission.class, Device.class, Building.class).create());
        preferences = SharedPreferencesManager.get(context);
        // The rule runs before this method, so the backend is up and the base URL setting points
        // at it when the client is built.
        client = new CheckInRestClient(new OkHttpClient(), preferences, null);
    }

    @After
    public void tearDown() {
        ActiveAndroid.dispose();
    }

    /** The stay as registration stores it: its door's building and a permission for three guests. */
    private void registeredBooking(String tracker) {
        Building building = new Building();
        building.setIdBuilding(7);
        building.setCheckInType("A");
        building.save();
        Device device = new Device();
        device.setIdBuilding(7);
        device.save();
        Permission permission = new Permission();
        permission.setTrackerId(tracker);
        permission.setName("Ana Garcia");
        permission.setDevice(device);
        permission.setGuestNumber(3);
        permission.setDateIn("2026-12-15 14:00:00");
        permission.setDateOut("2026-12-20 11:00:00");
        permission.save();
        // NewGuestTask gets no tracker argument, so the origin tracker asserted later comes from
        // this preference.
        preferences.setCurrentTracker(tracker);
    }

    /**
     * No run call follows setListener, yet results still arrive; await() is what lets them be
     * delivered.
     */
    private void addGuest() {
        new NewGuestTask(new InteractorExecutorImpl(), new MainThreadExecutorImpl(), context, client, preferences)
                .setListener(new NewGuestSource.Listener() {
                    @Override
                    public void onGuestCreated(CheckIn checkIn) {
                        results.add(checkIn);
                    }

                    @Override
                    public void onError() {
                        results.add("error");
                    }
                });
    }

    /**
     * Idles the main looper up to 500 times with 10 ms sleeps, stopping once results holds count
     * entries. On timeout it returns, and the index read that follows fails.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void addedGuestIsListedAfterTheOwnerThenAPlaceholder() throws Exception {
        registeredBooking("SUN0001");
        addGuest();
        await(1);
        CheckIn guest = (CheckIn) results.get(0);
        // Guest trackers start with G, and the origin tracker ties the guest to the owner's
        // booking.
        assertTrue(guest.getTracker().startsWith("G"));
        assertEquals("SUN0001", guest.getOriginTracker());

        new CheckInListTask(new InteractorExecutorImpl(), new MainThreadExecutorImpl(), context, preferences)
                .setListener((checkIns, startDate, endDate, checkInType, guestNumber, permission) -> results.add(checkIns));
        await(2);
        @SuppressWarnings("unchecked")
        List<CheckIn> list = (List<CheckIn>) results.get(1);
        // Three rows for a three-guest booking: the owner, the added guest, and a placeholder
        // marked here by identification status -1.
        assertEquals(3, list.size());
        assertEquals("Ana Garcia", list.get(0).getNombre());
        assertEquals(guest.getTracker(), list.get(1).getTracker());
        assertEquals(-1, list.get(2).getIdentificationStatus());
    }

    @Test
    public void aFullBookingRefusesAnotherGuest() throws Exception {
        registeredBooking("MAR0002");
        addGuest();
        await(1);
        assertNotNull(((CheckIn) results.get(0)).getTracker());
        addGuest();
        await(2);
        assertEquals("error", results.get(1));
        // Only one guest is stored for MAR0002, so the refused request left the database
        // unchanged.
        assertEquals(1, CheckIn.getByOriginTracker("MAR0002").size());
    }

    @Test
    public void aGuestReopensOnlyTheStepsNotVerifiedOrNeverSent() {
        CheckIn guest = new CheckIn();
        guest.setTracker("G123456");
        guest.setIdentificationStatus(CheckIn.VERIFIED);
        guest.setSelfieStatus(CheckIn.NOT_VERIFIED);
        guest.setSignStatus(CheckIn.PENDING);
        guest.save();
        // getStepStatuses finds the stored row by tracker even in lower case, so "g123456" matches
        // "G123456".
        CheckInListPresenterImp presenter = new CheckInListPresenterImp(null, null, preferences);

        assertEquals(List.of(false, false, true, false), presenter.getStepStatuses("g123456"));
        // A tracker with no stored row gets every step set to true, so such a guest redoes all
        // four.
        assertEquals(List.of(true, true, true, true), presenter.getStepStatuses("G999999"));
        presenter.onDestroyListener();
    }
}
