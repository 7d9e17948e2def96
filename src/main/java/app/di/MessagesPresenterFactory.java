/*
 * Builds a MessagesPresenter through PresenterModule.provideMessagesPresenter from a Navigator,
 * PreferencesManager, NotificationDevicesSource and BuildingImageActions, in that order. It throws
 * a NullPointerException when the module returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.navigation.Navigator;
import building.BuildingImageActions;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.messages.presenter.MessagesPresenter;
import app.notifications.NotificationDevicesSource;

public final class MessagesPresenterFactory {
    public static MessagesPresenter create(PresenterModule presenterModule, Navigator navigator, PreferencesManager prefs, NotificationDevicesSource pushRepository, BuildingImageActions tokenStore) {
        return Preconditions.checkNotNullFromProvides(presenterModule.provideMessagesPresenter(navigator, prefs, pushRepository, tokenStore));
    }
}
