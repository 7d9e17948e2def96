/*
 * Supplies FragmentPlaces as the first fragment this container shows, by overriding the base
 * container's factory method.
 */
package es.dorbelor.app.ui.placesnew.tab;

import androidx.fragment.app.Fragment;

import es.dorbelor.app.app.base.BaseContainerFragment;
import es.dorbelor.app.ui.placesnew.placeslist.view.FragmentPlaces;

public class PlacesContainerFragmentNew extends BaseContainerFragment {

    @Override
    public Fragment createInitialFragment() {
        return new FragmentPlaces();
    }
}
