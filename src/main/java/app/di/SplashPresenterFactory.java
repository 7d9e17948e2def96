package app.di;

import app.database.DatabaseUpdater;
import lockup.ble.DoorOpener;
import app.navigation.Navigator;
import app.brimeno.ble.BrimenoScanListener;
import app.push.PushIdChecker;
import app.tracker.TrackerRepository;
import app.user.UserInfoRepository;
import app.version.VersionControl;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.splash.presenter.SplashPresenter;

/**
 * Builds a SplashPresenter from the module and one provider per dependency. No provider is
 * resolved until get() is called.
 */
public final class SplashPresenterFactory implements yd.a_2 {
    public final PresenterModule presenterModule;
    public final yd.a_2<Navigator> navigatorProvider;
    public final yd.a_2<PushIdChecker> pushIdCheckerProvider;
    public final yd.a_2<UserInfoRepository> userInfoRepositoryProvider;
    public final yd.a_2<TrackerRepository> trackerRepositoryProvider;
    public final yd.a_2<DatabaseUpdater> databaseUpdaterProvider;
    public final yd.a_2<PreferencesManager> preferencesManagerProvider;
    public final yd.a_2<DoorOpener> doorOpenerProvider;
    public final yd.a_2<BrimenoScanListener> brimenoScanListenerProvider;
    public final yd.a_2<VersionControl> versionControlProvider;

    /**
     * The numbered provider parameters map by position onto the named fields, one through nine, so
     * the argument order has to stay as it is.
     */
    public SplashPresenterFactory(PresenterModule presenterModule, yd.a_2<Navigator> provider, yd.a_2<PushIdChecker> provider2, yd.a_2<UserInfoRepository> provider3, yd.a_2<TrackerRepository> provider4, yd.a_2<DatabaseUpdater> provider5, yd.a_2<PreferencesManager> provider6, yd.a_2<DoorOpener> provider7, yd.a_2<BrimenoScanListener> provider8, yd.a_2<VersionControl> provider9) {
        this.presenterModule = presenterModule;
        this.navigatorProvider = provider;
        this.pushIdCheckerProvider = provider2;
        this.userInfoRepositoryProvider = provider3;
        this.trackerRepositoryProvider = provider4;
        this.databaseUpdaterProvider = provider5;
        this.preferencesManagerProvider = provider6;
        this.doorOpenerProvider = provider7;
        this.brimenoScanListenerProvider = provider8;
        this.versionControlProvider = provider9;
    }

    /**
     * Forwards to the constructor with the same arguments in the same order.
     */
    public static SplashPresenterFactory create(PresenterModule presenterModule2, yd.a_2<Navigator> provider, yd.a_2<PushIdChecker> provider2, yd.a_2<UserInfoRepository> provider3, yd.a_2<TrackerRepository> provider4, yd.a_2<DatabaseUpdater> provider5, yd.a_2<PreferencesManager> provider6, yd.a_2<DoorOpener> provider7, yd.a_2<BrimenoScanListener> provider8, yd.a_2<VersionControl> provider9) {
        return new SplashPresenterFactory(presenterModule2, provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    /**
     * Lets callers that already hold resolved dependencies build the presenter directly. get()
     * also goes through this method, so both paths build it the same way.
     */
    public static SplashPresenter provideSplashPresenter(PresenterModule presenterModule2, Navigator navigator, PushIdChecker pushIdChecker, UserInfoRepository userInfoRepository, TrackerRepository trackerRepository, DatabaseUpdater databaseUpdater, PreferencesManager preferencesManager, DoorOpener doorOpener, BrimenoScanListener brimenoScanListener, VersionControl versionControl) {
        return a8.b_2.e(presenterModule2.provideSplashPresenter(navigator, pushIdChecker, userInfoRepository, trackerRepository, databaseUpdater, preferencesManager, doorOpener, brimenoScanListener, versionControl));
    }

    @Override
    public SplashPresenter get() {
        // Every call asks all nine providers again, left to right in the listed order, and hands
        // the results to PresenterModule. This factory caches nothing.
        return provideSplashPresenter(this.presenterModule, this.navigatorProvider.get(), this.pushIdCheckerProvider.get(), this.userInfoRepositoryProvider.get(), this.trackerRepositoryProvider.get(), this.databaseUpdaterProvider.get(), this.preferencesManagerProvider.get(), this.doorOpenerProvider.get(), this.brimenoScanListenerProvider.get(), this.versionControlProvider.get());
    }
}
