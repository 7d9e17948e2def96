/*
 * Returns the conditions of the building whose id is current in preferences; if that lookup
 * returns null, the getConditions call throws NullPointerException.
 */
package es.dorbelor.app.ui.checkin.sendcheckin.presenter;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public class SignPresenterImp extends SignPresenter {

    public PreferencesManager preferences;
    public SignPresenterImp(PreferencesManager preferences){
        this.preferences=preferences;
    }

    @Override
    public String getConditions2() {
        Building building= Building.getByIdBuilding(preferences.getCurrentIdBuilding());
        return building.getConditions();
    }
}
