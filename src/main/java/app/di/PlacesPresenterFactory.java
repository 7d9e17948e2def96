package app.di;

import android.content.Context;

import es.dorbelor.app.ui.placesnew.placeslist.presenter.PlacesPresenter;
import lanmenex.PlacesRepository;

public final class PlacesPresenterFactory {
    /**
     * Static helper that asks the module for a new PlacesPresenter on every call.
     */
    public static PlacesPresenter create(ServiceProvidersModule module,  PlacesRepository repository, Context context) {
        return a8.b_2.e(module.providePlacesPresenter(repository,context));
    }

}
