/*
 * Declares the calls a places screen must accept on top of the ViewLifecycle callbacks: showing or
 * appending lists of businesses, reporting an error message, and showing or hiding a loading
 * indicator.
 */
package app.places;

import es.dorbelor.app.data.places.modelyelp.BusinessesYelp;

import java.util.List;

import app.base.ViewLifecycle;

public interface PlacesView extends ViewLifecycle {
    //******** METODOS DE LA INTERACION UI ***********
    void showFavoritePlaces(List<BusinessesYelp> businesses);

    void showPlaces(List<BusinessesYelp> businesses);

    void showSearchResults(List<BusinessesYelp> businesses);

    void showNearbyPlaces(List<BusinessesYelp> businesses);

    void appendPlaces(List<BusinessesYelp> businesses);

    void showError(String error);

    void showLoading();

    void hideLoading();
}
