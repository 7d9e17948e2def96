/*
 * Builds each screen presenter as a new instance per call, from the collaborators its constructor
 * takes. Most methods forward their parameters in declared order. Parameter names often do not
 * match their types, so the types, not the names, decide what gets bound. Many collaborators come
 * from the other modules: the Navigator is AppModule's ActivityNavigator, the DoorOpener is
 * DoorOpenerImpl, and most data sources and tasks come from ServiceProvidersModule.
 */
package app.di;

import android.content.Context;

import apartment.ApartmentInfoProvider;
import building.BuildingImageActions;
import buildinginfo.BuildingInfoSource;
import checkin.CheckInListLoader;
import checkin.CheckInSyncer;
import checkin.CheckInUploader;
import checkin.GuestLookup;
import checkin.NewGuestSource;
import app.checkin.CheckInValidator;
import app.cleaning.CleanRoomContract;
import app.cleaning.NotDisturbContract;
import database.DatabaseUpdater;
import lockup.ble.DoorOpener;
import app.sollavia.AccessDataUpdater;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.checkin.checkinlist.presenter.CheckInListPresenter;
import es.dorbelor.app.ui.checkin.checkinlist.presenter.CheckInListPresenterImp;
import es.dorbelor.app.ui.checkin.firstview.presenter.CheckInFirstPresenter;
import es.dorbelor.app.ui.checkin.firstview.presenter.CheckInFirstPresenterDefault;
import es.dorbelor.app.ui.checkin.sendcheckin.presenter.CheckInPresenter;
import es.dorbelor.app.ui.checkin.sendcheckin.presenter.CheckInPresenterDefault;
import es.dorbelor.app.ui.checkin.sendcheckin.presenter.SignPresenter;
import es.dorbelor.app.ui.checkin.sendcheckin.presenter.SignPresenterImp;
import es.dorbelor.app.ui.info.presenter.InfoPresenter;
import es.dorbelor.app.ui.info.presenter.InfoPresenterImp;
import es.dorbelor.app.ui.keys.presenter.KeysPresenter;
import es.dorbelor.app.ui.keys.presenter.KeysPresenterImp;
import es.dorbelor.app.ui.leisure.leisureList.presenter.LeisurePresenter;
import es.dorbelor.app.ui.leisure.leisureList.presenter.LeisurePresenterImp;
import es.dorbelor.app.ui.loader.presenter.LoaderPresenter;
import es.dorbelor.app.ui.loader.presenter.LoaderPresenterImp;
import es.dorbelor.app.ui.login.presenter.RegisterPresenter;
import es.dorbelor.app.ui.login.presenter.RegisterPresenterImp;
import es.dorbelor.app.ui.main.presenter.MainPresenter;
import es.dorbelor.app.ui.main.presenter.MainPresenterDefault;
import es.dorbelor.app.ui.messages.presenter.MessagesPresenter;
import es.dorbelor.app.ui.messages.presenter.MessagesPresenterImp;
import es.dorbelor.app.ui.open.presenter.OpenPresenter;
import es.dorbelor.app.ui.open.presenter.OpenPresenterImp;
import es.dorbelor.app.ui.placesnew.placesdetailnew.presenter.PlacesInfoPresenter;
import es.dorbelor.app.ui.placesnew.placesdetailnew.presenter.PlacesInfoPresenterImp;
import es.dorbelor.app.ui.reservation.myreservation.presenter.FragmentReservationPresenter;
import es.dorbelor.app.ui.reservation.myreservation.presenter.FragmentReservationPresenterImp;
import es.dorbelor.app.ui.reservation.presenter.MyReservationPresenter;
import es.dorbelor.app.ui.reservation.presenter.MyReservationPresenterImp;
import es.dorbelor.app.ui.servicesnew.servicedetail.view.presenter.ServiceDetailPresenter;
import es.dorbelor.app.ui.servicesnew.servicedetail.view.presenter.ServiceDetailPresenterImp;
import es.dorbelor.app.ui.servicesnew.servicelist.presenter.ServicePresenter;
import es.dorbelor.app.ui.servicesnew.servicelist.presenter.ServicePresenterImp;
import es.dorbelor.app.ui.settings.presenter.SettingsPresenter;
import es.dorbelor.app.ui.settings.presenter.SettingsPresenterImp;
import es.dorbelor.app.ui.signature.presenter.SignaturePresenter;
import es.dorbelor.app.ui.signature.presenter.SignaturePresenterImp;
import es.dorbelor.app.ui.splash.presenter.SplashPresenter;
import es.dorbelor.app.ui.splash.presenter.SplashPresenterImp;
import es.dorbelor.app.ui.tutorial.presenter.TutorialPresenter;
import es.dorbelor.app.ui.tutorial.presenter.TutorialPresenterImp;
import app.identification.task.IdentificationTask;
import keys.KeysHelper;
import keys.KeysRepository;
import app.navigation.Navigator;
import app.notifications.NotificationDevicesSource;
import notification2.Notifier;
import app.brimeno.ble.BrimenoScanListener;
import app.brimeno.ble.BrimenoDeviceCallbacks;
import app.galrivik.manager.GalriVikManager;
import app.openings.OpeningRequester;
import app.openings.ViewSelector;
import permission.PermissionRequester;
import lanmenex.PlacesRepository;
import push.PushIdChecker;
import app.permission.Dispatcher;
import app.reset.TrackerDeleter;
import app.services.ServiceUpdater;
import app.sync.DataListener;
import app.tracker.TrackerRegistrar;
import app.tracker.TrackerRepository;
import app.unlock.KeySync;
import app.user.UserInfoRepository;
import app.version.VersionControl;

