/*
 * Gives a FragmentServices its ServicePresenter by writing straight to the fragment's presenter10
 * field.
 */
package app.services3;

import es.dorbelor.app.ui.servicesnew.servicelist.presenter.ServicePresenter;
import es.dorbelor.app.ui.servicesnew.servicelist.view.FragmentServices;

public final class ServicesPresenterBinder {
    /** Adds presenter to the Fragment */
    public static void injectPresenter(FragmentServices fragment, ServicePresenter presenter) {
        fragment.presenter10 = presenter;
    }

}
