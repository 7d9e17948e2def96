/*
 * Builds the data sources, tasks and presenters that the screen presenters depend on, with a new
 * object on each call. Most builders take an InteractorExecutor and a MainThreadExecutor from
 * RepositoryModule and pass them first, in that order, to the constructor. Several outputs feed
 * other methods here: the GuestLookup, PlacesRepository, ManufacturerContract and
 * TrackerDataContract go into provideSplashRepository. The PlacesRepository also goes into
 * providePlacesPresenter, and the NotificationHelper goes into provideOpenService.
 */
package app.di;

import android.content.Context;

import apartment.ApartmentInfoProvider;
import apartment.ApartmentInfoProviderImpl;
import app.battery.BatteryUpdater;
import building.BuildingImageActions;
import buildinginfo.BuildingInfoSource;
import cache.CacheStore;
import cache.CacheStoreImpl;
import checkin.CheckInListLoader;
import checkin.CheckInListTask;
import checkin.CheckInSyncTask;
import checkin.CheckInSyncer;
import checkin.CheckInUploadTask;
import checkin.CheckInUploader;
import checkin.FaceSendTask;
import checkin.FaceSender;
import checkin.GuestLookup;
import checkin.GuestLookupTask;
import checkin.NewGuestSource;
import checkin.NewGuestTask;
import app.checkin.upload.CheckInUploadCallbacks;
import app.checkin.CheckInTask;
import app.checkin.CheckInValidator;
import app.braririo.presenter.ActivitiesLoader;
import app.braririo.presenter.BraririoActivitiesPresenter;
import app.braririo.datasource.BraririoDataSource;
import app.cleaning.CleanRoomContract;
import app.cleaning.CleanRoomPresenter;
import app.cleaning.CleaningInteractor;
import app.cleaning.NotDisturbContract;
import app.cleaning.NotDisturbPresenter;
import app.cleaning.TrackerListener;
import database.DatabaseUpdater;
import database.DatabaseUpdaterImpl;
import lockup.ble.DoorOpener;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.placesnew.placeslist.presenter.PlacesPresenter;
import es.dorbelor.app.ui.placesnew.placeslist.presenter.PlacesPresenterImp;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import app.facility.FacilityRepository;
import app.identification.task.IdentificationTask;
import app.identification.task.IdentificationTaskImpl;
import app.identification.network.IdentificationRequester;
import keys.KeysHelper;
import keys.KeysHelperImpl;
import keys.KeysRepository;
import keys.KeysRepositoryImpl;
import notification.NotificationScheduler;
import app.notification.NotificationHelper;
import app.notifications.NotificationDevicesLoader;
import app.notifications.NotificationDevicesSource;
import app.brimeno.ble.BrimenoScanListener;
import openingsource.RfInterface;
import app.openings.FeedbackPresenter;
import app.openings.FeedbackSender;
import app.openings.NetworkOpenPresenter;
import app.openings.OpeningRequester;
import app.openings.OpeningSyncTask;
import app.openings.OpeningView;
import app.openings.RemoteOpenPresenter;
import permission.PermissionRequester;
import app.permission.PermissionRepository;
import lanmenex.PlacesRepository;
import lanmenex.PlacesRepositoryImpl;
import config.AppConstants;
import placesdata.PlacesDataSource;
import push.PushIdCheckTask;
import push.PushIdChecker;
import app.push.PushRegistrar2;
import app.permission.Dispatcher;
import app.permission.ManufacturerContract;
import app.permission.PermissionSync;
import app.permission.RegistrationPresenter;
import app.permission.TrackerDataContract;
import app.permission.TrackerDataPresenter;
import app.reset.AppDataCleaner;
import app.reset.TrackerDeleter;
import app.services.ServiceUpdater;
import app.services.ServiceUpdaterImpl;
import app.services.ServicesRefresher;
import app.services.ServicesRefresherImpl;
import datasource.ServicesDataSource;
import app.sync.DataListener;
import app.callbacks.SyncListener;
import app.tracker.TrackerRegistrar;
import app.tracker.TrackerRegistrationPresenter;
import app.tracker.TrackerRepository;
import app.unlock.ReaderConnection;
import app.reset.UnregisterData;
import app.user.UserInfoRepository;

public class ServiceProvidersModule {
    /**
     * DatabaseUpdaterImpl reads the TrackerRepository and preferences in addition to the two
     * executors.
     */
    public DatabaseUpdater provideCacheStore(InteractorExecutor a, MainThreadExecutor b, TrackerRepository c, PreferencesManager d) {
        return new DatabaseUpdaterImpl(a, b,c,d);
    }

    /**
     * CacheStoreImpl is one of three collaborators AppModule passes into DoorOpenerImpl, along
     * with the OpeningRequester and FeedbackSender below, so building a DoorOpener builds these
     * three first.
     */
    public CacheStore provideLocationStore(Context context, PreferencesManager imageSource, BatteryUpdater repo) {
        return new CacheStoreImpl(context, imageSource,repo);
    }

