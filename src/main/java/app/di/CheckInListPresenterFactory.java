/*
 * Hands the loader, guest source and preferences to the module, which builds a
 * CheckInListPresenterImp from them in that order. Dagger's check throws on a null result.
 */
package app.di;

import dagger.internal.Preconditions;
import checkin.CheckInListLoader;
import checkin.NewGuestSource;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.checkin.checkinlist.presenter.CheckInListPresenter;

public final class CheckInListPresenterFactory {

    public static CheckInListPresenter create(PresenterModule module, CheckInListLoader a, NewGuestSource b, PreferencesManager c) {
        return Preconditions.checkNotNullFromProvides(module.provideCheckInListPresenter(a,b, c));
    }

}
