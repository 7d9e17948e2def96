/*
 * Supplies the SplashPresenter, which needs nine collaborators: Navigator, PushIdChecker,
 * UserInfoRepository, TrackerRepository, DatabaseUpdater, PreferencesManager, DoorOpener,
 * BrimenoScanListener and VersionControl. The static provideSplashPresenter takes ready objects.
 * An instance built through create stores the module and one provider per collaborator, and get()
 * resolves them all and delegates. Nothing is cached, so each get() asks PresenterModule for a
 * presenter anew.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import database.DatabaseUpdater;
import lockup.ble.DoorOpener;
import app.navigation.Navigator;
import app.brimeno.ble.BrimenoScanListener;
import push.PushIdChecker;
import app.tracker.TrackerRepository;
import app.user.UserInfoRepository;
import app.version.VersionControl;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.splash.presenter.SplashPresenter;

public final class SplashPresenterFactory implements Provider {
    /**
     * The module is held directly; only the collaborators are deferred behind providers.
     */
    public final PresenterModule presenterModule;
    public final Provider<Navigator> navigatorProvider;
    public final Provider<PushIdChecker> pushIdCheckerProvider;
    public final Provider<UserInfoRepository> userInfoRepositoryProvider;
    public final Provider<TrackerRepository> trackerRepositoryProvider;
    public final Provider<DatabaseUpdater> databaseUpdaterProvider;
    public final Provider<PreferencesManager> preferencesManagerProvider;
    public final Provider<DoorOpener> doorOpenerProvider;
    public final Provider<BrimenoScanListener> brimenoScanListenerProvider;
    public final Provider<VersionControl> versionControlProvider;

    /**
     * Each provider is stored in the field of its type. provider through provider9 follow the same
     * order as the parameters of provideSplashPresenter.
     */
    public SplashPresenterFactory(PresenterModule presenterModule, Provider<Navigator> provider, Provider<PushIdChecker> provider2, Provider<UserInfoRepository> provider3, Provider<TrackerRepository> provider4, Provider<DatabaseUpdater> provider5, Provider<PreferencesManager> provider6, Provider<DoorOpener> provider7, Provider<BrimenoScanListener> provider8, Provider<VersionControl> provider9) {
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
     * Forwards its arguments unchanged to the constructor.
     */
    public static SplashPresenterFactory create(PresenterModule presenterModule2, Provider<Navigator> provider, Provider<PushIdChecker> provider2, Provider<UserInfoRepository> provider3, Provider<TrackerRepository> provider4, Provider<DatabaseUpdater> provider5, Provider<PreferencesManager> provider6, Provider<DoorOpener> provider7, Provider<BrimenoScanListener> provider8, Provider<VersionControl> provider9) {
        return new SplashPresenterFactory(presenterModule2, provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    public static SplashPresenter provideSplashPresenter(PresenterModule presenterModule2, Navigator navigator, PushIdChecker pushIdChecker, UserInfoRepository userInfoRepository, TrackerRepository trackerRepository, DatabaseUpdater databaseUpdater, PreferencesManager preferencesManager, DoorOpener doorOpener, BrimenoScanListener brimenoScanListener, VersionControl versionControl) {
        // A null presenter from the module throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(presenterModule2.provideSplashPresenter(navigator, pushIdChecker, userInfoRepository, trackerRepository, databaseUpdater, preferencesManager, doorOpener, brimenoScanListener, versionControl));
    }

    @Override
    public SplashPresenter get() {
        // Providers are resolved left to right, from the navigator to version control, so any
        // provider with side effects runs in that order. If one throws, the later ones are never
        // resolved and no presenter is built.
        return provideSplashPresenter(this.presenterModule, this.navigatorProvider.get(), this.pushIdCheckerProvider.get(), this.userInfoRepositoryProvider.get(), this.trackerRepositoryProvider.get(), this.databaseUpdaterProvider.get(), this.preferencesManagerProvider.get(), this.doorOpenerProvider.get(), this.brimenoScanListenerProvider.get(), this.versionControlProvider.get());
    }
}
