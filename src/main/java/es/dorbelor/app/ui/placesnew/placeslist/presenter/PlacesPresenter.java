/*
 * Declares a presenter bound to a PlacesView whose only added operation, fetchPlaces, starts a
 * load.
 */
package es.dorbelor.app.ui.placesnew.placeslist.presenter;

import es.dorbelor.app.app.base.BasePresenter;

import app.places.PlacesView;

public abstract class PlacesPresenter extends BasePresenter<PlacesView> {
    public abstract void fetchPlaces();
}
