package app.di;

import checks.Checks;
import app.navigation.Navigator;
import app.reset.TrackerDeleter;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.settings.presenter.SettingsPresenter;
import factory.InstanceProvider;

public final class SettingsPresenterFactory implements InstanceProvider {
    /**
     * Three dependencies go to the module in the order received. No state is held, so each call is
     * independent.
     */
    public static SettingsPresenter create(PresenterModule presenterModule, Navigator navigator, PreferencesManager prefs, TrackerDeleter settingsRepository) {
        return Checks.requireProvided(presenterModule.provideSettingsPresenter(navigator, prefs, settingsRepository));
    }
}
