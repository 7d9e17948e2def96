/*
 * Wires the server update service and the push messaging service by hand. Builder collects five
 * modules and the AppComponent. build() creates any module that was not set and then checks that
 * an AppComponent was given. Nothing is cached: each accessor calls its factory again on every
 * use, so a single inject reaches the preferences factory many times. Every value taken from the
 * AppComponent goes through checkNotNullFromComponent, so a null from the parent graph fails at
 * injection time.
 */
package app.injection2;

import android.content.Context;

import app.checkin.upload.CheckInUploadCallbacks;
import app.di.AlarmFactory;
import app.di.AlertSourceFactory;
import app.di.AppModule2;
import app.di.BindingSourceFactory;
import app.di.BookingStoreFactory;
import app.di.CacheSourceFactory;
import app.di.CheckinRestFactory;
import app.di.CheckinSourceFactory;
import app.di.ConfigProviderFactory;
import app.di.DataModule;
import app.di.FeatureRepositoryModule;
import app.di.LocaleSourceFactory;
import app.di.LocationProvider;
import app.di.LocationProviderFactory;
import app.di.NotificationSourceFactory;
import app.di.PreferencesFactory;
import app.di.PreferencesProviderFactory;
import app.di.ProfileStoreFactory;
import app.di.ProviderSourceFactory;
import app.di.PushNotifierFactory;
import app.di.RepositoryProviderFactory;
import app.di.ReservationSourceFactory;
import app.di.RouterFactory;
import app.di.SchedulerFactory;
import app.di.ServiceProvidersModule;
import app.di.SessionManagerFactory;
import app.di.SessionStoreFactory;
import app.di.TicketServiceFactory;
import app.di.UserModule;
import app.di.UserServiceFactory;
import app.injection.ServiceInjector;
import app.injection3.FirebaseServiceInjector;
import app.permission.PermissionRepository;
import app.permission.TrackerDataContract;
import app.services.ServicesRefresher;
import datasource.ServicesDataSource;
import app.tracker.TrackerRepository;
import checkin.CheckInSyncer;
import dagger.internal.Preconditions;
import es.dorbelor.app.app.fcm.MyFirebaseMessagingService;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.service.ServerUpdateService;
import okhttp3.OkHttpClient;

/**
 * Graph for the app's services (the push service and the background sync service), over the
 * application's AppComponent. Built the same way as the activities' graph: each accessor asks its
 * module again, and the app-wide singletons come from the AppComponent.
 */
public final class DaggerServiceComponent {

    /**
     * Only the static builder() is used; the outer class is never instantiated.
     */
    private DaggerServiceComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public AppModule2 appModule2;
        public ServiceProvidersModule serviceProvidersModule;
        public UserModule userModule;
        public FeatureRepositoryModule featureRepositoryModule;
        public DataModule dataModule;
        public AppComponent appComponent;

