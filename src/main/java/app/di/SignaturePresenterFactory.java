/*
 * Supplies the SignaturePresenter from PresenterModule. It combines the IdentificationTask, a
 * CheckInUploader, the preferences, a Navigator, a GuestLookup and a CheckInValidator.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import checkin.GuestLookup;
import checkin.CheckInUploader;
import app.identification.task.IdentificationTask;
import app.navigation.Navigator;
import app.checkin.CheckInValidator;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.signature.presenter.SignaturePresenter;

public final class SignaturePresenterFactory {
    public static SignaturePresenter provideSignaturePresenter(PresenterModule presenterModule, IdentificationTask identificationTask, CheckInUploader openingView, PreferencesManager preferencesManager, Navigator navigator, GuestLookup userRepository, CheckInValidator signatureRepository) {
        // The six inputs pass in the order received. The parameters named openingView,
        // userRepository and signatureRepository carry the CheckInUploader, GuestLookup and
        // CheckInValidator. A null result throws.
        return Preconditions.checkNotNullFromProvides(presenterModule.provideSignaturePresenter(identificationTask, openingView, preferencesManager, navigator, userRepository, signatureRepository));
    }
}
