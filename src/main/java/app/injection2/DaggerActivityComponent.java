/*
 * Builds the activity-level injection graph on top of a parent AppComponent. The Builder fills in
 * default modules and requires the parent. The implementation then hands each screen a presenter
 * assembled on the spot by chaining the provision methods below, which call module factories and
 * AppComponent accessors. Except for the splash presenter, nothing built here is shared between
 * requests. The splash presenter alone comes from a Provider graph wired once in initialize and
 * memoized with DoubleCheck. Every value read from the parent is null-checked where it is used.
 */
package app.injection2;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.info.presenter.InfoPresenter;
import es.dorbelor.app.ui.info.view.InfoActivity;
import es.dorbelor.app.ui.legalinformation.LegalInformationActivity;
import es.dorbelor.app.ui.loader.presenter.LoaderPresenter;
import es.dorbelor.app.ui.loader.view.LoaderActivity;
import es.dorbelor.app.ui.login.presenter.RegisterPresenter;
import es.dorbelor.app.ui.login.view.RegisterActivity;
import es.dorbelor.app.ui.main.presenter.MainPresenter;
import es.dorbelor.app.ui.main.view.MainActivity;
import es.dorbelor.app.ui.messages.presenter.MessagesPresenter;
import es.dorbelor.app.ui.messages.view.MessagesActivity;
import es.dorbelor.app.ui.placesnew.placesdetailnew.presenter.PlacesInfoPresenter;
import es.dorbelor.app.ui.placesnew.placesdetailnew.view.PlacesInfo;
import es.dorbelor.app.ui.reservation.presenter.MyReservationPresenter;
import es.dorbelor.app.ui.reservation.view.ContainerMyReservation;
import es.dorbelor.app.ui.servicesnew.servicedetail.view.ServiceDetalActivity;
import es.dorbelor.app.ui.servicesnew.servicedetail.view.presenter.ServiceDetailPresenter;
import es.dorbelor.app.ui.signature.presenter.SignaturePresenter;
import es.dorbelor.app.ui.signature.view.SignatureActivity;
import es.dorbelor.app.ui.splash.presenter.SplashPresenter;
import es.dorbelor.app.ui.splash.view.SplashScreenActivity;
import es.dorbelor.app.ui.tutorial.presenter.TutorialPresenter;
import es.dorbelor.app.ui.tutorial.view.TutorialActivity;

import app.brimeno.ble.BrimenoScanListener;

import app.di.AlertSourceFactory;
import app.di.ApiClientFactory;
import app.di.AppModule2;
import app.di.BindingSourceFactory;
import app.di.BookingStoreFactory;
import app.di.CacheSourceFactory;
import app.di.CheckinRestFactory;
import app.di.ConfigProviderFactory;
import app.di.ContextServiceFactory;
import app.di.CoordinatorFactory;
import app.di.DatabaseProviderFactory;
import app.di.DetailSourceFactory;
import app.di.DeviceFactory;
import app.di.FeatureRepositoryModule;
import app.di.FeedFactory;
import app.di.FrameworkError;
import app.di.LocationProvider;
import app.di.HistoryFactory;
import app.di.InfoPresenterFactory;
import app.di.LoaderPresenterFactory;
import app.di.DataModule;
import app.di.LocaleSourceFactory;
import app.di.LocationProviderFactory;
import app.di.MainPresenterFactory;
import app.di.MessagesPresenterFactory;
import app.di.MyReservationPresenterFactory;
import app.di.NotificationSourceFactory;
import app.di.PlacesInfoPresenterFactory;
import app.di.SearchRepositoryFactory;
import app.di.PreferencesFactory;
import app.di.PreferencesProviderFactory;
import app.di.PresenterModule;
import app.di.ProviderSourceFactory;
import app.di.PushNotifierFactory;
import app.di.RegisterPresenterFactory;
import app.di.HttpClientFactory;
import app.di.RepositoryProviderFactory;
import app.di.ReservationFactory;
import app.di.RouterFactory;
import app.di.SchedulerFactory;
import app.di.SearchSourceFactory;
import app.di.ServiceDetailPresenterFactory;
import app.di.ServiceListSourceFactory;
import app.di.ServiceProvidersModule;
import app.di.SessionStoreFactory;
import app.di.SignaturePresenterFactory;
import app.di.SplashPresenterFactory;
import app.di.SyncServiceFactory;
import app.di.TicketServiceFactory;
import app.di.TokenFactory;
import app.di.TokenProviderFactory;
import app.di.TutorialPresenterFactory;
import app.di.UserModule;
import app.di.UserStoreFactory;
import app.di.ViewModelFactory;

