/*
 * Wires the door-opening fragment's dependencies by hand from its activity component. It reads the
 * shared app-level objects (context, preferences, door opener, executors) once, builds the
 * repositories, services and use case from them, and hands the results to OpenFragmentInjector.
 * The single static track call sets the presenter, then the session, then the navigator slot. Each
 * call builds new service, UseCaseModule and StorageModule instances, so nothing is reused across
 * calls.
 */
package es.dorbelor.app.ui.open.view;

import android.content.Context;

import app.di.StorageModule;
import app.di.UseCaseModule;
import app.injection2.AppComponent;
import app.injection2.DaggerActivityComponent;
import app.openui.OpenFragmentInjector;
import es.dorbelor.app.app.base.FragmentComponent;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import lockup.ble.DoorOpener;
import openingsource.RfInterface;

/**
 * Injects the door-opening screen: its presenter, permission helper and camera view model factory.
 */
public final class FragmentTracker {

    private FragmentTracker() {
    }

    public static void track(OpenFragment fragment) {
        DaggerActivityComponent.ActivityComponentImpl component = FragmentComponent.activityComponent(fragment);
        AppComponent app = component.appComponent;
        Context context = app.context();
        PreferencesManager prefs = component.preferencesManager();
        DoorOpener doorOpener = app.dataManager();
        // One opening source is built here and shared by the open service, the reservation service
        // and the message store, so all three see the same instance.
        RfInterface openingSource = component.featureRepositoryModule.provideOpeningSource(app.baseContext(), prefs);
        app.di.ServiceProvidersModule services = component.serviceProvidersModule;
        // The same sync listener goes to both the open repository and the booking service.
        app.callbacks.SyncListener sync = component.featureRepositoryModule.provideSyncListener(app.baseContext(), prefs);
        // The door opener reaches the presenter directly and also through the open repository,
        // booking service and open service. The use case joins the open service with the
        // reservation service.
        OpenFragmentInjector.setPresenter(fragment, component.presenterModule.provideOpenPresenter(app.navigator(), prefs,
                services.provideOpenRepository(app.threadExecutor(), app.postExecutionThread(), context, prefs, sync, doorOpener),
                services.provideBookingService(app.threadExecutor(), app.postExecutionThread(), context, prefs, sync, doorOpener),
                doorOpener, app.brimenoDeviceCallbacks(), app.lockerManager(), app.hardwareController(), context,
                new UseCaseModule().provideUseCase(
                        services.provideOpenService(app.threadExecutor(), app.postExecutionThread(), context, prefs, doorOpener,
                                openingSource, services.provideServiceDetailService(context, prefs)),
                        services.provideMyReservationService(app.threadExecutor(), app.postExecutionThread(), context, prefs, openingSource)),
                component.featureRepositoryModule.provideGalriVikManager(app.baseContext(), prefs),
                services.provideMessageStore(app.threadExecutor(), app.postExecutionThread(), openingSource),
                component.databaseProvider()));
        // The session is the activity component's API client.
        OpenFragmentInjector.setSession(fragment, component.apiClient());
        // The value passed as the navigator is the sync manager that StorageModule builds from a
        // settings service (backed by the check-in REST client) and the preferences.
        OpenFragmentInjector.setNavigator(fragment, new StorageModule().provideSyncManager(
                services.provideSettingsService(app.threadExecutor(), app.postExecutionThread(), component.checkinRest()), prefs));
    }
}
