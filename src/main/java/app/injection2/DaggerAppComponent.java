package app.injection2;

import android.app.Application;
import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import es.dorbelor.app.app.base.BaseApplication;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

import lock.OnityDeviceCallbacks;
import app.brimeno.ble.BrimenoScanView;

import app.di.AccountApiFactory;
import app.di.AccountInteractorFactory;
import app.di.ApiClientFactory;
import app.di.AppModule;
import app.di.AppModule2;
import app.di.ApplicationFactory;
import app.di.BaseContextFactory;
import app.di.ContextFactory;
import app.di.DataManagerFactory;
import app.di.ExecutorModule;
import app.di.FeatureRepositoryModule;
import app.di.FeedbackSenderFactory;
import app.di.HardwareConnectionFactory;
import app.di.HardwareControllerFactory;
import app.di.HardwareScannerFactory;
import app.di.LockerManagerFactory;
import app.di.LockerRepositoryFactory;
import app.di.LockerStorageFactory;
import app.di.NavigatorFactory;
import app.di.BrimenoDeviceCallbacksFactory;
import app.di.BrimenoScanViewFactory;
import app.di.OpeningRequesterFactory;
import app.di.PostExecutionThreadFactory;
import app.di.PreferencesProviderFactory;
import app.di.RemoteApiFactory;
import app.di.ServiceProvidersModule;
import app.di.ThreadExecutorFactory;

import account.AccountInteractor;
import accountapi.AccountApi;
import app.openings.FeedbackSender;
import app.openings.OpeningRequester;
import apiclient.ApiClient;
import application.BaseApplication_MembersInjector;
import data.DataManager;
import app.executor.MainThreadExecutor;
import app.executor.InteractorExecutor;
import hardware.HardwareConnection;
import hardware.HardwareController;
import hardware.HardwareScanner;
import locker.LockerManager;
import locker.LockerRepository;
import locker.LockerStorage;
import navigation.Navigator;
import remoteapi.RemoteApi;

/**
 * Root graph for the application. Activity and receiver components read its accessors for context,
 * navigator, executors and the shared hardware objects.
 */
public final class DaggerAppComponent {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only appModule is required. The other modules default to new instances when left null.
     */
    public static final class Builder {
        public AppModule appModule;
        public FeatureRepositoryModule featureRepositoryModule;
        public AppModule2 appModule2;
        public ServiceProvidersModule serviceProvidersModule;
        public ExecutorModule executorModule;

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            // Checked before any default module is created. A missing appModule throws
            // IllegalStateException and leaves the other fields untouched.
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
            if (executorModule == null) {
                executorModule = new ExecutorModule();
            }
            return new AppComponentImpl(appModule, featureRepositoryModule, appModule2, serviceProvidersModule,
                    executorModule);
        }

