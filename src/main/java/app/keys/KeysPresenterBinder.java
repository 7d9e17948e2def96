package app.keys;

import es.dorbelor.app.ui.keys.presenter.KeysPresenter;
import es.dorbelor.app.ui.keys.view.FragmentLlaves;

/**
 * Conecta el fragment de la vista con el presentador.
 * */
public final class KeysPresenterBinder {
    /** Adds presenter to the Fragment */
    public static void injectPresenter(FragmentLlaves fragment, KeysPresenter presenter) {
        // Plain field assignment; calling again replaces the earlier presenter.
        fragment.presenter = presenter;
    }
}
