/*
 * Builds a RegisterPresenter through PresenterModule.provideRegisterPresenter from a Context,
 * Navigator, PreferencesManager, PermissionRequester and TrackerRepository, passed in that order.
 * A null result from the module becomes a NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.navigation.Navigator;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.login.presenter.RegisterPresenter;
import permission.PermissionRequester;
import app.tracker.TrackerRepository;

public final class RegisterPresenterFactory {
    public static RegisterPresenter create(PresenterModule presenterModule, Context context, Navigator navigator, PreferencesManager prefs, PermissionRequester permissionRepository, TrackerRepository clientTokenRepository) {
        return Preconditions.checkNotNullFromProvides(presenterModule.provideRegisterPresenter(context, navigator, prefs, permissionRepository, clientTokenRepository));
    }
}
