/*
 * Builds a SettingsPresenter through PresenterModule.provideSettingsPresenter from a Navigator,
 * PreferencesManager and TrackerDeleter, and throws a NullPointerException if the module returns
 * null.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.navigation.Navigator;
import app.reset.TrackerDeleter;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.settings.presenter.SettingsPresenter;

public final class SettingsPresenterFactory {
    public static SettingsPresenter create(PresenterModule presenterModule, Navigator navigator, PreferencesManager prefs, TrackerDeleter settingsRepository) {
        return Preconditions.checkNotNullFromProvides(presenterModule.provideSettingsPresenter(navigator, prefs, settingsRepository));
    }
}
