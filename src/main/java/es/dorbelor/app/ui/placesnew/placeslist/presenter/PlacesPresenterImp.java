/*
 * Loads nearby businesses for the currently selected building and routes them to the view one
 * category at a time. fetchPlaces shows the loading state and finds the building from the stored
 * id. It then either uses the building's saved coordinates or geocodes its address through the
 * repository. searchPlaces issues five independent requests, one per category string, and each
 * reply passes through filterPlacesWithImage and dispatchPlacesResponse into a distinct view
 * method, while failures are reported per category through showError.
 */
package es.dorbelor.app.ui.placesnew.placeslist.presenter;

import android.content.Context;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.data.places.modelyelp.BusinessesYelp;
import es.dorbelor.app.data.places.modelyelp.PlacesResponseYelp;

import java.util.ArrayList;
import java.util.List;

import lanmenex.PlacesRepository;

import placesdata.PlacesDataSource;

public class PlacesPresenterImp extends PlacesPresenter {

    public Context context;
    public PlacesRepository placesApi;

    public PlacesPresenterImp(PlacesRepository placesApi, Context context) {
        this.placesApi = placesApi;
        this.context = context;
    }

    @Override
    public void fetchPlaces() {

        getView().showLoading();

        // The building id comes from shared preferences. When no building matches, the loading
        // state is closed through hideLoading, which the fragment shows as the failure screen.
        Building buildingSelected = Building.getByIdBuilding(SharedPreferencesManager.get(context).getCurrentIdBuilding());

        if (buildingSelected != null) {
            // Both coordinate strings must be non-empty and parse as decimal numbers, or
            // Double.parseDouble throws NumberFormatException. If either one is empty, the address
            // is geocoded instead.
            if(!buildingSelected.getLatitude().isEmpty() && !buildingSelected.getLongitude().isEmpty()) {
                searchPlaces(Double.parseDouble(buildingSelected.getLatitude()), Double.parseDouble(buildingSelected.getLongitude()));
            } else {
                placesApi.getCoordinates(buildingSelected.getAddress(), new PlacesDataSource.CoordinatesCallback() {
                    @Override
                    public void onSuccess(double latitude, double longitude) {
                        searchPlaces(latitude, longitude);
                    }

                    @Override
                    public void onError() {
                        getView().hideLoading();
                    }
                });
            }
        } else getView().hideLoading();
    }

    /**
     * Keeps only businesses with a non-null, non-empty image URL, in their original order. e.g.
     * three businesses whose URLs are null, empty and set yield a one-element list, and an empty
     * input yields an empty list, which the view treats as an empty section.
     */
    public final List<BusinessesYelp> filterPlacesWithImage(List<BusinessesYelp> places) {

        List<BusinessesYelp> newBusinessesYelpsList = new ArrayList<BusinessesYelp>();

        for (BusinessesYelp place : places) {
            if (place.getImage_url() != null && !place.getImage_url().equals(""))
                newBusinessesYelpsList.add(place);
        }

        return newBusinessesYelpsList;
    }

    public final void searchPlaces(double latitude, double longitude) {

        List<String> categoryList = new ArrayList<String>();
        categoryList.add("bakeries");
        categoryList.add("pharmacy,drugstores");
        categoryList.add("fooddeliveryservices");
        categoryList.add("restaurants");
        categoryList.add("grocery");


        // The requests start back to back without waiting, so replies may arrive in any order;
        // each callback captures its own category so its reply is routed correctly.
        for (int i = 0; i < categoryList.size(); i++) {
            String category = categoryList.get(i);
            placesApi.getPlaces(latitude, longitude, 2500, category, new PlacesDataSource.PlacesCallback() {
                @Override
                public void onSuccess(PlacesResponseYelp placesResponse) {
                    dispatchPlacesResponse(category, placesResponse);
                }

                @Override
                public void onError() {
                    getView().showError(category);
                }
            });
        }
    }

    public final void dispatchPlacesResponse(String category, PlacesResponseYelp placesResponse) {

        // These cases must match the strings in searchPlaces and the cases in the view's
        // showError, so a new category needs all three updated.
        switch (category) {
            case "bakeries":
                getView().appendPlaces(filterPlacesWithImage(placesResponse.getBusinesses()));
                break;
            case "pharmacy,drugstores":
                getView().showSearchResults(filterPlacesWithImage(placesResponse.getBusinesses()));
                break;
            case "fooddeliveryservices":
                getView().showPlaces(filterPlacesWithImage(placesResponse.getBusinesses()));
                break;
            case "restaurants":
                getView().showFavoritePlaces(filterPlacesWithImage(placesResponse.getBusinesses()));
                break;
            case "grocery":
                getView().showNearbyPlaces(filterPlacesWithImage(placesResponse.getBusinesses()));
                break;
            default:
                getView().showError(category);
        }
    }

}
