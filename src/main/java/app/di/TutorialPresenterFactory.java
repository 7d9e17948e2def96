package app.di;

import android.content.Context;

import app.navigation.Navigator;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.tutorial.presenter.TutorialPresenter;

public final class TutorialPresenterFactory implements yd.a_2 {
    public static TutorialPresenter provideTutorialPresenter(PresenterModule presenterModule, Context context, Navigator navigator, PreferencesManager preferencesManager) {
        // Returns the TutorialPresenter that PresenterModule builds from context, navigator and
        // preferences, passed through a8.b_2.e.
        return a8.b_2.e(presenterModule.provideTutorialPresenter(context, navigator, preferencesManager));
    }
}