import datasource.ServicesDataSource;
import permission.PermissionRequester;
import app.notifications.NotificationDevicesSource;
import app.sync.DataListener;
import app.permission.PermissionRepository;
import app.checkin.upload.CheckInUploadCallbacks;
import app.push.PushRegistrar2;
import links.LinkStore;
import database.DatabaseUpdater;
import lockup.ble.DoorOpener;
import notification2.Notifier;
import placesdata.PlacesDataSource;
import apartment.ApartmentInfoProvider;
import app.executor.MainThreadExecutor;
import app.executor.InteractorExecutor;
import app.checkin.CheckInValidator;
import app.navigation.Navigator;
import app.reset.UnregisterData;
import lanmenex.PlacesRepository;
import building.BuildingImageActions;
import app.services.ServicesRefresher;
import app.services.ServiceUpdater;
import app.version.VersionControl;
import checkin.GuestLookup;
import checkin.CheckInSyncer;
import checkin.CheckInUploader;
import app.reset.TrackerDeleter;
import app.identification.task.IdentificationTask;
import app.tracker.TrackerRepository;
import push.PushIdChecker;
import app.permission.ManufacturerContract;
import app.permission.TrackerDataContract;
import app.permission.Dispatcher;
import app.user.UserInfoRepository;
import app.tracker.TrackerRegistrar;

import infoview.InfoActivity_MembersInjector;
import loaderview.LoaderActivity_MembersInjector;
import loginview.RegisterActivity_MembersInjector;
import mainview.MainActivity_MembersInjector;
import messagesview.MessagesActivity_MembersInjector;
import placesview.PlacesInfo_MembersInjector;
import reservationview.ContainerMyReservation_MembersInjector;
import servicedetailview.ServiceDetalActivity_MembersInjector;
import signatureview.SignatureActivity_MembersInjector;
import splashview.SplashScreenActivity_MembersInjector;
import tutorialview.TutorialActivity_MembersInjector;

/**
 * Holds no state; builder() is the only way in.
 */
public final class DaggerActivityComponent {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the modules and the parent AppComponent. Only appComponent has a setter. The module
     * fields are public and may be assigned directly; otherwise build() creates default instances.
     */
    public static final class Builder {
        public PresenterModule presenterModule;
        public ServiceProvidersModule serviceProvidersModule;
        public AppModule2 appModule2;
        public UserModule userModule;
        public FeatureRepositoryModule featureRepositoryModule;
        public DataModule dataModule;
        public AppComponent appComponent;

        /**
         * Rejects null at once through Preconditions.checkNotNull, so a null parent fails here
         * rather than later in build().
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Module defaults are filled in before the requirement check, but a missing AppComponent
         * still makes checkBuilderRequirement throw IllegalStateException. A Builder may be built
         * again; later builds reuse the module instances created by the first, since the fields
         * are then no longer null.
         */
        public ActivityComponent build() {
            if (presenterModule == null) {
                presenterModule = new PresenterModule();
            }
            if (serviceProvidersModule == null) {
                serviceProvidersModule = new ServiceProvidersModule();
            }
            if (appModule2 == null) {
                appModule2 = new AppModule2();
            }
            if (userModule == null) {
                userModule = new UserModule();
            }
            if (featureRepositoryModule == null) {
                featureRepositoryModule = new FeatureRepositoryModule();
            }
            if (dataModule == null) {
                dataModule = new DataModule();
            }
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ActivityComponentImpl(presenterModule, serviceProvidersModule, appModule2, userModule,
                    featureRepositoryModule, dataModule, appComponent);
        }

        public Builder() {}
    }

