/*
 * Carries out the place detail actions by passing them to the Navigator: a phone number goes to
 * the dialer, a place name to the map.
 */
package es.dorbelor.app.ui.placesnew.placesdetailnew.presenter;

import app.navigation.Navigator;
import buildinginfo.BuildingInfoSource;
import lanmenex.PlacesRepository;

public class PlacesInfoPresenterImp extends PlacesInfoPresenter {

    public final BuildingInfoSource buildingInfo;
    public final Navigator navigator;
    public final PlacesRepository placesRepository;

    public PlacesInfoPresenterImp(BuildingInfoSource buildingInfo, Navigator navigator, PlacesRepository placesRepository) {
        this.buildingInfo = buildingInfo;
        this.navigator = navigator;
        this.placesRepository = placesRepository;
    }

    @Override
    public void callPlace(String phone) {
        // A null or empty number dials nothing, so tapping a place with no phone has no effect.
        if (phone != null && !phone.isEmpty()) {
            navigator.dialPhone(phone);
        }
    }

    @Override
    public void showOnMap(String name) {
        // The map receives the place's name rather than an address.
        navigator.showAddressOnMap(name);
    }
}