        public Builder() {}
    }

    /**
     * Providers wrapped in DoubleCheck return one instance for the life of this component, created
     * on first get(). The others run their provide method on every get().
     */
    public static final class AppComponentImpl implements AppComponent {
        public Provider<Navigator> navigatorProvider;
        public Provider<InteractorExecutor> threadExecutorProvider;
        public Provider<MainThreadExecutor> postExecutionThreadProvider;
        public Provider<Context> contextProvider;
        public Provider<OkHttpClient> baseContextProvider;
        public Provider<PreferencesManager> preferencesManagerProvider;
        public Provider<RemoteApi> remoteApiProvider;
        public Provider<OpeningRequester> openingRequesterProvider;
        public Provider<AccountApi> accountApiProvider;
        public Provider<AccountInteractor> accountInteractorProvider;
        public Provider<FeedbackSender> feedbackSenderProvider;
        public Provider<ApiClient> apiClientProvider;
        public Provider<DataManager> dataManagerProvider;
        public Provider<BrimenoScanView> brimenoScanViewProvider;
        public Provider<OnityDeviceCallbacks> brimenoDeviceCallbacksProvider;
        public Provider<HardwareScanner> hardwareScannerProvider;
        public Provider<HardwareConnection> hardwareConnectionProvider;
        public Provider<HardwareController> hardwareControllerProvider;
        public Provider<LockerStorage> lockerStorageProvider;
        public Provider<LockerRepository> lockerRepositoryProvider;
        public Provider<LockerManager> lockerManagerProvider;
        public final AppComponentImpl appComponentImpl = this;
        public final AppModule appModule;

        /**
         * Calls the module directly on each call rather than going through contextProvider.
         */
        @Override
        public Context context() {
            return ContextFactory.provideContext(appModule);
        }

        @Override
        public Application application() {
            return ApplicationFactory.provideApplication(appModule);
        }

        @Override
        public DataManager dataManager() {
            return dataManagerProvider.get();
        }

        @Override
        public HardwareController hardwareController() {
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
        public OnityDeviceCallbacks brimenoDeviceCallbacks() {
            return brimenoDeviceCallbacksProvider.get();
        }

        @Override
        public LockerManager lockerManager() {
            return lockerManagerProvider.get();
        }

        @Override
        public HardwareScanner hardwareScanner() {
            return hardwareScannerProvider.get();
        }

        @Override
        public OkHttpClient baseContext() {
            return baseContextProvider.get();
        }

        public final void initialize(AppModule appModuleParam, FeatureRepositoryModule featureRepositoryModuleParam,
                AppModule2 appModule2Param, ServiceProvidersModule serviceProvidersModuleParam,
                ExecutorModule executorModuleParam) {
            // Scoped, so the navigator set on BaseApplication is the same object that activity
            // components fetch through navigator().
            navigatorProvider = DoubleCheck.provider(NavigatorFactory.create(appModuleParam));
            threadExecutorProvider = DoubleCheck.provider(ThreadExecutorFactory.create(executorModuleParam));
            postExecutionThreadProvider = DoubleCheck.provider(PostExecutionThreadFactory.create(executorModuleParam));
            // Unscoped, as are preferencesManagerProvider, remoteApiProvider, the account and
            // feedback providers and apiClientProvider. Every get() asks the module again.
            contextProvider = ContextFactory.create(appModuleParam);
            baseContextProvider = DoubleCheck.provider(BaseContextFactory.create(appModuleParam));
            preferencesManagerProvider = PreferencesProviderFactory.create(appModule2Param, contextProvider);
            remoteApiProvider = RemoteApiFactory.create(featureRepositoryModuleParam, baseContextProvider,
                    preferencesManagerProvider);
            openingRequesterProvider = OpeningRequesterFactory.create(serviceProvidersModuleParam,
                    threadExecutorProvider, postExecutionThreadProvider, remoteApiProvider);
            accountApiProvider = AccountApiFactory.create(featureRepositoryModuleParam, baseContextProvider,
                    preferencesManagerProvider);
            accountInteractorProvider = AccountInteractorFactory.create(serviceProvidersModuleParam, contextProvider,
                    preferencesManagerProvider, accountApiProvider);
            feedbackSenderProvider = FeedbackSenderFactory.create(serviceProvidersModuleParam, threadExecutorProvider,
                    postExecutionThreadProvider, remoteApiProvider);
            apiClientProvider = ApiClientFactory.create(appModule2Param, contextProvider);
            // The cached DataManager keeps the OpeningRequester, AccountInteractor, FeedbackSender
            // and ApiClient resolved on its first get().
            dataManagerProvider = DoubleCheck.provider(DataManagerFactory.create(appModuleParam, contextProvider,
                    openingRequesterProvider, accountInteractorProvider, feedbackSenderProvider, apiClientProvider));
            brimenoScanViewProvider = DoubleCheck.provider(BrimenoScanViewFactory.create(appModuleParam));
            brimenoDeviceCallbacksProvider = DoubleCheck.provider(BrimenoDeviceCallbacksFactory.create(appModuleParam,
                    contextProvider, apiClientProvider, brimenoScanViewProvider));
            // Scanner, connection and controller are each cached, so the controller and the
            // connection both work over the one shared scanner.
            hardwareScannerProvider = DoubleCheck.provider(HardwareScannerFactory.create(appModuleParam,
                    contextProvider));
            hardwareConnectionProvider = DoubleCheck.provider(HardwareConnectionFactory.create(appModuleParam,
                    hardwareScannerProvider));
            hardwareControllerProvider = DoubleCheck.provider(HardwareControllerFactory.create(appModuleParam,
                    contextProvider, hardwareConnectionProvider));
            lockerStorageProvider = DoubleCheck.provider(LockerStorageFactory.create(appModuleParam, contextProvider));
            lockerRepositoryProvider = DoubleCheck.provider(LockerRepositoryFactory.create(appModuleParam,
                    lockerStorageProvider, apiClientProvider));
            lockerManagerProvider = DoubleCheck.provider(LockerManagerFactory.create(appModuleParam, contextProvider,
                    lockerRepositoryProvider));
        }

        /**
         * Sets the navigator on the application and returns the application for chaining.
         */
        public final BaseApplication injectBaseApplication(BaseApplication application) {
            BaseApplication_MembersInjector.injectNavigator(application, navigatorProvider.get());
            return application;
        }

        public AppComponentImpl(AppModule appModule, FeatureRepositoryModule featureRepositoryModule,
                AppModule2 appModule2, ServiceProvidersModule serviceProvidersModule, ExecutorModule executorModule) {
            // Only appModule is kept as a field. The other modules are reachable only through the
            // providers built in initialize().
            this.appModule = appModule;
            initialize(appModule, featureRepositoryModule, appModule2, serviceProvidersModule, executorModule);
        }
    }
}
