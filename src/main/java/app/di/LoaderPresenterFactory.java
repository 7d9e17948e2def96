/*
 * Builds a LoaderPresenter through PresenterModule.provideLoaderPresenter from a Navigator,
 * TrackerRegistrar, PreferencesManager, TrackerRepository and Notifier, passed in that order. It
 * throws a NullPointerException if the module returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.navigation.Navigator;
import app.tracker.TrackerRegistrar;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.loader.presenter.LoaderPresenter;
import notification2.Notifier;
import app.tracker.TrackerRepository;

public final class LoaderPresenterFactory {
    public static LoaderPresenter create(PresenterModule presenterModule, Navigator navigator, TrackerRegistrar fcmTokenStore, PreferencesManager prefs, TrackerRepository clientTokenRepository, Notifier userUpdater) {
        return Preconditions.checkNotNullFromProvides(presenterModule.provideLoaderPresenter(navigator, fcmTokenStore, prefs, clientTokenRepository, userUpdater));
    }
}
