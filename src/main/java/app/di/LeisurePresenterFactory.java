/*
 * Supplies the LeisurePresenter by passing the preferences to
 * PresenterModule.provideLeisurePresenter. checkNotNullFromProvides turns a null result into
 * NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.leisure.leisureList.presenter.LeisurePresenter;

public final class LeisurePresenterFactory {
    public static LeisurePresenter provideLeisurePresenter(PresenterModule presenterModule, PreferencesManager preferencesManager) {
        return Preconditions.checkNotNullFromProvides(presenterModule.provideLeisurePresenter(preferencesManager));
    }
}
