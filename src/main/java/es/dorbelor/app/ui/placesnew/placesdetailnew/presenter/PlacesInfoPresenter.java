/*
 * Declares the two actions the place detail screen hands off: calling the place and showing it on
 * a map.
 */
package es.dorbelor.app.ui.placesnew.placesdetailnew.presenter;

import es.dorbelor.app.app.base.BasePresenter;
import es.dorbelor.app.ui.placesnew.placesdetailnew.view.PlacesInfo;

/**
 * Contract of a nearby place's detail screen.
 */
public abstract class PlacesInfoPresenter extends BasePresenter<PlacesInfo> {

    public abstract void callPlace(String phone);

    public abstract void showOnMap(String name);
}