        /**
         * A null AppComponent fails at once. It is the only requirement that build() checks.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * appComponent must be set; the modules not set default to new instances.
         */
        public ServiceComponentImpl build() {
            if (appModule2 == null) appModule2 = new AppModule2();
            if (serviceProvidersModule == null) serviceProvidersModule = new ServiceProvidersModule();
            if (userModule == null) userModule = new UserModule();
            if (featureRepositoryModule == null) featureRepositoryModule = new FeatureRepositoryModule();
            if (dataModule == null) dataModule = new DataModule();
            // The modules are defaulted before this check, so only a missing AppComponent can make
            // build() throw.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ServiceComponentImpl(appModule2, serviceProvidersModule, userModule, featureRepositoryModule,
                    dataModule, appComponent);
        }
    }

    /**
     * Holds the chosen modules and the AppComponent. Every dependency object is created on demand
     * by the methods below.
     */
    public static final class ServiceComponentImpl {
        public final AppModule2 appModule2;
        public final ServiceProvidersModule serviceProvidersModule;
        public final UserModule userModule;
        public final FeatureRepositoryModule featureRepositoryModule;
        public final DataModule dataModule;
        public final AppComponent appComponent;

        public ServiceComponentImpl(AppModule2 appModule2, ServiceProvidersModule serviceProvidersModule,
                UserModule userModule, FeatureRepositoryModule featureRepositoryModule, DataModule dataModule,
                AppComponent appComponent) {
            this.appModule2 = appModule2;
            this.serviceProvidersModule = serviceProvidersModule;
            this.userModule = userModule;
            this.featureRepositoryModule = featureRepositoryModule;
            this.dataModule = dataModule;
            this.appComponent = appComponent;
        }

        public void inject(ServerUpdateService service) {
            // The repository gets the parent graph's thread executor and post-execution thread,
            // plus a check-in upload client built for this call.
            ServiceInjector.injectRepository(service, LocationProvider.provideUserRepository(serviceProvidersModule,
                    appComponent.threadExecutor(), appComponent.postExecutionThread(), checkinRest()));
            // The cache store receives a battery updater built on the OkHttpClient and on a
            // preferences manager created separately.
            ServiceInjector.injectCache(service, SessionManagerFactory.provideCacheStore(serviceProvidersModule, context(),
                    preferencesManager(), CheckinSourceFactory.provideBatteryUpdater(featureRepositoryModule, baseContext(),
                            preferencesManager())));
            ServiceInjector.injectMapper(service, Preconditions.checkNotNullFromComponent(appComponent.brimenoDeviceCallbacks()));
            // Opening requests use the same two executors as the repository above, over an opening
            // source built on the OkHttpClient.
            ServiceInjector.injectClient(service, UserServiceFactory.provideOpeningRequester(serviceProvidersModule,
                    appComponent.threadExecutor(), appComponent.postExecutionThread(),
                    ReservationSourceFactory.provideOpeningSource(featureRepositoryModule, baseContext(), preferencesManager())));
            // servicesRefresher() is called again inside dataListener() below, so the scheduler
            // and this field each get the result of a separate factory call.
            ServiceInjector.injectCallbacks(service, servicesRefresher());
            ServiceInjector.injectDispatcher(service, TicketServiceFactory.create(serviceProvidersModule, permissionRepository()));
            ServiceInjector.injectSyncHandler(service, Preconditions.checkNotNullFromComponent(appComponent.hardwareController()));
            // checkInSyncer() calls checkinRest() on its own, separately from the upload client
            // used for the repository above.
            ServiceInjector.injectSession(service, checkInSyncer());
            ServiceInjector.injectListener(service, Preconditions.checkNotNullFromComponent(appComponent.lockerManager()));
            ServiceInjector.injectPreferences(service, preferencesManager());
            ServiceInjector.injectTaskRunner(service, trackerDataContract());
            // dataListener() pulls in most other accessors: preferences, refresher, facility
            // repository, syncer, tracker repository and device callbacks.
            ServiceInjector.injectScheduler(service, dataListener());
        }

        public void inject(MyFirebaseMessagingService service) {
            // Both the notification handler and the token registrar come from appModule2, with the
            // context and a preferences manager.
            FirebaseServiceInjector.injectNotificationHandler(service,
                    ConfigProviderFactory.provideAccountStore(appModule2, context(), preferencesManager()));
            FirebaseServiceInjector.injectTokenRegistrar(service,
                    ProfileStoreFactory.provideSessionStore(appModule2, context(), preferencesManager()));
            FirebaseServiceInjector.injectTrackerStore(service, dataListener());
            FirebaseServiceInjector.injectNotificationCenter(service, checkInSyncer());
            FirebaseServiceInjector.injectCleaningTracker(service, AlarmFactory.create(serviceProvidersModule,
                    appComponent.threadExecutor(), appComponent.postExecutionThread(), context()));
            // The router receives the result of PreferencesFactory and the preferences manager,
            // together with the facility repository, the unregister data and the tracker
            // repository.
            FirebaseServiceInjector.injectApiClient(service, RouterFactory.create(serviceProvidersModule, context(),
                    PreferencesFactory.create(appModule2, context()), preferencesManager(),
                    LocaleSourceFactory.provideFacilityRepository(userModule),
                    NotificationSourceFactory.provideUnregisterData(featureRepositoryModule, baseContext(), preferencesManager()),
                    trackerRepository()));
            FirebaseServiceInjector.injectTrackerSyncer(service, trackerDataContract());
            FirebaseServiceInjector.injectPreferencesManager(service, preferencesManager());
            FirebaseServiceInjector.injectSyncManager(service, servicesRefresher());
        }

        /**
         * A null context from the AppComponent throws here.
         */
        public final Context context() {
            return Preconditions.checkNotNullFromComponent(appComponent.context());
        }

        /**
         * Returns the AppComponent's OkHttpClient, which the featureRepositoryModule factories
         * here receive.
         */
        public final OkHttpClient baseContext() {
            return Preconditions.checkNotNullFromComponent(appComponent.baseContext());
        }

        /**
         * Not cached: each call goes to the factory again with appModule2 and the context.
         */
        public final PreferencesManager preferencesManager() {
            return PreferencesProviderFactory.providePreferencesManager(appModule2, context());
        }

        public final TrackerRepository trackerRepository() {
            return SessionStoreFactory.provideTrackerRepository(userModule, preferencesManager());
        }

        /**
         * Built from the OkHttpClient, a tracker mapper from dataModule, and preferences.
         */
        public final PermissionRepository permissionRepository() {
            return CacheSourceFactory.providePermissionRepository(featureRepositoryModule, baseContext(),
                    ProviderSourceFactory.provideTrackerMapper(dataModule), preferencesManager());
        }

        /**
         * Receives the check-in listener from dataModule, along with the OkHttpClient and
         * preferences.
         */
        public final CheckInUploadCallbacks checkinRest() {
            return CheckinRestFactory.provideCheckInUploadCallbacks(featureRepositoryModule, baseContext(),
                    preferencesManager(), RepositoryProviderFactory.provideCheckInListener(dataModule));
        }

        public final ServicesDataSource servicesContract() {
            return AlertSourceFactory.provideServicesContract(featureRepositoryModule, baseContext(), preferencesManager(),
                    BindingSourceFactory.provideServiceTypeMapper(dataModule));
        }

        /**
         * The refresher gets the context and a services data source created for this call.
         */
        public final ServicesRefresher servicesRefresher() {
            return PushNotifierFactory.provideServicesRefresher(serviceProvidersModule, context(), servicesContract());
        }

        public final CheckInSyncer checkInSyncer() {
            return LocationProviderFactory.create(serviceProvidersModule, context(), checkinRest());
        }

        /**
         * Combines both executors with newly built tracker and permission repositories and the
         * context.
         */
        public final TrackerDataContract trackerDataContract() {
            return SchedulerFactory.provideReservationRepository(serviceProvidersModule, appComponent.threadExecutor(),
                    appComponent.postExecutionThread(), trackerRepository(), permissionRepository(), context());
        }

        /**
         * Shared by both inject methods. Every call builds its whole tree of dependencies again.
         */
        public final app.sync.DataListener dataListener() {
            return BookingStoreFactory.provideSyncManager(appModule2, context(), preferencesManager(), servicesRefresher(),
                    LocaleSourceFactory.provideFacilityRepository(userModule), checkInSyncer(), trackerRepository(),
                    Preconditions.checkNotNullFromComponent(appComponent.brimenoDeviceCallbacks()));
        }
    }
}
