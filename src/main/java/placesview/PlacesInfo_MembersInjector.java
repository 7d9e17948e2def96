/*
 * Assigns the presenter field of PlacesInfo directly; the private constructor leaves only the
 * static injectPresenter method.
 */
package placesview;

import es.dorbelor.app.ui.placesnew.placesdetailnew.presenter.PlacesInfoPresenter;
import es.dorbelor.app.ui.placesnew.placesdetailnew.view.PlacesInfo;

/**
 * Sets the injected members of PlacesInfo.
 */
public final class PlacesInfo_MembersInjector {
    private PlacesInfo_MembersInjector() {
    }

    public static void injectPresenter(PlacesInfo instance, PlacesInfoPresenter presenter) {
        instance.presenter = presenter;
    }
}
