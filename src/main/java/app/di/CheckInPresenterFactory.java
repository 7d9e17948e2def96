/*
 * Forwards a Navigator, uploader, guest lookup, identification task and preferences, in that
 * order, to provideCheckInPresenter and returns its CheckInPresenterDefault. Dagger's check throws
 * NullPointerException if the result is null.
 */
package app.di;

import dagger.internal.Preconditions;
import checkin.CheckInUploader;
import checkin.GuestLookup;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.checkin.sendcheckin.presenter.CheckInPresenter;
import app.identification.task.IdentificationTask;
import app.navigation.Navigator;

public final class CheckInPresenterFactory {

    public static CheckInPresenter create(PresenterModule module, Navigator a, CheckInUploader b, GuestLookup p4, IdentificationTask p5, PreferencesManager c) {
        return Preconditions.checkNotNullFromProvides(module.provideCheckInPresenter(a, b, p4, p5,c));
    }

}
