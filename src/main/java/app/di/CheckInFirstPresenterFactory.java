package app.di;

import es.dorbelor.app.ui.checkin.firstview.presenter.CheckInFirstPresenter;

public final class CheckInFirstPresenterFactory {
    /**
     * Needs no dependencies, yet each call still asks the module for a fresh presenter.
     */
    public static CheckInFirstPresenter create(PresenterModule module) {
        return a8.b_2.e(module.provideCheckInFirstPresenter());
    }
}