    /**
     * PermissionSync wraps the PermissionRepository, and the InfoPresenter receives it as its
     * Dispatcher.
     */
    public Dispatcher provideReminderStore(PermissionRepository repo) {
        return new PermissionSync(repo);
    }

    /**
     * OpeningSyncTask and FeedbackPresenter below both go to DoorOpenerImpl. Both use the same
     * RfInterface type that the two OpeningView builders also take.
     */
    public OpeningRequester provideMessageStore(InteractorExecutor a, MainThreadExecutor b, RfInterface authSource) {
        return new OpeningSyncTask(a, b, authSource);
    }

    /**
     * CheckInTask shares the CheckInUploadCallbacks type with the guest, sync, upload and face
     * tasks built further down.
     */
    public CheckInValidator provideAccountStore(InteractorExecutor a, MainThreadExecutor b,CheckInUploadCallbacks p3) {
        return new CheckInTask(a, b,p3);
    }

    /**
     * RegistrationPresenter gets seven arguments in declared order, and its result is the
     * ManufacturerContract that provideSplashRepository consumes.
     */
    public ManufacturerContract provideNotificationStore(InteractorExecutor a, MainThreadExecutor b,
                                                                             Context c,UserInfoRepository d,PushRegistrar2 e,PreferencesManager f, PermissionRepository g
                                                                             ) {
        return new RegistrationPresenter(a, b,c,d,e,f,g);
    }

    public FeedbackSender provideMessageRepository(InteractorExecutor a, MainThreadExecutor b, RfInterface authSource) {
        return new FeedbackPresenter(a, b, authSource);
    }

    /**
     * Unlike most executor-based tasks here, NewGuestTask also takes a context and preferences;
     * CheckInListPresenterImp receives it as its NewGuestSource.
     */
    public NewGuestSource provideAuthService(InteractorExecutor a, MainThreadExecutor b, Context p3,CheckInUploadCallbacks d, PreferencesManager manager) {
        return new NewGuestTask(a, b,p3,d,manager);
    }

    /**
     * CheckInSyncTask takes no executors, only a context and the upload callbacks, and
     * MainPresenterDefault receives it.
     */
    public CheckInSyncer provideSessionService(Context p3, CheckInUploadCallbacks d) {
        return new CheckInSyncTask(p3,d);
    }

    /**
     * PushIdCheckTask wraps the PushRegistrar2, the same type RegistrationPresenter takes, and it
     * is the push check the splash presenter receives.
     */
    public PushIdChecker provideDeviceService(InteractorExecutor a, MainThreadExecutor b, PushRegistrar2 d) {
        return new PushIdCheckTask(a, b, d);
    }

    /**
     * CleanRoomPresenter and NotDisturbPresenter below are built from identical argument lists
     * (executors, context, preferences, SyncListener and DoorOpener) and differ only in the class
     * constructed.
     */
    public CleanRoomContract provideBookingService(InteractorExecutor a, MainThreadExecutor b, Context c, PreferencesManager imageSource, SyncListener sync, DoorOpener unlock) {
        return new CleanRoomPresenter(a, b, c,imageSource,sync,unlock);
    }

    /**
     * CleaningInteractor needs only the executors and a context.
     */
    public TrackerListener provideCheckInService(InteractorExecutor a, MainThreadExecutor b,Context context) {
        return new CleaningInteractor(a, b,context);
    }

    /**
     * The order is swapped: the ServicesDataSource goes first to ServiceUpdaterImpl, though it is
     * the second parameter here.
     */
    public ServiceUpdater provideServiceCatalog(PreferencesManager imageSource, ServicesDataSource s) {
        return new ServiceUpdaterImpl(s,imageSource);
    }

    /**
     * AppDataCleaner takes six collaborators in declared order, and the resulting TrackerDeleter
     * goes to the main, settings and reservation presenters.
     */
    public TrackerDeleter provideLeisureService(Context ctx, BuildingImageActions vibrator, PreferencesManager imageSource, FacilityRepository repo, UnregisterData d,TrackerRepository c) {
        return new AppDataCleaner(ctx, vibrator, imageSource, repo,d,c);
    }

    /**
     * BraririoActivitiesPresenter is the ActivitiesLoader that StorageModule hands to the
     * activities view-model factory.
     */
    public ActivitiesLoader provideSignatureService(InteractorExecutor a, MainThreadExecutor b, BraririoDataSource f) {
        return new BraririoActivitiesPresenter(a, b, f);
    }

    /**
     * ApartmentInfoProviderImpl receives preferences, the BuildingImageActions, the building info
     * source and a context, in that order.
     */
    public ApartmentInfoProvider provideLeisureRepository(PreferencesManager imageSource, BuildingImageActions vibrator, BuildingInfoSource session, Context context) {
        return new ApartmentInfoProviderImpl(imageSource, vibrator,session,context);
    }

    /**
     * KeysHelperImpl and KeysRepositoryImpl below both go to KeysPresenterImp; the helper needs
     * only preferences.
     */
    public KeysHelper provideKeyRepository(PreferencesManager p3) {
        return new KeysHelperImpl(p3);
    }

