/*
 * Builds a KeysPresenter through PresenterModule.provideKeysPresenter from eight collaborators,
 * among them the BuildingImageActions, DataListener and LinkStore types that AppModule2 creates.
 * Arguments are passed on in the order received, and a null presenter from the module becomes a
 * NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import building.BuildingImageActions;
import app.navigation.Navigator;
import app.sync.DataListener;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.keys.presenter.KeysPresenter;
import keys.KeysHelper;
import keys.KeysRepository;
import links.LinkStore;

public final class KeysPresenterFactory {
    public static KeysPresenter create(PresenterModule presenterModule, Context context, PreferencesManager prefs, BuildingImageActions tokenStore, DataListener syncManager, LinkStore preferencesRepository, Navigator navigator, KeysRepository networkManager, KeysHelper analyticsTracker) {
        return Preconditions.checkNotNullFromProvides(presenterModule.provideKeysPresenter(context, prefs, tokenStore, syncManager, preferencesRepository, navigator, networkManager, analyticsTracker));
    }
}
