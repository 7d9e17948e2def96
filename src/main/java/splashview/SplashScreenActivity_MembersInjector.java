/*
 * Sets a SplashScreenActivity's presenter field to the given SplashPresenter by direct assignment;
 * the private constructor blocks instances.
 */
package splashview;

import es.dorbelor.app.ui.splash.view.SplashScreenActivity;
import es.dorbelor.app.ui.splash.presenter.SplashPresenter;

/**
 * Sets the injected members of SplashScreenActivity.
 */
public final class SplashScreenActivity_MembersInjector {
    private SplashScreenActivity_MembersInjector() {
    }

    public static void injectPresenter(SplashScreenActivity instance, SplashPresenter presenter) {
        instance.presenter = presenter;
    }
}
