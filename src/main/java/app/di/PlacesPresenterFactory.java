/*
 * Gets a new PlacesPresenterImp from ServiceProvidersModule, built from the places repository and
 * the context in that order. Dagger's check rejects a null result.
 */
package app.di;

import dagger.internal.Preconditions;
import android.content.Context;

import es.dorbelor.app.ui.placesnew.placeslist.presenter.PlacesPresenter;
import lanmenex.PlacesRepository;

public final class PlacesPresenterFactory {
    public static PlacesPresenter create(ServiceProvidersModule module,  PlacesRepository repository, Context context) {
        return Preconditions.checkNotNullFromProvides(module.providePlacesPresenter(repository,context));
    }

}
