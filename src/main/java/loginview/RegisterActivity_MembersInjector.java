/*
 * Assigns the presenter straight to RegisterActivity's field, which must therefore stay public;
 * the class cannot be instantiated.
 */
package loginview;

import es.dorbelor.app.ui.login.view.RegisterActivity;
import es.dorbelor.app.ui.login.presenter.RegisterPresenter;

/**
 * Sets the injected members of RegisterActivity.
 */
public final class RegisterActivity_MembersInjector {
    private RegisterActivity_MembersInjector() {
    }

    public static void injectPresenter(RegisterActivity instance, RegisterPresenter presenter) {
        instance.presenter = presenter;
    }
}
