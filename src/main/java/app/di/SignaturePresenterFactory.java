package app.di;

import checkin.GuestLookup;
import app.openings.OpeningView;
import app.identification.task.IdentificationTask;
import app.navigation.Navigator;
import app.signature.SignatureRepository;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.signature.presenter.SignaturePresenter;

public final class SignaturePresenterFactory implements yd.a_2 {
    /**
     * Forwards every argument unchanged and in the same order to PresenterModule. The GuestLookup
     * parameter is named userRepository here and becomes the module's fifth argument.
     */
    public static SignaturePresenter provideSignaturePresenter(PresenterModule presenterModule, IdentificationTask identificationTask, OpeningView openingView, PreferencesManager preferencesManager, Navigator navigator, GuestLookup userRepository, SignatureRepository signatureRepository) {
        return a8.b_2.e(presenterModule.provideSignaturePresenter(identificationTask, openingView, preferencesManager, navigator, userRepository, signatureRepository));
    }
}
