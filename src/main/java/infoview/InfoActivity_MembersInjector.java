/*
 * Sets the presenter field of an InfoActivity directly, with no checks, replacing any earlier
 * value.
 */
package infoview;

import es.dorbelor.app.ui.info.view.InfoActivity;
import es.dorbelor.app.ui.info.presenter.InfoPresenter;

/**
 * Sets the injected members of InfoActivity.
 */
public final class InfoActivity_MembersInjector {
    private InfoActivity_MembersInjector() {
    }

    public static void injectPresenter(InfoActivity instance, InfoPresenter presenter) {
        instance.presenter = presenter;
    }
}
