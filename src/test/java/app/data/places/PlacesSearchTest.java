package app.data.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.base.BaseRestClient;
import backend.server.BackendServer;
import config.Constants;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.data.places.modelyelp.BusinessesYelp;
import es.dorbelor.app.data.places.modelyelp.PlacesResponseYelp;
import lanmenex.PlacesRepository;
import okhttp3.OkHttpClient;
import placesdata.PlacesDataSource;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 18: the building's position from the backend, then the places of a category around it, nearest first. */
@RunWith(RobolectricTestRunner.class)
public class PlacesSearchTest {

    private BackendServer server;
    private PlacesRepository repository;
    private double[] position;
    private List<String> names;
    private boolean failed;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        System.setProperty(BaseRestClient.BASE_URL_SETTING, server.baseUrl());
        System.setProperty("app.places.url", server.placesUrl());
        PreferencesManager preferences = SharedPreferencesManager.get(ApplicationProvider.getApplicationContext());
        preferences.setTokenRest("none");
        repository = new lanmenex.PlacesRepositoryImpl(preferences,
                new PlacesRepositoryImpl(new OkHttpClient(), preferences), new Constants());
    }

    @After
    public void tearDown() {
        System.clearProperty(BaseRestClient.BASE_URL_SETTING);
        System.clearProperty("app.places.url");
        server.stop();
    }

    private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void locate(String address) throws InterruptedException {
        position = null;
        failed = false;
        repository.getCoordinates(address, new PlacesDataSource.CoordinatesCallback() {
            @Override
            public void onSuccess(double latitude, double longitude) {
                position = new double[]{latitude, longitude};
            }

            @Override
            public void onError() {
                failed = true;
            }
        });
        await(() -> position != null || failed);
    }

    @Test
    public void placesAroundTheBuilding() throws Exception {
        locate("Calle de la Paz 1, Valencia");
        assertEquals(39.4699, position[0], 1e-6);
        repository.getPlaces(position[0], position[1], 2000, "bakeries", new PlacesDataSource.PlacesCallback() {
            @Override
            public void onSuccess(PlacesResponseYelp response) {
                names = new ArrayList<>();
                for (BusinessesYelp b : response.getBusinesses()) names.add(b.getName());
            }

            @Override
            public void onError() {
                failed = true;
            }
        });
        await(() -> names != null || failed);
        assertEquals("Horno San Nicolas", names.get(0));
    }

    @Test
    public void unknownAddressHasNoPosition() throws Exception {
        locate("Nowhere 0");
        assertTrue(failed);
    }
}
