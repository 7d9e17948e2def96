/*
 * Writes the presenter directly into MainActivity's field, so that field must remain public;
 * instances of this class cannot be made.
 */
package mainview;

import es.dorbelor.app.ui.main.view.MainActivity;
import es.dorbelor.app.ui.main.presenter.MainPresenter;

/**
 * Sets the injected members of MainActivity.
 */
public final class MainActivity_MembersInjector {
    private MainActivity_MembersInjector() {
    }

    public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
        instance.presenter = presenter;
    }
}