    /**
     * Keeps the modules and the parent for the component's lifetime. The Provider fields are wired
     * once in initialize and only feed the memoized splash presenter. Every other object is
     * assembled fresh by the provision methods, which call one another and the parent on every
     * request.
     */
    public static final class ActivityComponentImpl implements ActivityComponent {
        public Provider<Navigator> navigatorProvider;
        public Provider<InteractorExecutor> threadExecutorProvider;
        public Provider<MainThreadExecutor> postExecutionThreadProvider;
        public Provider<Context> contextProvider;
        public Provider<PreferencesManager> preferencesManagerProvider;
        public Provider<PushRegistrar2> configProviderProvider;
        public Provider<PushIdChecker> syncServiceProvider;
        public Provider<UserInfoRepository> userStoreProvider;
        public Provider<TrackerRepository> sessionStoreProvider;
        public Provider<DatabaseUpdater> coordinatorProvider;
        public Provider<DoorOpener> dataManagerProvider;
        public Provider<BrimenoScanListener> brimenoDeviceCallbacksProvider;
        public Provider<OkHttpClient> baseContextProvider;
        public Provider<VersionControl> remoteServiceProvider;
        public Provider<SplashPresenter> splashPresenterProvider;
        public final ActivityComponentImpl activityComponentImpl = this;
        public final PresenterModule presenterModule;
        public final AppComponent appComponent;
        public final AppModule2 appModule2;
        public final ServiceProvidersModule serviceProvidersModule;
        public final UserModule userModule;
        public final FeatureRepositoryModule featureRepositoryModule;
        public final DataModule dataModule;

        /**
         * A new InfoPresenter per call. preferencesManager() is reached three times here:
         * directly, inside device(), and inside ticketService() through cacheSource().
         */
        public final InfoPresenter infoPresenter() {
            return InfoPresenterFactory.create(presenterModule,
                    Preconditions.checkNotNullFromComponent(appComponent.navigator()), device(), preferencesManager(),
                    ticketService());
        }

        /**
         * Runs once from the constructor. Each factory captures the Provider objects passed to it,
         * so a provider must be assigned before any factory that takes it. For example, creating
         * preferencesManagerProvider before contextProvider would hand the factory a null.
         */
        public final void initialize(PresenterModule presenterModuleParam,
                ServiceProvidersModule serviceProvidersModuleParam, AppModule2 appModule2Param,
                UserModule userModuleParam, FeatureRepositoryModule featureRepositoryModuleParam,
                DataModule dataModuleParam, AppComponent appComponentParam) {
            // These adapters ask the parent on each get(), so any caching of navigator, executors
            // and context stays with the AppComponent.
            navigatorProvider = new NavigatorProvider(appComponentParam);
            threadExecutorProvider = new ThreadExecutorProvider(appComponentParam);
            postExecutionThreadProvider = new PostExecutionThreadProvider(appComponentParam);
            contextProvider = new ContextProvider(appComponentParam);
            // This Provider path and the preferencesManager() method below build their
            // PreferencesManager separately; this component does not share an instance between
            // them.
            preferencesManagerProvider = PreferencesProviderFactory.create(appModule2Param, contextProvider);
            configProviderProvider = ConfigProviderFactory.create(appModule2Param, contextProvider,
                    preferencesManagerProvider);
            // syncServiceProvider needs configProviderProvider, which in turn needs
            // preferencesManagerProvider, so both must already be set.
            syncServiceProvider = SyncServiceFactory.create(serviceProvidersModuleParam, threadExecutorProvider,
                    postExecutionThreadProvider, configProviderProvider);
            userStoreProvider = UserStoreFactory.create(userModuleParam, preferencesManagerProvider);
            sessionStoreProvider = SessionStoreFactory.create(userModuleParam, preferencesManagerProvider);
            // CoordinatorFactory takes sessionStoreProvider, which is why the session store is
            // wired first.
            coordinatorProvider = CoordinatorFactory.create(serviceProvidersModuleParam, threadExecutorProvider,
                    postExecutionThreadProvider, sessionStoreProvider, preferencesManagerProvider);
            dataManagerProvider = new DataManagerProvider(appComponentParam);
            brimenoDeviceCallbacksProvider = new BrimenoDeviceCallbacksProvider(appComponentParam);
            baseContextProvider = new BaseContextProvider(appComponentParam);
            // remoteServiceProvider yields a VersionControl built over the OkHttpClient that
            // baseContextProvider pulls from the parent.
            remoteServiceProvider = HttpClientFactory.create(featureRepositoryModuleParam, baseContextProvider);
            // The splash presenter is shared for the lifetime of this component
            splashPresenterProvider = DoubleCheck.provider(SplashPresenterFactory.create(presenterModuleParam,
                    navigatorProvider, syncServiceProvider, userStoreProvider, sessionStoreProvider,
                    coordinatorProvider, preferencesManagerProvider, dataManagerProvider,
                    brimenoDeviceCallbacksProvider, remoteServiceProvider));
        }

