/*
 * Builds a SignPresenter from PresenterModule.provideSignPresenter given only the
 * PreferencesManager, and rejects a null result with a NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.checkin.sendcheckin.presenter.SignPresenter;


public final class SignPresenterFactory {
    public static SignPresenter create(PresenterModule presenterModule, PreferencesManager prefs) {
        return Preconditions.checkNotNullFromProvides(presenterModule.provideSignPresenter(prefs));
    }
}