public class PresenterModule {
    /**
     * Takes no dependencies, so this presenter needs nothing from the rest of the graph.
     */
    public CheckInFirstPresenter provideCheckInFirstPresenter() {
        return new CheckInFirstPresenterDefault();
    }

    /**
     * The CheckInListLoader is the CheckInListTask and the NewGuestSource is the NewGuestTask that
     * ServiceProvidersModule builds, both running on the shared executors.
     */
    public CheckInListPresenter provideCheckInListPresenter(CheckInListLoader presenter,NewGuestSource guestSource, PreferencesManager authSource) {
        return new CheckInListPresenterImp(presenter,guestSource, authSource);
    }

    /**
     * The uploader, guest lookup and identification task come from ServiceProvidersModule as
     * CheckInUploadTask, GuestLookupTask and IdentificationTaskImpl.
     */
    public CheckInPresenter provideCheckInPresenter(Navigator authSource, CheckInUploader session, GuestLookup presenter, IdentificationTask deviceSource,PreferencesManager ctx) {
        return new CheckInPresenterDefault(session, presenter, deviceSource,ctx);
    }

    /**
     * The ApartmentInfoProvider is ApartmentInfoProviderImpl and the Dispatcher is PermissionSync,
     * both built in ServiceProvidersModule.
     */
    public InfoPresenter provideInfoPresenter(Navigator authSource, ApartmentInfoProvider unlockSource, PreferencesManager bannerSource, Dispatcher sessionSource) {
        return new InfoPresenterImp(authSource, unlockSource,bannerSource,sessionSource);
    }

    /**
     * Gets both KeysRepositoryImpl and KeysHelperImpl, which ServiceProvidersModule builds from
     * the same PreferencesManager type that is also passed here directly.
     */
    public KeysPresenter provideKeysPresenter(Context context, PreferencesManager authSource, BuildingImageActions vibrator, DataListener connectionSource, BuildingInfoSource repo, Navigator p8, KeysRepository mRepositoryImp, KeysHelper helper) {
        return new KeysPresenterImp(context, authSource, vibrator, connectionSource,repo, p8, mRepositoryImp, helper);
    }

    /**
     * The TrackerRegistrar is TrackerRegistrationPresenter, whose own construction pulls in
     * thirteen collaborators, so building this presenter builds that whole chain first.
     */
    public LoaderPresenter provideLoaderPresenter(Navigator authSource, TrackerRegistrar p2, PreferencesManager imageSource, TrackerRepository c, Notifier dismiss) {
        return new LoaderPresenterImp(authSource, p2, imageSource,c,dismiss);
    }

    /**
     * Shares the DoorOpener, BrimenoScanListener and TrackerDeleter types with other presenters.
     * The TrackerDeleter is AppDataCleaner and the CheckInSyncer is CheckInSyncTask, and all nine
     * arguments go to the constructor in declared order.
     */
    public MainPresenter provideMainPresenter(Navigator authSource,  PreferencesManager facilitySource, BuildingImageActions vibrator, TrackerDeleter reset, DoorOpener unlock, BrimenoScanListener scanner, TrackerRepository connectionSource, CheckInSyncer sync, Context context) {
        return new MainPresenterDefault(authSource,facilitySource, vibrator, reset, unlock,scanner,connectionSource, sync, context);
    }

    /**
     * The NotificationDevicesSource is NotificationDevicesLoader, built from preferences alone.
     */
    public MessagesPresenter provideMessagesPresenter(Navigator authSource, PreferencesManager imageSource, NotificationDevicesSource serviceSource, BuildingImageActions img2) {
        return new MessagesPresenterImp(authSource, imageSource, serviceSource,img2);
    }

