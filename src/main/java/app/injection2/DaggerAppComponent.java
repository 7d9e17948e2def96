/*
 * Builds the application-wide injection graph from a required AppModule and default feature,
 * service and repository modules. initialize wires a Provider per dependency once. It wraps the
 * long-lived ones (navigator, executors, OkHttpClient, door opener, scan callbacks, hardware and
 * locker chains) in DoubleCheck, so each is created on its first get() and then reused. The rest
 * are plain factory providers with no caching here. The accessors call get() on those providers,
 * and child components read shared objects through them.
 */
package app.injection2;

import android.app.Application;
import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import es.dorbelor.app.app.base.BaseApplication;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

import app.brimeno.ble.BrimenoScanListener;
import app.brimeno.ble.BrimenoScanView;

import app.di.CheckinSourceFactory;
import app.di.SessionManagerFactory;
import app.di.ApiClientFactory;
import app.di.AppModule;
import app.di.AppModule2;
import app.di.ApplicationFactory;
import app.di.ScheduleFactory;
import app.di.ContextFactory;
import app.di.SessionStoreFactory;
import app.di.RepositoryModule;
import app.di.FeatureRepositoryModule;
import app.di.AccountServiceFactory;
import app.di.DataSourceFactory2;
import app.di.DatabaseFactory;
import app.di.DatabaseFactory2;
import app.di.LinkerFactory;
import app.di.ConfigFactory;
import app.di.NavigatorFactory;
import app.di.CacheFactory;
import app.di.ClientFactory;
import app.di.UserServiceFactory;
import app.di.RemoteRepositoryFactory;
import app.di.PreferencesProviderFactory;
import app.di.ReservationSourceFactory;
import app.di.ServiceProvidersModule;
import app.di.LocalRepositoryFactory;

import cache.CacheStore;
import app.battery.BatteryUpdater;
import app.openings.FeedbackSender;
import app.openings.OpeningRequester;
import permission.PermissionRequester;
import application.BaseApplication_MembersInjector;
import lockup.ble.DoorOpener;
import app.executor.MainThreadExecutor;
import app.executor.InteractorExecutor;
import app.unlock.KeySyncer;
import app.unlock.KeySync;
import app.unlock.ReaderConnection;
import app.sollavia.AccessDataUpdater;
import app.sollavia.SollaviaController;
import app.sollavia.SollaviaApiFactory;
import app.navigation.Navigator;
import openingsource.RfInterface;

public final class DaggerAppComponent {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * AppModule is the only required module and the only one with a setter. The others are public
     * fields that build() fills with new instances when left null.
     */
    public static final class Builder {
        public AppModule appModule;
        public FeatureRepositoryModule featureRepositoryModule;
        public AppModule2 appModule2;
        public ServiceProvidersModule serviceProvidersModule;
        public RepositoryModule repositoryModule;

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * The requirement check runs first, so a missing AppModule throws IllegalStateException
         * before any default module is created.
         */
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            if (featureRepositoryModule == null) {
                featureRepositoryModule = new FeatureRepositoryModule();
            }
            if (appModule2 == null) {
                appModule2 = new AppModule2();
            }
            if (serviceProvidersModule == null) {
                serviceProvidersModule = new ServiceProvidersModule();
            }
            if (repositoryModule == null) {
                repositoryModule = new RepositoryModule();
            }
            return new AppComponentImpl(appModule, featureRepositoryModule, appModule2, serviceProvidersModule,
                    repositoryModule);
        }

