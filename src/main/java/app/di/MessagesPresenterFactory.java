package app.di;

import checks.Checks;
import app.navigation.Navigator;
import building.BuildingImageActions;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.messages.presenter.MessagesPresenter;
import factory.InstanceProvider;
import app.notifications.NotificationDevicesSource;

public final class MessagesPresenterFactory implements InstanceProvider {
    /**
     * Four dependencies go to the module in the order given. No state is kept, so each call is
     * independent.
     */
    public static MessagesPresenter create(PresenterModule presenterModule, Navigator navigator, PreferencesManager prefs, NotificationDevicesSource pushRepository, BuildingImageActions tokenStore) {
        return Checks.requireProvided(presenterModule.provideMessagesPresenter(navigator, prefs, pushRepository, tokenStore));
    }
}
