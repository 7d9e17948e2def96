/*
 * Loads booking SUN0001 through the loader, points the places lookup at the backend rule's places
 * endpoint through a system property, and opens Main's neighbourhood tab to check which of its
 * lists fill. Between runs, building 101 is rewritten to switch from stored coordinates to an
 * address with none. A polling helper idles the main looper until the tab reaches the state under
 * test.
 */
package lanmenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.server.BackendRule;
import com.staymyway.app.R;
import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.ui.leisure.LeisureTabTest;
import es.dorbelor.app.ui.loader.LoaderActivityTest;
import es.dorbelor.app.ui.loader.PlayServicesPresent;
import es.dorbelor.app.ui.placesnew.placeslist.view.FragmentPlaces;
import yelp.YelpTab;

import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Main's neighbourhood tab lists the places around the stay's building, per category, from its stored position or its geocoded address. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class NearbyPlacesTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        // Set before the booking loads so the app picks up the test server's URL, and cleared in
        // tearDown so it does not carry over to later tests in the same JVM.
        System.setProperty("app.places.url", backend.server.placesUrl());
        // Takes the intent of the activity the loader started; the result itself is not used.
        shadowOf(LoaderActivityTest.load("SUN0001")).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        System.clearProperty("app.places.url");
    }

    private static void place(String address, String latitude, String longitude) {
        // Rewrites the building the loaded booking refers to, before the tab is opened or retried.
        Building building = Building.getByIdBuilding(101);
        building.setAddress(address);
        building.setLatitude(latitude);
        building.setLongitude(longitude);
        building.save();
    }

    /**
     * Makes up to 300 attempts, each a one-second looper idle followed by a 10 ms sleep. It
     * returns the tab whether or not the condition was met, so the callers still assert
     * afterwards.
     */
    private static View await(View tab, Predicate<View> done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.test(tab); i++, Thread.sleep(10)) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return tab;
    }

    private static boolean listed(View tab) {
        // The list counts as filled as soon as the bakeries RecyclerView has any child view.
        return ((RecyclerView) tab.findViewById(R.id.rv_bakeries)).getChildCount() > 0;
    }

    private static View openTab() {
        return LeisureTabTest.openTab(YelpTab.class, FragmentPlaces.class).getView();
    }

    @Test
    public void tabListsPlacesAroundTheStoredPosition() throws Exception {
        View tab = await(openTab(), NearbyPlacesTest::listed);
        assertTrue(listed(tab));
        assertTrue(((RecyclerView) tab.findViewById(R.id.rv_pharmacy)).getChildCount() > 0);
        assertEquals(View.GONE, tab.findViewById(R.id.container_fail_places).getVisibility());
    }

    @Test
    public void anUnknownAddressShowsTheFailureAndTryAgainGeocodesTheKnownOne() throws Exception {
        // Empty coordinates leave only the address, and geocoding this one fails.
        place("Nowhere 0", "", "");
        // A hidden places container is the sign that loading ended in failure.
        View tab = await(openTab(), t -> t.findViewById(R.id.container_places).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.container_fail_places).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.bt_try_again).getVisibility());

        // Only the database row changes here, so the retry must read the building again to geocode
        // the new address.
        place("Calle de la Paz 1, Valencia", "", "");
        tab.findViewById(R.id.bt_try_again).performClick();
        await(tab, NearbyPlacesTest::listed);
        assertTrue(listed(tab));
        assertEquals(View.GONE, tab.findViewById(R.id.container_fail_places).getVisibility());
    }
}
