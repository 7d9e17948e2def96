/*
 * Sets a given PlacesPresenter into a FragmentPlaces instance's presenter field, wiring the
 * fragment to its presenter.
 */
package app.places;

import es.dorbelor.app.ui.placesnew.placeslist.presenter.PlacesPresenter;
import es.dorbelor.app.ui.placesnew.placeslist.view.FragmentPlaces;

/**
 * Injector
 */
public final class PlacesInjector {

    public static void injectPresenter(final FragmentPlaces fragment, final PlacesPresenter presenter) {
        fragment.presenter = presenter;
    }
}
