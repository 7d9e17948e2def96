/*
 * Puts the given SignaturePresenter into a SignatureActivity's presenter field by direct
 * assignment; the class cannot be instantiated.
 */
package signatureview;

import es.dorbelor.app.ui.signature.view.SignatureActivity;
import es.dorbelor.app.ui.signature.presenter.SignaturePresenter;

/**
 * Sets the injected members of SignatureActivity.
 */
public final class SignatureActivity_MembersInjector {
    private SignatureActivity_MembersInjector() {
    }

    public static void injectPresenter(SignatureActivity instance, SignaturePresenter presenter) {
        instance.presenter = presenter;
    }
}
