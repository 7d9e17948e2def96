/*
 * Assigns a given CheckInFirstPresenter to a CheckInFirstFragment's presenter field, wiring the
 * fragment to its presenter from outside.
 */
package app.checkin2;

import es.dorbelor.app.ui.checkin.firstview.presenter.CheckInFirstPresenter;
import es.dorbelor.app.ui.checkin.firstview.view.CheckInFirstFragment;

/**
 * Injector
 */
public final class CheckInFirstInjector {
    
    public static void injectPresenter(final CheckInFirstFragment fragment, final CheckInFirstPresenter presenter) {
        fragment.presenter = presenter;
    }
}