        /**
         * Each injectX method writes a presenter into the target and returns the same target. The
         * presenter is built at that moment, so injecting one screen twice gives it two different
         * presenters.
         */
        public final ContainerMyReservation injectContainerMyReservation(ContainerMyReservation reservation) {
            ContainerMyReservation_MembersInjector.injectPresenter(reservation, myReservationPresenter());
            return reservation;
        }

        /**
         * Takes the InfoPresenter assembled in infoPresenter(); see there for how many
         * PreferencesManager requests one injection triggers.
         */
        public final InfoActivity injectInfoActivity(InfoActivity activity) {
            InfoActivity_MembersInjector.injectPresenter(activity, infoPresenter());
            return activity;
        }

        /**
         * The LoaderPresenter here carries a new TrackerRegistrar from loaderViewModel(), the
         * largest local graph in this component.
         */
        public final LoaderActivity injectLoaderActivity(LoaderActivity activity) {
            LoaderActivity_MembersInjector.injectPresenter(activity, loaderPresenter());
            return activity;
        }

        public final MainActivity injectMainActivity(MainActivity activity) {
            MainActivity_MembersInjector.injectPresenter(activity, mainPresenter());
            return activity;
        }

        public final MessagesActivity injectMessagesActivity(MessagesActivity activity) {
            MessagesActivity_MembersInjector.injectPresenter(activity, messagesPresenter());
            return activity;
        }

        public final PlacesInfo injectPlacesInfo(PlacesInfo info) {
            PlacesInfo_MembersInjector.injectPresenter(info, placesInfoPresenter());
            return info;
        }

        public final RegisterActivity injectRegisterActivity(RegisterActivity activity) {
            RegisterActivity_MembersInjector.injectPresenter(activity, registerPresenter());
            return activity;
        }

        public final ServiceDetalActivity injectServiceDetalActivity(ServiceDetalActivity activity) {
            ServiceDetalActivity_MembersInjector.injectPresenter(activity, serviceDetailPresenter());
            return activity;
        }

        public final SignatureActivity injectSignatureActivity(SignatureActivity activity) {
            SignatureActivity_MembersInjector.injectPresenter(activity, signaturePresenter());
            return activity;
        }

        /**
         * Unlike the other screens, the splash screen receives the memoized presenter. Every
         * SplashScreenActivity injected by this component instance shares one SplashPresenter,
         * created on the first injection.
         */
        public final SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity activity) {
            SplashScreenActivity_MembersInjector.injectPresenter(activity, splashPresenterProvider.get());
            return activity;
        }

        public final TutorialActivity injectTutorialActivity(TutorialActivity activity) {
            TutorialActivity_MembersInjector.injectPresenter(activity, tutorialPresenter());
            return activity;
        }

