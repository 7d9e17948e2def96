/*
 * Builds the network-backed data sources and repositories, most of them from the shared
 * OkHttpClient and the PreferencesManager. Each method constructs a new implementation object and
 * returns it behind an interface type, so callers depend only on that interface. The module keeps
 * no fields, and the factory classes in this package call its methods and null-check what they
 * return.
 */
package app.di;

import okhttp3.OkHttpClient;
import app.battery.BatteryUpdater;
import app.battery.data.BatteryUpdaterImpl;
import app.callbacks.SyncListener;
import app.checkin.listener.CheckInListener;
import app.checkin.upload.CheckInUploadCallbacks;
import app.braririo.api.BraririoApiClient;
import app.braririo.datasource.BraririoDataSource;
import app.data.places.PlacesRepositoryImpl;
import app.identification.network.IdentificationRequester;
import app.identification.network.RetrofitIdentificationRequester;
import openingsource.RfInterface;
import opening.OpeningRepository;
import app.galrivik.manager.GalriVikManager;
import galrivik.OnlineOpeningPresenter;
import app.permission.PermissionRepository;
import placesdata.PlacesDataSource;
import app.reset.UnregisterData;
import app.reset.data.UnregisterDataImpl;
import app.room.RoomStatusRepository;
import services.ServiceTypeMapper;
import datasource.ServicesDataSource;
import app.services2.ServicesRepository;
import app.tracker.mapping.TrackerMapper;
import app.version.VersionControl;
import app.version.data.VersionControlImpl;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.data.checkin.rest.CheckInRestClient;

public class FeatureRepositoryModule {

    public BatteryUpdater provideBatteryUpdater(OkHttpClient baseContext, PreferencesManager preferencesManager) {
        return new BatteryUpdaterImpl(baseContext, preferencesManager);
    }

    public CheckInUploadCallbacks provideCheckInUploadCallbacks(OkHttpClient baseContext, PreferencesManager preferencesManager, CheckInListener checkInListener) {
        // The REST client that implements the callbacks also receives the CheckInListener, along
        // with the client and the preferences.
        return new CheckInRestClient(baseContext, preferencesManager, checkInListener);
    }

    public BraririoDataSource provideBraririoDataSource(OkHttpClient baseContext) {
        return new BraririoApiClient(baseContext);
    }

    /**
     * RetrofitIdentificationRequester is built with no arguments and receives neither the
     * OkHttpClient nor the preferences.
     */
    public IdentificationRequester provideIdentificationRequester() {
        return new RetrofitIdentificationRequester();
    }

    /**
     * RfInterface is backed by OpeningRepository; callers see only the RfInterface type.
     */
    public RfInterface provideOpeningSource(OkHttpClient baseContext, PreferencesManager preferencesManager) {
        return new OpeningRepository(baseContext, preferencesManager);
    }

    /**
     * GalriVikManager is backed by OnlineOpeningPresenter, built from the same context and
     * preferences as the other sources here.
     */
    public GalriVikManager provideGalriVikManager(OkHttpClient baseContext, PreferencesManager preferencesManager) {
        return new OnlineOpeningPresenter(baseContext, preferencesManager);
    }

    public PlacesDataSource providePlacesDataSource(OkHttpClient baseContext, PreferencesManager preferencesManager) {
        return new PlacesRepositoryImpl(baseContext, preferencesManager);
    }

    public SyncListener provideSyncListener(OkHttpClient baseContext, PreferencesManager preferencesManager) {
        // SyncListener is implemented here by RoomStatusRepository.
        return new RoomStatusRepository(baseContext, preferencesManager);
    }

    public ServicesDataSource provideServicesContract(OkHttpClient baseContext, PreferencesManager preferencesManager, ServiceTypeMapper serviceTypeMapper) {
        // The ServiceTypeMapper passed in goes to ServicesRepository together with the client and
        // the preferences.
        return new ServicesRepository(baseContext, preferencesManager, serviceTypeMapper);
    }

    public PermissionRepository providePermissionRepository(OkHttpClient baseContext, TrackerMapper trackerMapper, PreferencesManager preferencesManager) {
        // Builds the fully qualified tracker.TrackerRepository, not the
        // app.tracker.TrackerRepository used by other bindings. The mapper sits between the client
        // and the preferences in both parameter lists.
        return new tracker.TrackerRepository(baseContext, trackerMapper, preferencesManager);
    }

    public UnregisterData provideUnregisterData(OkHttpClient baseContext, PreferencesManager preferencesManager) {
        return new UnregisterDataImpl(baseContext, preferencesManager);
    }

    public VersionControl provideVersionControl(OkHttpClient baseContext) {
        // Like BraririoApiClient, VersionControlImpl takes only the client and no preferences.
        return new VersionControlImpl(baseContext);
    }
}