    /**
     * GuestLookupTask is needed in two places: by the check-in and signature presenters, and by
     * provideSplashRepository.
     */
    public GuestLookup provideUserRepository(InteractorExecutor a, MainThreadExecutor b, CheckInUploadCallbacks d) {
        return new GuestLookupTask(a, b,d);
    }

    public CheckInListLoader provideMainRepository(InteractorExecutor a, MainThreadExecutor b, Context c, PreferencesManager d) {
        return new CheckInListTask(a, b, c,d);
    }

    public KeysRepository provideKeysRepository(Context ctx, PreferencesManager imageSource, FacilityRepository d) {
        return new KeysRepositoryImpl(ctx,imageSource,d);
    }

    /**
     * IdentificationTaskImpl wraps the IdentificationRequester alongside the shared executors.
     */
    public IdentificationTask provideMessagesRepository(InteractorExecutor a, MainThreadExecutor b, IdentificationRequester messagesService) {
        return new IdentificationTaskImpl(a, b, messagesService);
    }

    public NotificationDevicesSource provideTutorialRepository(PreferencesManager imageSource) {
        return new NotificationDevicesLoader(imageSource);
    }

    /**
     * ServicesRefresherImpl and ServiceUpdaterImpl share the ServicesDataSource type.
     */
    public ServicesRefresher provideServicesRepository(Context ctx, ServicesDataSource s) {
        return new ServicesRefresherImpl(ctx,s);
    }

    /**
     * PlacesRepositoryImpl feeds both places presenters and provideSplashRepository.
     */
    public PlacesRepository providePlacesRepository(PreferencesManager imageSource, PlacesDataSource m, AppConstants placesConfig) {
        return new PlacesRepositoryImpl(imageSource,  m,placesConfig);
    }

    /**
     * TrackerDataPresenter is the TrackerDataContract that provideSplashRepository consumes.
     */
    public TrackerDataContract provideReservationRepository(InteractorExecutor a, MainThreadExecutor b, TrackerRepository c, PermissionRepository d, Context ctx) {
        return new TrackerDataPresenter(a, b, c,d,ctx);
    }

    /**
     * The largest builder here passes thirteen arguments in declared order. Four of them are made
     * by other methods in this module, and two more are AppModule's ReaderConnection cast and
     * BrimenoScanListener, so building a TrackerRegistrar builds all of those first.
     */
    public TrackerRegistrar provideSplashRepository(InteractorExecutor a, MainThreadExecutor b, Context c, ReaderConnection connection, TrackerRepository d, ManufacturerContract pushService, TrackerDataContract range, GuestLookup presenter, PreferencesManager imageSource, PermissionRequester provider, DataListener init, PlacesRepository p, BrimenoScanListener formFactory) {
        return new TrackerRegistrationPresenter(a,b,c,connection,d,pushService,range,presenter,imageSource, provider,init,p,formFactory);
    }

    public NotDisturbContract provideOpenRepository(InteractorExecutor a, MainThreadExecutor b, Context context, PreferencesManager imageSource, SyncListener sync, DoorOpener unlock) {
        return new NotDisturbPresenter(a, b,context,imageSource,sync,unlock);
    }

    /**
     * provideOpenService and provideMyReservationService both return OpeningView, so a caller
     * picks the implementation by method, not by type. RemoteOpenPresenter alone also takes a
     * DoorOpener and a NotificationHelper.
     */
    public OpeningView provideOpenService(InteractorExecutor a, MainThreadExecutor b, Context ctx, PreferencesManager imageSource, DoorOpener unlock, RfInterface authSource,NotificationHelper notification) {
        return new RemoteOpenPresenter(a, b, ctx,imageSource,unlock,authSource,notification);
    }

    /**
     * DataSourceFactory reaches this builder directly with the same five arguments.
     */
    public OpeningView provideMyReservationService(InteractorExecutor a, MainThreadExecutor b, Context context, PreferencesManager imageSource, RfInterface authSource) {
        return new NetworkOpenPresenter(a, b, context, imageSource,authSource);
    }

    public PlacesPresenter providePlacesPresenter( PlacesRepository repository, Context context) {
        return new PlacesPresenterImp(repository, context);
    }

    /**
     * CheckInUploadTask is the CheckInUploader shared by the check-in and signature presenters;
     * ReservationFactory calls this builder.
     */
    public CheckInUploader provideRegisterService(InteractorExecutor a, MainThreadExecutor b, Context context,CheckInUploadCallbacks d) {
        return new CheckInUploadTask(a, b,context,d);
    }

    /**
     * FaceSendTask is the FaceSender that StorageModule gives to CameraViewModelFactory.
     */
    public FaceSender provideSettingsService(InteractorExecutor a, MainThreadExecutor b, CheckInUploadCallbacks p3) {
        return new FaceSendTask(a, b, p3);
    }

    /**
     * NotificationScheduler is built from a context and preferences, and it serves as the
     * NotificationHelper that provideOpenService passes to RemoteOpenPresenter.
     */
    public NotificationHelper provideServiceDetailService(Context ctx,PreferencesManager p) {
        return new NotificationScheduler(ctx,p);
    }
}
