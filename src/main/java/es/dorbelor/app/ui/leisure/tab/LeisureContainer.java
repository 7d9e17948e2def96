package es.dorbelor.app.ui.leisure.tab;

import androidx.fragment.app.Fragment;

import es.dorbelor.app.app.base.BaseContainerFragment;
import es.dorbelor.app.ui.leisure.leisureList.view.FragmentLeisure;

// Contenedor que aloja el fragment de la sección de Ocio (FragmentLeisure)
public class LeisureContainer extends BaseContainerFragment {

    // Este fragmento será el primero en cargarse cuando se accede al contenedor de Ocio
    @Override
    public Fragment createInitialFragment() {
        // A new FragmentLeisure is built on every call, so the container never reuses an earlier
        // instance.
        return new FragmentLeisure();
    }

}
