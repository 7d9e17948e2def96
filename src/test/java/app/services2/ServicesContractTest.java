/*
 * Tests the hotel-services flow against the backend and the real MainActivity. setUp stores a REST
 * token and tracker SUN0001 in preferences and builds a ServicesRepository. fetch and contract
 * wrap its asynchronous calls and wait through a polling helper that takes a condition. The tests
 * cover three things: services fetched in "es" and then fetched again since the returned version;
 * a service contracted through the detail presenter and checked in the backend's contracted list;
 * and a click in Main's services tab that starts the detail screen.
 */
package app.services2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.services.ServiceUpdaterImpl;
import backend.server.BackendRule;
import com.staymyway.app.R;
import datasource.ServicesDataSource;
import detail.ServiceDetailView;
import es.dorbelor.app.BaseDatos.Models.ServiceType;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.ui.leisure.LeisureTabTest;
import es.dorbelor.app.ui.loader.LoaderActivityTest;
import es.dorbelor.app.ui.loader.PlayServicesPresent;
import es.dorbelor.app.ui.main.view.MainActivity;
import es.dorbelor.app.ui.servicesnew.servicedetail.view.ServiceDetalActivity;
import es.dorbelor.app.ui.servicesnew.servicedetail.view.presenter.ServiceDetailPresenterImp;
import es.dorbelor.app.ui.servicesnew.servicelist.view.FragmentServices;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import services.CategoryServiceTypeMapper;
import services.ServicesTab;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The building's services come from the backend in the guest's language, a service of Main's services tab opens
 * its detail with its image, and contracting one is recorded for the booking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class ServicesContractTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    private PreferencesManager preferences;
    private ServicesRepository repository;
    /**
     * Cleared at the start of each fetch, so the wait can tell the new answer from the previous
     * one.
     */
    private ServiceType[] types;
    /**
     * The version returned with the services; it is passed back as since to ask only for newer
     * ones.
     */
    private String version;
    /**
     * Holds "error", "contracted" or null. contract resets it; fetch does not.
     */
    private String outcome;

    @Before
    public void setUp() throws Exception {
        preferences = SharedPreferencesManager.get(ApplicationProvider.getApplicationContext());
        preferences.setTokenRest("none");
        preferences.setCurrentTracker("SUN0001");
        repository = new ServicesRepository(new OkHttpClient(), preferences, new CategoryServiceTypeMapper());
    }

    /**
     * The condition is checked again each round, so the helper can wait on any field. It gives up
     * after 500 rounds of idling plus a 10 ms sleep.
     */
    private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void fetch(String since) throws InterruptedException {
        types = null;
        // An empty since asks for every service, as the first test shows.
        repository.fetchServices(101, "es", since, new ServicesDataSource.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType[] serviceType, String v) {
                types = serviceType;
                version = v;
            }

            @Override
            public void onError() {
                outcome = "error";
            }
        });
        // Either callback ends the wait.
        await(() -> types != null || outcome != null);
    }

    @Test
    public void servicesInTheGuestsLanguageThenOnlyWhatIsNewer() throws Exception {
        fetch("");
        // The single type's first service comes back titled "Masaje", so the language argument was
        // applied.
        assertEquals(1, types.length);
        assertEquals("Masaje", types[0].getServices()[0].getTitle());
        // Asking since the returned version gives an empty array, not an error: nothing is newer.
        fetch(version);
        assertEquals(0, types.length);
    }

    private void contract(int serviceId) throws InterruptedException {
        // Cleared so that await waits for this contract's own view callback.
        outcome = null;
        ServiceDetailPresenterImp presenter = new ServiceDetailPresenterImp(preferences, null,
                new ServiceUpdaterImpl(repository, preferences));
        presenter.attachView(new ServiceDetailView() {
            @Override
            public void showSolicitedService() {
                outcome = "contracted";
            }

            @Override
            public void showError() {
                outcome = "error";
            }
        });
        // The result comes back only through the view's showSolicitedService or showError.
        presenter.checkPermissionsAndContact(serviceId);
        await(() -> outcome != null);
    }

    @Test
    public void contractIsRecordedForTheBookingAndAnUnknownServiceRefused() throws Exception {
        contract(5001);
        assertEquals("contracted", outcome);
        // Asks the backend directly for the contracted services; the JSON body names tracker
        // SUN0001.
        String contracts = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.server.baseUrl() + "contractedServices/2000-01-01 00:00:00")
                .post(RequestBody.create(MediaType.get("application/json"), "{\"tracker\":\"SUN0001\"}"))
                .build()).execute().body().string();
        // The response text is passed as the assertion message, so a failure shows what was
        // listed.
        assertTrue(contracts, contracts.contains("\"serviceId\":5001"));

        // Service 9999 is not offered, so the presenter must call showError.
        contract(9999);
        assertEquals("error", outcome);
    }

    @Test
    public void aServiceOfMainsServicesTabOpensItsDetailWithItsImage() throws Exception {
        // Registers booking SUN0001 through the loader test's helper before Main's tab is opened.
        LoaderActivityTest.register("SUN0001");
        FragmentServices tab = LeisureTabTest.openTab(ServicesTab.class, FragmentServices.class);
        MainActivity main = (MainActivity) tab.requireActivity();
        View services = tab.getView();
        // The failure container stays hidden, so the service list loaded.
        assertEquals(View.GONE, services.findViewById(R.id.container_fail).getVisibility());
        // Clears earlier starts, so that getNextStartedActivity returns the intent started by the
        // click.
        shadowOf(main).clearNextStartedActivities();
        ((RecyclerView) services.findViewById(R.id.rv_spa)).getChildAt(0).findViewById(R.id.item_services).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The started intent carries the clicked service's image GUID for the detail screen.
        assertEquals("img-service-5001", detail.getStringExtra("imageGuid"));
        // A hotel service's detail has no rating row: that is an experience's activity's.
        ServiceDetalActivity shown = Robolectric.buildActivity(ServiceDetalActivity.class, detail).setup().get();
        assertEquals(View.GONE, shown.findViewById(R.id.container_rating).getVisibility());
    }
}
