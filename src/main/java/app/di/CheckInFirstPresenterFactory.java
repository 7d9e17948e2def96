/*
 * Gets a new CheckInFirstPresenterDefault from the module, and Dagger's check rejects a null
 * result.
 */
package app.di;

import dagger.internal.Preconditions;
import es.dorbelor.app.ui.checkin.firstview.presenter.CheckInFirstPresenter;

public final class CheckInFirstPresenterFactory {
    public static CheckInFirstPresenter create(PresenterModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideCheckInFirstPresenter());
    }
}
