/*
 * Builds a PlacesInfoPresenter through PresenterModule.providePlacesInfoPresenter from a
 * LinkStore, Navigator and PlacesRepository, in that order, and rejects a null result with a
 * NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.navigation.Navigator;
import es.dorbelor.app.ui.placesnew.placesdetailnew.presenter.PlacesInfoPresenter;
import links.LinkStore;
import lanmenex.PlacesRepository;

public final class PlacesInfoPresenterFactory {
    public static PlacesInfoPresenter create(PresenterModule presenterModule, LinkStore schedulePreferencesRepository, Navigator navigator, PlacesRepository placesRepository) {
        return Preconditions.checkNotNullFromProvides(presenterModule.providePlacesInfoPresenter(schedulePreferencesRepository, navigator, placesRepository));
    }
}
