package es.dorbelor.app.ui.keys.tab;

import androidx.fragment.app.Fragment;

import es.dorbelor.app.app.base.BaseContainerFragment;
import es.dorbelor.app.ui.keys.view.FragmentLlaves;

/**
 * The Keys tab's container: it starts on the keys screen.
 */
public class KeysContainerFragment extends BaseContainerFragment {

    @Override
    public Fragment createInitialFragment() {
        return new FragmentLlaves();
    }
}
