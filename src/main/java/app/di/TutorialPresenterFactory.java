/*
 * Supplies the TutorialPresenter by forwarding the context, the Navigator and the preferences, in
 * that order, to PresenterModule.provideTutorialPresenter. A null result raises
 * NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.navigation.Navigator;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.tutorial.presenter.TutorialPresenter;

public final class TutorialPresenterFactory {
    public static TutorialPresenter provideTutorialPresenter(PresenterModule presenterModule, Context context, Navigator navigator, PreferencesManager preferencesManager) {
        return Preconditions.checkNotNullFromProvides(presenterModule.provideTutorialPresenter(context, navigator, preferencesManager));
    }
}