    /**
     * Takes thirteen collaborators and passes them straight through in declared order. Among them,
     * the KeySync is AppModule's BuildingKeySync, the ViewSelector is ConnectionViewSelector, the
     * OpeningRequester is OpeningSyncTask, and the two cleaning contracts are CleanRoomPresenter
     * and NotDisturbPresenter.
     */
    public OpenPresenter provideOpenPresenter(Navigator authSource, PreferencesManager facilitySource, NotDisturbContract session, CleanRoomContract cleaner, DoorOpener unlock,
                                              BrimenoDeviceCallbacks scannerController, AccessDataUpdater connector, KeySync synchronizer, Context context,
                                              ViewSelector openingService, GalriVikManager online, OpeningRequester synchronization, Notifier notifier) {
        return new OpenPresenterImp(authSource,facilitySource, session, cleaner,unlock,scannerController,connector, synchronizer, context,openingService,online, synchronization, notifier);
    }

    /**
     * The PlacesRepository is PlacesRepositoryImpl, built from preferences, a places data source
     * and AppConstants.
     */
    public PlacesInfoPresenter providePlacesInfoPresenter(BuildingInfoSource repo, Navigator authSource, PlacesRepository securityContract) {
        return new PlacesInfoPresenterImp(repo, authSource, securityContract);
    }

    /**
     * The PermissionRequester here is the same type that AppModule feeds to DoorOpenerImpl and to
     * the Sollavia controller.
     */
    public RegisterPresenter provideRegisterPresenter(Context context, Navigator authSource, PreferencesManager imageSource, PermissionRequester registrationService, TrackerRepository connection) {
        return new RegisterPresenterImp(context, authSource, imageSource, registrationService,connection);
    }

    /**
     * The TrackerDeleter is AppDataCleaner, and this presenter shares that type with the main and
     * reservation presenters.
     */
    public SettingsPresenter provideSettingsPresenter(Navigator authSource, PreferencesManager imageSource, TrackerDeleter reset) {
        return new SettingsPresenterImp(authSource, imageSource, reset);
    }

    public SignPresenter provideSignPresenter(PreferencesManager imgSource) {
        return new SignPresenterImp(imgSource);
    }

    /**
     * The CheckInValidator is CheckInTask and the CheckInUploader is CheckInUploadTask; both, like
     * the GuestLookup, take the shared CheckInUploadCallbacks.
     */
    public SignaturePresenter provideSignaturePresenter(IdentificationTask presenter, CheckInUploader session, PreferencesManager imageSource, Navigator cxt, GuestLookup checkInPresenter, CheckInValidator account) {
        return new SignaturePresenterImp(presenter, session, imageSource, cxt, checkInPresenter,account);
    }

    /**
     * Collects nine collaborators in declared order. Among them are PushIdCheckTask,
     * DatabaseUpdaterImpl, and the VersionControl that HttpClientFactory gets from
     * FeatureRepositoryModule using the shared OkHttpClient.
     */
    public SplashPresenter provideSplashPresenter(Navigator authSource, PushIdChecker pushToken, UserInfoRepository rs, TrackerRepository c, DatabaseUpdater cacheSource, PreferencesManager imageSource, DoorOpener unlock, BrimenoScanListener scanner, VersionControl versionControl) {
        return new SplashPresenterImp(authSource, pushToken, rs, c,cacheSource,imageSource, unlock, scanner,versionControl);
    }

    public TutorialPresenter provideTutorialPresenter(Context context, Navigator authSource, PreferencesManager imageSource) {
        return new TutorialPresenterImp(context, authSource, imageSource);
    }

    /**
     * Receives the same TrackerDeleter type as the main and settings presenters, plus a Navigator
     * and a context.
     */
    public FragmentReservationPresenter provideFragmentReservationPresenter(PreferencesManager facilitySource, BuildingImageActions vibrator, TrackerDeleter reset, Navigator p8,Context context) {
        return new FragmentReservationPresenterImp(facilitySource, vibrator, reset,p8,context);
    }

    /**
     * Built from preferences alone, like the service list presenter further down.
     */
    public LeisurePresenter provideLeisurePresenter(PreferencesManager facilitySource) {
        return new LeisurePresenterImp(facilitySource);
    }

    public MyReservationPresenter provideMyReservationPresenter(Navigator authSource, PreferencesManager imageSource) {
        return new MyReservationPresenterImp(authSource, imageSource);
    }

    /**
     * The ServiceUpdater is ServiceUpdaterImpl, built from a ServicesDataSource and preferences.
     */
    public ServiceDetailPresenter provideServiceDetailPresenter(PreferencesManager imageSource, Navigator authSource, ServiceUpdater repo) {
        return new ServiceDetailPresenterImp(imageSource, authSource, repo);
    }

    public ServicePresenter provideServicePresenter( PreferencesManager facilitySource) {
        return new ServicePresenterImp(facilitySource);
    }
}
