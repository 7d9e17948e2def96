package app.di;

import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.checkin.sendcheckin.presenter.SignPresenter;

import checks.Checks;
import factory.InstanceProvider;

public final class SignPresenterFactory implements InstanceProvider {
    /**
     * Only the preferences go to the module. The factory holds nothing between calls.
     */
    public static SignPresenter create(PresenterModule presenterModule, PreferencesManager prefs) {
        return Checks.requireProvided(presenterModule.provideSignPresenter(prefs));
    }
}
