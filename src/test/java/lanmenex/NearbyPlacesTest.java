package lanmenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.test.core.app.ApplicationProvider;

import app.data.places.PlacesRepositoryImpl;
import app.places.PlacesView;
import backend.server.BackendRule;
import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import config.Constants;
import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.data.places.modelyelp.BusinessesYelp;
import es.dorbelor.app.ui.placesnew.placeslist.presenter.PlacesPresenterImp;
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

/** Job 18: the places around the current building, per category, from its stored position or its geocoded address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NearbyPlacesTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    @Rule
    public final BackendRule backend = new BackendRule();
    private PreferencesManager preferences;
    private final List<String> shown = new ArrayList<>();
    private boolean loadingHidden;

    @Before
    public void setUp() throws Exception {
        System.setProperty("app.places.url", backend.server.placesUrl());
        ActiveAndroid.initialize(new Configuration.Builder(context).setDatabaseName("places.db")
                .addModelClasses(Building.class).create());
        preferences = SharedPreferencesManager.get(context);
        preferences.setTokenRest("none");
        preferences.setCurrentIdBuilding(101);
    }

    @After
    public void tearDown() {
        ActiveAndroid.dispose();
        System.clearProperty("app.places.url");
    }

    private void list(String category, List<BusinessesYelp> places) {
        for (BusinessesYelp place : places) {
            shown.add(category + ":" + place.getId());
        }
    }

    private void fetch(String address, String latitude, String longitude) throws InterruptedException {
        Building building = new Building(101, "Hotel Sol");
        building.setAddress(address);
        building.setLatitude(latitude);
        building.setLongitude(longitude);
        building.save();
        PlacesPresenterImp presenter = new PlacesPresenterImp(new lanmenex.PlacesRepositoryImpl(preferences,
                new PlacesRepositoryImpl(new OkHttpClient(), preferences), new Constants()), context);
        presenter.attachView(new PlacesView() {
            public void showFavoritePlaces(List<BusinessesYelp> b) { list("restaurants", b); }
            public void showPlaces(List<BusinessesYelp> b) { list("delivery", b); }
            public void showSearchResults(List<BusinessesYelp> b) { list("pharmacy", b); }
            public void showNearbyPlaces(List<BusinessesYelp> b) { list("grocery", b); }
            public void appendPlaces(List<BusinessesYelp> b) { list("bakeries", b); }
            public void showError(String error) { shown.add("error:" + error); }
            public void showLoading() {}
            public void hideLoading() { loadingHidden = true; }
            public Lifecycle getLifecycle() { return registry; }
            private final LifecycleRegistry registry = new LifecycleRegistry(this);
        });
        presenter.fetchPlaces();
        for (int i = 0; i < 300 && shown.size() < 5 && !loadingHidden; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void placesAroundTheStoredPositionByCategory() throws Exception {
        fetch("Calle de la Paz 1, Valencia", "39.4699", "-0.3763");
        assertTrue(shown.toString(), shown.contains("bakeries:horno-san-nicolas"));
        assertTrue(shown.toString(), shown.contains("pharmacy:farmacia-paz"));
    }

    @Test
    public void anAddressWithoutPositionIsGeocodedAndAnUnknownOneEndsTheLoading() throws Exception {
        fetch("Calle de la Paz 1, Valencia", "", "");
        assertTrue(shown.toString(), shown.contains("bakeries:horno-san-nicolas"));
        shown.clear();
        fetch("Nowhere 0", "", "");
        assertTrue(loadingHidden);
        assertEquals(List.of(), shown);
    }
}
