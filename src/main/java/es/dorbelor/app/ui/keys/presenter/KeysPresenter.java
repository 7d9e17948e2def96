package es.dorbelor.app.ui.keys.presenter;

import app.keys.KeysView;
import es.dorbelor.app.app.base.BasePresenter;

/**
 * Contract of the keys screen (FragmentLlaves).
 */
public abstract class KeysPresenter extends BasePresenter<KeysView> {

    /** Shows the current booking's building, stay and keys. */
    public abstract void loadKeys();

    public abstract void openMap();

    public abstract void callBuilding();

    public abstract void openMessages();

    public abstract void openLegalInfo();

    public abstract void openSupport();

    public abstract void openReservations();
}