        public Builder() {}
    }

    /**
     * Only appModule is kept as a field, because context() and application() call its factories on
     * each request. The other modules survive only inside the factories that captured them during
     * initialize.
     */
    public static final class AppComponentImpl implements AppComponent {
        public Provider<Navigator> navigatorProvider;
        public Provider<InteractorExecutor> threadExecutorProvider;
        public Provider<MainThreadExecutor> postExecutionThreadProvider;
        public Provider<Context> contextProvider;
        public Provider<OkHttpClient> baseContextProvider;
        public Provider<PreferencesManager> preferencesManagerProvider;
        public Provider<RfInterface> remoteApiProvider;
        public Provider<OpeningRequester> openingRequesterProvider;
        public Provider<BatteryUpdater> accountApiProvider;
        public Provider<CacheStore> accountInteractorProvider;
        public Provider<FeedbackSender> feedbackSenderProvider;
        public Provider<PermissionRequester> apiClientProvider;
        public Provider<DoorOpener> dataManagerProvider;
        public Provider<BrimenoScanView> brimenoScanViewProvider;
        public Provider<BrimenoScanListener> brimenoDeviceCallbacksProvider;
        public Provider<ReaderConnection> hardwareScannerProvider;
        public Provider<KeySyncer> hardwareConnectionProvider;
        public Provider<KeySync> hardwareControllerProvider;
        public Provider<SollaviaApiFactory> lockerStorageProvider;
        public Provider<SollaviaController> lockerRepositoryProvider;
        public Provider<AccessDataUpdater> lockerManagerProvider;
        public final AppComponentImpl appComponentImpl = this;
        public final AppModule appModule;

        /**
         * Not cached: every call goes back to ContextFactory with appModule.
         */
        @Override
        public Context context() {
            return ContextFactory.provide(appModule);
        }

        @Override
        public Application application() {
            return ApplicationFactory.provide(appModule);
        }

        /**
         * Accessors backed by DoubleCheck providers return the same instance on every call once
         * the first call has created it.
         */
        @Override
        public DoorOpener dataManager() {
            return dataManagerProvider.get();
        }

        @Override
        public KeySync hardwareController() {
            return hardwareControllerProvider.get();
        }

        @Override
        public Navigator navigator() {
            return navigatorProvider.get();
        }

        @Override
        public InteractorExecutor threadExecutor() {
            return threadExecutorProvider.get();
        }

        @Override
        public MainThreadExecutor postExecutionThread() {
            return postExecutionThreadProvider.get();
        }

        @Override
        public void inject(BaseApplication application) {
            injectBaseApplication(application);
        }

        @Override
        public BrimenoScanListener brimenoDeviceCallbacks() {
            return brimenoDeviceCallbacksProvider.get();
        }

        @Override
        public AccessDataUpdater lockerManager() {
            return lockerManagerProvider.get();
        }

        @Override
        public ReaderConnection hardwareScanner() {
            return hardwareScannerProvider.get();
        }

        @Override
        public OkHttpClient baseContext() {
            return baseContextProvider.get();
        }

        /**
         * Providers are assigned in dependency order because each factory captures the Provider
         * objects it is given. For example, preferencesManagerProvider needs contextProvider, and
         * remoteApiProvider needs both baseContextProvider and preferencesManagerProvider. Whether
         * a line uses DoubleCheck.provider decides whether that dependency is shared app-wide.
         */
        public final void initialize(AppModule appModuleParam, FeatureRepositoryModule featureRepositoryModuleParam,
                AppModule2 appModule2Param, ServiceProvidersModule serviceProvidersModuleParam,
                RepositoryModule repositoryModuleParam) {
            navigatorProvider = DoubleCheck.provider(NavigatorFactory.create(appModuleParam));
            threadExecutorProvider = DoubleCheck.provider(LocalRepositoryFactory.create(repositoryModuleParam));
            postExecutionThreadProvider = DoubleCheck.provider(RemoteRepositoryFactory.create(repositoryModuleParam));
            // Not memoized, so each get() asks appModule for the context again.
            contextProvider = ContextFactory.create(appModuleParam);
            baseContextProvider = DoubleCheck.provider(ScheduleFactory.create(appModuleParam));
            // This provider and the remote, opening, account, feedback and apiClient providers
            // after it are unwrapped, so each get() goes through the factory again.
            preferencesManagerProvider = PreferencesProviderFactory.create(appModule2Param, contextProvider);
            remoteApiProvider = ReservationSourceFactory.create(featureRepositoryModuleParam, baseContextProvider,
                    preferencesManagerProvider);
            openingRequesterProvider = UserServiceFactory.create(serviceProvidersModuleParam,
                    threadExecutorProvider, postExecutionThreadProvider, remoteApiProvider);
            accountApiProvider = CheckinSourceFactory.create(featureRepositoryModuleParam, baseContextProvider,
                    preferencesManagerProvider);
            accountInteractorProvider = SessionManagerFactory.create(serviceProvidersModuleParam, contextProvider,
                    preferencesManagerProvider, accountApiProvider);
            feedbackSenderProvider = AccountServiceFactory.create(serviceProvidersModuleParam, threadExecutorProvider,
                    postExecutionThreadProvider, remoteApiProvider);
            apiClientProvider = ApiClientFactory.create(appModule2Param, contextProvider);
            // The cached DoorOpener keeps the OpeningRequester, CacheStore, FeedbackSender
            // and PermissionRequester resolved on its first get().
            dataManagerProvider = DoubleCheck.provider(SessionStoreFactory.create(appModuleParam, contextProvider,
                    openingRequesterProvider, accountInteractorProvider, feedbackSenderProvider, apiClientProvider));
            // The scan view is cached on its own and then handed to the scan-callbacks factory, so
            // the callbacks are built around that single view.
            brimenoScanViewProvider = DoubleCheck.provider(ClientFactory.create(appModuleParam));
            brimenoDeviceCallbacksProvider = DoubleCheck.provider(CacheFactory.create(appModuleParam,
                    contextProvider, apiClientProvider, brimenoScanViewProvider));
            // Hardware chain: scanner, then connection, then controller, each memoized, so the
            // connection is built over the same scanner that hardwareScanner() returns.
            hardwareScannerProvider = DoubleCheck.provider(DatabaseFactory2.create(appModuleParam,
                    contextProvider));
            hardwareConnectionProvider = DoubleCheck.provider(DataSourceFactory2.create(appModuleParam,
                    hardwareScannerProvider));
            hardwareControllerProvider = DoubleCheck.provider(DatabaseFactory.create(appModuleParam,
                    contextProvider, hardwareConnectionProvider));
            // The locker chain follows the same pattern: storage, then repository (which also
            // takes apiClientProvider), then manager. The three-argument ApiClientFactory.create
            // is a different overload from the one used for apiClientProvider.
            lockerStorageProvider = DoubleCheck.provider(ConfigFactory.create(appModuleParam, contextProvider));
            lockerRepositoryProvider = DoubleCheck.provider(LinkerFactory.create(appModuleParam,
                    lockerStorageProvider, apiClientProvider));
            lockerManagerProvider = DoubleCheck.provider(ApiClientFactory.create(appModuleParam, contextProvider,
                    lockerRepositoryProvider));
        }

        /**
         * Gives the application the memoized navigator, the same instance navigator() returns.
         */
        public final BaseApplication injectBaseApplication(BaseApplication application) {
            BaseApplication_MembersInjector.injectNavigator(application, navigatorProvider.get());
            return application;
        }

        /**
         * initialize runs inside the constructor, so every provider is assigned before build()
         * returns the component.
         */
        public AppComponentImpl(AppModule appModule, FeatureRepositoryModule featureRepositoryModule,
                AppModule2 appModule2, ServiceProvidersModule serviceProvidersModule, RepositoryModule repositoryModule) {
            this.appModule = appModule;
            initialize(appModule, featureRepositoryModule, appModule2, serviceProvidersModule, repositoryModule);
        }
    }
}
