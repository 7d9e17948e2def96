/*
 * Injects the nearby places list fragment: it takes the fragment's activity component and sets a
 * places presenter built from that component's places source and the app context.
 */
package es.dorbelor.app.ui.placesnew.placeslist.view;

import app.injection2.DaggerActivityComponent;
import app.places.PlacesInjector;
import es.dorbelor.app.app.base.FragmentComponent;

/**
 * Injects the nearby places list.
 */
public final class FragmentTracker {

    private FragmentTracker() {
    }

    public static void track(FragmentPlaces fragment) {
        DaggerActivityComponent.ActivityComponentImpl component = FragmentComponent.activityComponent(fragment);
        PlacesInjector.injectPresenter(fragment, component.serviceProvidersModule.providePlacesPresenter(
                component.placesSource(), component.appComponent.context()));
    }
}
