/*
 * Hosts OpenFragment as the container's first child, and on refresh reloads data only when the
 * current child is a FragmentTypeService; with any other child or no child, refresh does nothing.
 */
package es.dorbelor.app.ui.open.tab;

import androidx.fragment.app.Fragment;

import es.dorbelor.app.app.base.BaseContainerFragment;
import es.dorbelor.app.ui.open.view.OpenFragment;
import es.dorbelor.app.ui.services.servicelist.view.FragmentTypeService;

public class InicioContainerFragment extends BaseContainerFragment {

    @Override
    public Fragment createInitialFragment() {
        return new OpenFragment();
    }

    @Override
    public void refresh() {
        if (getChildFragment() != null && getChildFragment() instanceof FragmentTypeService) {
            ((FragmentTypeService) getChildFragment()).loadData();
        }
    }
}
