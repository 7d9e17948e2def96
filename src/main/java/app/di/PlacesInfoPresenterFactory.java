package app.di;

import checks.Checks;
import app.navigation.Navigator;
import es.dorbelor.app.ui.placesnew.placesdetailnew.presenter.PlacesInfoPresenter;
import factory.InstanceProvider;
import links.LinkStore;
import lanmenex.PlacesRepository;

public final class PlacesInfoPresenterFactory implements InstanceProvider {
    /**
     * Three dependencies reach the module in the order received. The factory keeps no state
     * between calls.
     */
    public static PlacesInfoPresenter create(PresenterModule presenterModule, LinkStore schedulePreferencesRepository, Navigator navigator, PlacesRepository placesRepository) {
        return Checks.requireProvided(presenterModule.providePlacesInfoPresenter(schedulePreferencesRepository, navigator, placesRepository));
    }
}