        /**
         * Combines the parent's executors, context, hardwareScanner and scan callbacks with a
         * freshly assembled local graph. Nothing is reused between arguments: sessionStore() is
         * requested directly and again inside scheduler() and bookingStore(), and cacheSource() is
         * built once by history() and once by scheduler(). Arguments are evaluated left to right,
         * so a null from the parent throws NullPointerException before the factory runs.
         */
        public final TrackerRegistrar loaderViewModel() {
            return ViewModelFactory.provideOpeningCoordinator(serviceProvidersModule,
                    Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()),
                    Preconditions.checkNotNullFromComponent(appComponent.context()),
                    Preconditions.checkNotNullFromComponent(appComponent.hardwareScanner()), sessionStore(),
                    history(), scheduler(), guestLookup(), preferencesManager(), apiClient(), bookingStore(),
                    placesSource(), Preconditions.checkNotNullFromComponent(appComponent.brimenoDeviceCallbacks()));
        }

        /**
         * A new LoaderPresenter per call, with a new TrackerRegistrar inside it.
         */
        public final LoaderPresenter loaderPresenter() {
            return LoaderPresenterFactory.create(presenterModule,
                    Preconditions.checkNotNullFromComponent(appComponent.navigator()), loaderViewModel(),
                    preferencesManager(), sessionStore(), databaseProvider());
        }

        /**
         * preferencesHelper() is called directly and again inside router(), so the presenter and
         * its TrackerDeleter get two separately built BuildingImageActions. locationProvider()
         * pulls in a new CheckInUploadCallbacks through checkinRest().
         */
        public final MainPresenter mainPresenter() {
            return MainPresenterFactory.create(presenterModule,
                    Preconditions.checkNotNullFromComponent(appComponent.navigator()), preferencesManager(),
                    preferencesHelper(), router(), Preconditions.checkNotNullFromComponent(appComponent.dataManager()),
                    Preconditions.checkNotNullFromComponent(appComponent.brimenoDeviceCallbacks()), sessionStore(),
                    locationProvider(), Preconditions.checkNotNullFromComponent(appComponent.context()));
        }

        /**
         * The presenter and tokenProvider() each get their own preferencesManager() result, and
         * preferencesHelper() is rebuilt as well.
         */
        public final MessagesPresenter messagesPresenter() {
            return MessagesPresenterFactory.create(presenterModule,
                    Preconditions.checkNotNullFromComponent(appComponent.navigator()), preferencesManager(),
                    tokenProvider(), preferencesHelper());
        }

        /**
         * Depends only on the navigator and preferencesManager(); no check-in or network graph is
         * built for it.
         */
        public final MyReservationPresenter myReservationPresenter() {
            return MyReservationPresenterFactory.provideMyReservationPresenter(presenterModule,
                    Preconditions.checkNotNullFromComponent(appComponent.navigator()), preferencesManager());
        }

        /**
         * Builds a PermissionRepository over the parent's OkHttpClient from baseContext(), a
         * mapper from dataModule, and a PreferencesManager. It is reached through ticketService(),
         * history() and scheduler(), and each of them gets its own instance.
         */
        public final PermissionRepository cacheSource() {
            return CacheSourceFactory.providePermissionRepository(featureRepositoryModule,
                    Preconditions.checkNotNullFromComponent(appComponent.baseContext()),
                    ProviderSourceFactory.provideTrackerMapper(dataModule), preferencesManager());
        }

        /**
         * Each call asks appModule2 for a new PermissionRequester from the parent context; used by
         * loaderViewModel() and registerPresenter().
         */
        public final PermissionRequester apiClient() {
            return ApiClientFactory.provideApiClient(appModule2,
                    Preconditions.checkNotNullFromComponent(appComponent.context()));
        }

        /**
         * Reached only through placesSource(); combines the OkHttpClient with a
         * PreferencesManager.
         */
        public final PlacesDataSource detailSource() {
            return DetailSourceFactory.providePlacesDataSource(featureRepositoryModule,
                    Preconditions.checkNotNullFromComponent(appComponent.baseContext()), preferencesManager());
        }

        /**
         * Evaluates contextService(), the navigator and placesSource() in that order.
         * placesSource() brings its own detailSource() and a config source from dataModule.
         */
        public final PlacesInfoPresenter placesInfoPresenter() {
            return PlacesInfoPresenterFactory.create(presenterModule, contextService(),
                    Preconditions.checkNotNullFromComponent(appComponent.navigator()), placesSource());
        }

        /**
         * Many provision methods call this. Each call goes to the module with the parent's context
         * again, with no caching in this component, and a null context throws NullPointerException
         * here.
         */
        public final PreferencesManager preferencesManager() {
            return PreferencesProviderFactory.providePreferencesManager(appModule2,
                    Preconditions.checkNotNullFromComponent(appComponent.context()));
        }

        /**
         * Only history() uses this; the PushRegistrar2 is built from the context plus a new
         * PreferencesManager.
         */
        public final PushRegistrar2 configProvider() {
            return ConfigProviderFactory.provideAccountStore(appModule2,
                    Preconditions.checkNotNullFromComponent(appComponent.context()), preferencesManager());
        }

        /**
         * apiClient() and sessionStore() are built for this presenter alone, with the context and
         * navigator taken from the parent.
         */
        public final RegisterPresenter registerPresenter() {
            return RegisterPresenterFactory.create(presenterModule,
                    Preconditions.checkNotNullFromComponent(appComponent.context()),
                    Preconditions.checkNotNullFromComponent(appComponent.navigator()), preferencesManager(),
                    apiClient(), sessionStore());
        }

        /**
         * Wraps a new checkinRest() result with the parent's background and main-thread executors
         * plus the context.
         */
        public final CheckInUploader reservationUseCase() {
            return ReservationFactory.create(serviceProvidersModule,
                    Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()),
                    Preconditions.checkNotNullFromComponent(appComponent.context()), checkinRest());
        }

        /**
         * The ActivityComponent inject overrides only delegate to the matching injectX method and
         * drop its return value.
         */
        @Override
        public void inject(ServiceDetalActivity activity) {
            injectServiceDetalActivity(activity);
        }

        /**
         * tokenRegistration() leads to alertSource(), so each detail presenter also brings in a
         * new ServicesDataSource.
         */
        public final ServiceDetailPresenter serviceDetailPresenter() {
            return ServiceDetailPresenterFactory.provideServiceDetailPresenter(presenterModule, preferencesManager(),
                    Preconditions.checkNotNullFromComponent(appComponent.navigator()), tokenRegistration());
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        /**
         * Combines the OkHttpClient, a PreferencesManager and a service-type mapper from
         * dataModule; reached from tokenRegistration() and pushNotifier().
         */
        public final ServicesDataSource alertSource() {
            return AlertSourceFactory.provideServicesContract(featureRepositoryModule,
                    Preconditions.checkNotNullFromComponent(appComponent.baseContext()), preferencesManager(),
                    BindingSourceFactory.provideServiceTypeMapper(dataModule));
        }

        @Override
        public void inject(RegisterActivity activity) {
            injectRegisterActivity(activity);
        }

        /**
         * reservationUseCase(), guestLookup() and feed() each call checkinRest() on their own, so
         * one SignaturePresenter requests three CheckInUploadCallbacks values.
         */
        public final SignaturePresenter signaturePresenter() {
            // Arguments are built left to right: serviceListSource() and reservationUseCase()
            // exist before guestLookup() and feed() are assembled.
            return SignaturePresenterFactory.provideSignaturePresenter(presenterModule, serviceListSource(),
                    reservationUseCase(), preferencesManager(),
                    Preconditions.checkNotNullFromComponent(appComponent.navigator()), guestLookup(), feed());
        }

        @Override
        public void inject(InfoActivity activity) {
            injectInfoActivity(activity);
        }

        /**
         * Supplies the Notifier that loaderPresenter() receives, built from the parent's context
         * on each call.
         */
        public final Notifier databaseProvider() {
            return DatabaseProviderFactory.provideLocationStore(appModule2,
                    Preconditions.checkNotNullFromComponent(appComponent.context()));
        }

        @Override
        public void inject(SignatureActivity activity) {
            injectSignatureActivity(activity);
        }

        /**
         * Each call builds its own TrackerRepository over a new PreferencesManager, so two calls
         * never share an instance through this component.
         */
        public final TrackerRepository sessionStore() {
            return SessionStoreFactory.provideTrackerRepository(userModule, preferencesManager());
        }

        @Override
        public void inject(LoaderActivity activity) {
            injectLoaderActivity(activity);
        }

        /**
         * Needs the context and navigator from the parent plus a PreferencesManager; either parent
         * accessor returning null throws before the presenter exists.
         */
        public final TutorialPresenter tutorialPresenter() {
            return TutorialPresenterFactory.provideTutorialPresenter(presenterModule,
                    Preconditions.checkNotNullFromComponent(appComponent.context()),
                    Preconditions.checkNotNullFromComponent(appComponent.navigator()), preferencesManager());
        }

        @Override
        public void inject(TutorialActivity activity) {
            injectTutorialActivity(activity);
        }

        /**
         * Supplies the UnregisterData that router() needs, built over the OkHttpClient from
         * baseContext().
         */
        public final UnregisterData notificationSource() {
            return NotificationSourceFactory.provideUnregisterData(featureRepositoryModule,
                    Preconditions.checkNotNullFromComponent(appComponent.baseContext()), preferencesManager());
        }

        @Override
        public void inject(LegalInformationActivity activity) {}

        /**
         * A Dispatcher around a new cacheSource(); only infoPresenter() requests it.
         */
        public final Dispatcher ticketService() {
            return TicketServiceFactory.create(serviceProvidersModule, cacheSource());
        }

        @Override
        public void inject(MessagesActivity activity) {
            injectMessagesActivity(activity);
        }

        /**
         * Feeds history(); built like sessionStore(), from userModule and a fresh
         * PreferencesManager.
         */
        public final UserInfoRepository userStore() {
            return UserStoreFactory.provideUserInfoRepository(userModule, preferencesManager());
        }

        @Override
        public void inject(ContainerMyReservation reservation) {
            injectContainerMyReservation(reservation);
        }

        /**
         * A CheckInValidator on the parent's executors over its own checkinRest() result.
         */
        public final CheckInValidator feed() {
            return FeedFactory.create(serviceProvidersModule,
                    Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()), checkinRest());
        }

        @Override
        public void inject(PlacesInfo info) {
            injectPlacesInfo(info);
        }

        /**
         * One call makes four PreferencesManager requests: one direct and one each inside
         * userStore(), configProvider() and cacheSource().
         */
        public final ManufacturerContract history() {
            return HistoryFactory.create(serviceProvidersModule,
                    Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()),
                    Preconditions.checkNotNullFromComponent(appComponent.context()), userStore(), configProvider(),
                    preferencesManager(), cacheSource());
        }

        @Override
        public void inject(SplashScreenActivity activity) {
            injectSplashScreenActivity(activity);
        }

        /**
         * BuildingImageActions from the parent's context; used by mainPresenter(),
         * messagesPresenter(), router() and device().
         */
        public final BuildingImageActions preferencesHelper() {
            return PreferencesFactory.create(appModule2,
                    Preconditions.checkNotNullFromComponent(appComponent.context()));
        }

        /**
         * A CheckInSyncer around a new checkinRest(). Called by mainPresenter() and, through
         * bookingStore(), by loaderViewModel().
         */
        public final CheckInSyncer locationProvider() {
            return LocationProviderFactory.create(serviceProvidersModule,
                    Preconditions.checkNotNullFromComponent(appComponent.context()), checkinRest());
        }

        /**
         * Common leaf of reservationUseCase(), feed(), guestLookup() and locationProvider(). It
         * combines the OkHttpClient from baseContext(), a PreferencesManager and a listener from
         * dataModule, and is rebuilt on each call.
         */
        public final CheckInUploadCallbacks checkinRest() {
            return CheckinRestFactory.provideCheckInUploadCallbacks(featureRepositoryModule,
                    Preconditions.checkNotNullFromComponent(appComponent.baseContext()), preferencesManager(),
                    RepositoryProviderFactory.provideCheckInListener(dataModule));
        }

        /**
         * LinkStore from the parent context; used by placesInfoPresenter() and device().
         */
        public final LinkStore contextService() {
            return ContextServiceFactory.provideLinkStore(appModule2,
                    Preconditions.checkNotNullFromComponent(appComponent.context()));
        }

        /**
         * A ServiceUpdater over a PreferencesManager and a new alertSource().
         */
        public final ServiceUpdater tokenRegistration() {
            return TokenFactory.create(serviceProvidersModule, preferencesManager(), alertSource());
        }

        /**
         * Besides the direct preferencesManager() call, notificationSource() and sessionStore()
         * each add another PreferencesManager request, three in total. The facility repository
         * comes straight from userModule.
         */
        public final TrackerDeleter router() {
            return RouterFactory.create(serviceProvidersModule,
                    Preconditions.checkNotNullFromComponent(appComponent.context()), preferencesHelper(),
                    preferencesManager(), LocaleSourceFactory.provideFacilityRepository(userModule), notificationSource(),
                    sessionStore());
        }

        /**
         * The DataListener pulls in pushNotifier() and through it alertSource(),
         * locationProvider() and through it checkinRest(), plus sessionStore() and the parent's
         * scan callbacks.
         */
        public final DataListener bookingStore() {
            return BookingStoreFactory.provideSyncManager(appModule2,
                    Preconditions.checkNotNullFromComponent(appComponent.context()), preferencesManager(),
                    pushNotifier(), LocaleSourceFactory.provideFacilityRepository(userModule), locationProvider(),
                    sessionStore(), Preconditions.checkNotNullFromComponent(appComponent.brimenoDeviceCallbacks()));
        }

        /**
         * An ApartmentInfoProvider from preferencesManager(), preferencesHelper(),
         * contextService() and the parent context; only infoPresenter() asks for it.
         */
        public final ApartmentInfoProvider device() {
            return DeviceFactory.create(serviceProvidersModule, preferencesManager(), preferencesHelper(),
                    contextService(), Preconditions.checkNotNullFromComponent(appComponent.context()));
        }

        /**
         * A GuestLookup on the parent's executors over its own checkinRest(); used by
         * loaderViewModel() and signaturePresenter().
         */
        public final GuestLookup guestLookup() {
            return LocationProvider.provideUserRepository(serviceProvidersModule,
                    Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()), checkinRest());
        }

        /**
         * The requester comes from featureRepositoryModule alone, so no PreferencesManager is
         * built for this IdentificationTask.
         */
        public final IdentificationTask serviceListSource() {
            return ServiceListSourceFactory.provideMessagesRepository(serviceProvidersModule,
                    Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()),
                    FrameworkError.provideIdentificationRequester(featureRepositoryModule));
        }

        /**
         * A NotificationDevicesSource over a new PreferencesManager; only messagesPresenter() asks
         * for it.
         */
        public final NotificationDevicesSource tokenProvider() {
            return TokenProviderFactory.provideTutorialRepository(serviceProvidersModule, preferencesManager());
        }

        /**
         * Used by loaderViewModel() and placesInfoPresenter(); each gets a separate
         * PlacesRepository and detailSource().
         */
        public final PlacesRepository placesSource() {
            return SearchRepositoryFactory.providePlacesRepository(serviceProvidersModule, preferencesManager(),
                    detailSource(), SearchSourceFactory.provideConfigSource(dataModule));
        }

        /**
         * A ServicesRefresher over the parent context and a new alertSource(); reached from
         * bookingStore().
         */
        public final ServicesRefresher pushNotifier() {
            return PushNotifierFactory.provideServicesRefresher(serviceProvidersModule,
                    Preconditions.checkNotNullFromComponent(appComponent.context()), alertSource());
        }

        /**
         * A TrackerDataContract on the parent's executors, combining sessionStore(), cacheSource()
         * and the context; only loaderViewModel() asks for it.
         */
        public final TrackerDataContract scheduler() {
            return SchedulerFactory.provideReservationRepository(serviceProvidersModule,
                    Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()), sessionStore(),
                    cacheSource(), Preconditions.checkNotNullFromComponent(appComponent.context()));
        }

        /**
         * The fields are set before initialize runs. initialize reads only its parameters, while
         * the provision methods read these fields later.
         */
        public ActivityComponentImpl(PresenterModule presenterModule, ServiceProvidersModule serviceProvidersModule,
                AppModule2 appModule2, UserModule userModule, FeatureRepositoryModule featureRepositoryModule,
                DataModule dataModule, AppComponent appComponent) {
            this.presenterModule = presenterModule;
            this.appComponent = appComponent;
            this.appModule2 = appModule2;
            this.serviceProvidersModule = serviceProvidersModule;
            this.userModule = userModule;
            this.featureRepositoryModule = featureRepositoryModule;
            this.dataModule = dataModule;
            initialize(presenterModule, serviceProvidersModule, appModule2, userModule, featureRepositoryModule,
                    dataModule, appComponent);
        }

        /**
         * Each nested Provider adapter calls one parent accessor on every get() and throws
         * NullPointerException if it returns null; none keeps a cache of its own.
         */
        public static final class NavigatorProvider implements Provider<Navigator> {
            public final AppComponent appComponent;

            public NavigatorProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Navigator get() {
                return Preconditions.checkNotNullFromComponent(appComponent.navigator());
            }
        }

        public static final class ThreadExecutorProvider implements Provider<InteractorExecutor> {
            public final AppComponent appComponent;

            public ThreadExecutorProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public InteractorExecutor get() {
                return Preconditions.checkNotNullFromComponent(appComponent.threadExecutor());
            }
        }

        public static final class PostExecutionThreadProvider implements Provider<MainThreadExecutor> {
            public final AppComponent appComponent;

            public PostExecutionThreadProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public MainThreadExecutor get() {
                return Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread());
            }
        }

        public static final class ContextProvider implements Provider<Context> {
            public final AppComponent appComponent;

            public ContextProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Context get() {
                return Preconditions.checkNotNullFromComponent(appComponent.context());
            }
        }

        public static final class DataManagerProvider implements Provider<DoorOpener> {
            public final AppComponent appComponent;

            public DataManagerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DoorOpener get() {
                return Preconditions.checkNotNullFromComponent(appComponent.dataManager());
            }
        }

        public static final class BrimenoDeviceCallbacksProvider implements Provider<BrimenoScanListener> {
            public final AppComponent appComponent;

            public BrimenoDeviceCallbacksProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public BrimenoScanListener get() {
                return Preconditions.checkNotNullFromComponent(appComponent.brimenoDeviceCallbacks());
            }
        }

        /**
         * Supplies the OkHttpClient that the parent's baseContext() returns; remoteServiceProvider
         * is its only consumer here.
         */
        public static final class BaseContextProvider implements Provider<OkHttpClient> {
            public final AppComponent appComponent;

            public BaseContextProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public OkHttpClient get() {
                return Preconditions.checkNotNullFromComponent(appComponent.baseContext());
            }
        }
    }
}
