/*
 * Sets up the process once in onCreate, in order: Firebase, then the ActiveAndroid database with
 * its model tables, then the BLE scanner, and finally the Dagger graph, which injects this object.
 * The same object then serves two lock vendor interfaces: the reader methods fetch handles from
 * the lock SDK's singleton on every call, and createApi reuses or starts the process-wide session.
 */
package es.dorbelor.app.app.base;

import app.brimeno.ble.BrimenoScanner;
import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.google.firebase.FirebaseApp;
import com.telmerex.mobile.sdk.api.exception.SdkException;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

import app.di.AppModule;
import app.facility.Facility;
import app.injection2.AppComponent;
import app.injection2.DaggerAppComponent;
import app.navigation.Navigator;
import app.sollavia.SollaviaApiFactory;
import app.unlock.ReaderConnection;

import sdk.SdkFactory;
import sdk.SdkSession;

import es.dorbelor.app.BaseDatos.Models.Action;
import es.dorbelor.app.BaseDatos.Models.Battery;
import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.BuildingPlacesType;
import es.dorbelor.app.BaseDatos.Models.BuildingServiceType;
import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.BaseDatos.Models.ContractedService;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.ManufacturerAssaAbloy;
import es.dorbelor.app.BaseDatos.Models.NotificationDevice;
import es.dorbelor.app.BaseDatos.Models.Opening;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.BaseDatos.Models.PermissionDevice;
import es.dorbelor.app.BaseDatos.Models.Places;
import es.dorbelor.app.BaseDatos.Models.PlacesType;
import es.dorbelor.app.BaseDatos.Models.Promo;
import es.dorbelor.app.BaseDatos.Models.Service;
import es.dorbelor.app.BaseDatos.Models.ServiceType;
import es.dorbelor.app.BaseDatos.Models.TimePeriods;
import es.dorbelor.app.app.exception.VendorsException;

/**
 * The application: opens the local database and builds the application's object graph, which
 * sets the navigator here. It hands the lock-reader SDK to the key screens (ReaderConnection) and
 * creates the other vendor's SDK session (SollaviaApiFactory).
 */
public class BaseApplication extends Application implements ReaderConnection, SollaviaApiFactory {

    /**
     * File name of the SQLite database ActiveAndroid opens; another name would open a new, empty
     * database.
     */
    public static final String DATABASE_NAME = "LockUp.db";

    /**
     * Null until appComponent.inject(this) runs at the end of onCreate.
     */
    public Navigator navigator;

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, so Firebase is set up before the database and the object graph.
        FirebaseApp.initializeApp(this);
        // Only the listed model classes become tables; a new model class has to be added to this
        // list.
        ActiveAndroid.initialize(new Configuration.Builder(this)
                .setDatabaseName(DATABASE_NAME)
                .addModelClasses(Building.class, Device.class, Permission.class, PermissionDevice.class,
                        Action.class, CheckIn.class, ContractedService.class, ManufacturerAssaAbloy.class,
                        NotificationDevice.class, Opening.class, Places.class, PlacesType.class,
                        ServiceType.class, Service.class, TimePeriods.class, Facility.class, Battery.class,
                        BuildingPlacesType.class, BuildingServiceType.class, Promo.class)
                .create());
        // Started once the database is open and before the graph is built.
        BrimenoScanner.init(this);
        // The module receives this Application; the graph is built after the database is open, so
        // objects it creates find the tables ready.
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        appComponent.inject(this);
    }

    @Override
    public void onTerminate() {
        // Closes the database opened in onCreate.
        ActiveAndroid.dispose();
        super.onTerminate();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public MobileKeys getMobileKeys() throws VendorsException {
        // Looks up the SDK singleton on every call; a null result becomes VendorsException, so
        // callers handle one kind of failure.
        MobileKeys mobileKeys = MobileKeysApi.getInstance().getMobileKeys();
        if (mobileKeys == null) {
            throw new VendorsException("The reader SDK is not available");
        }
        return mobileKeys;
    }

    @Override
    public ReaderConnectionController getConnectionController() {
        // Returned as the SDK gives it, without the null check that getMobileKeys applies.
        return MobileKeysApi.getInstance().getReaderConnectionController();
    }

    @Override
    public ScanConfiguration getScanConfiguration() {
        return MobileKeysApi.getInstance().getScanConfiguration();
    }

    /**
     * The session is the process-wide one, started once against the SDK backend that the settings
     * app.sdk.url, app.sdk.user and app.sdk.password name; without the location and Bluetooth
     * permissions it is created all the same and its scans find nothing. None while the SDK can't
     * be set up, which SollaviaKeyController retries later.
     */
    @Override
    public SdkSession createApi(boolean hasPermissions) {
        try {
            SdkSession session = SdkFactory.getInstance(this);
            if (!session.isStarted()) {
                // System.getProperty returns null for a property that is not set, and that null is
                // passed on as it is.
                session.updateCard(0, System.getProperty("app.sdk.url"), System.getProperty("app.sdk.user"),
                        System.getProperty("app.sdk.password"));
            }
            return session;
        } catch (SdkException e) {
            return null;
        }
    }
}
