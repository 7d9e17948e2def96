/*
 * Sets LoaderActivity's presenter field directly, so that field must stay public; the private
 * constructor leaves the class with static use only.
 */
package loaderview;

import es.dorbelor.app.ui.loader.view.LoaderActivity;
import es.dorbelor.app.ui.loader.presenter.LoaderPresenter;

/**
 * Sets the injected members of LoaderActivity.
 */
public final class LoaderActivity_MembersInjector {
    private LoaderActivity_MembersInjector() {
    }

    public static void injectPresenter(LoaderActivity instance, LoaderPresenter presenter) {
        instance.presenter = presenter;
    }
}
