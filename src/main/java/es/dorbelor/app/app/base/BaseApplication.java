package es.dorbelor.app.app.base;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;

import app.di.AppModule;
import app.facility.Facility;
import app.injection2.AppComponent;
import app.injection2.DaggerAppComponent;
import app.navigation.Navigator;

import es.dorbelor.app.BaseDatos.Models.Action;
import es.dorbelor.app.BaseDatos.Models.Building;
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
import es.dorbelor.app.BaseDatos.Models.Service;
import es.dorbelor.app.BaseDatos.Models.ServiceType;
import es.dorbelor.app.BaseDatos.Models.TimePeriods;

/**
 * The application: opens the local database and builds the application's object graph, which
 * sets the navigator here.
 */
public class BaseApplication extends Application {

    public static final String DATABASE_NAME = "LockUp.db";

    public Navigator navigator;

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(new Configuration.Builder(this)
                .setDatabaseName(DATABASE_NAME)
                .addModelClasses(Building.class, Device.class, Permission.class, PermissionDevice.class,
                        Action.class, CheckIn.class, ContractedService.class, ManufacturerAssaAbloy.class,
                        NotificationDevice.class, Opening.class, Places.class, PlacesType.class,
                        ServiceType.class, Service.class, TimePeriods.class, Facility.class)
                .create());
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        appComponent.inject(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
