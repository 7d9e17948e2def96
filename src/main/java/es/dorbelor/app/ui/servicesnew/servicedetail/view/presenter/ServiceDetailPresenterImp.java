/*
 * Drives the service detail screen from the building stored as current in preferences. Both
 * building methods look that building up afresh on each call. When no building is found, they
 * report false or do nothing. Requesting a service goes through the updater. The updater reports
 * back through two callbacks, which tell the attached view to show either success or an error.
 */
package es.dorbelor.app.ui.servicesnew.servicedetail.view.presenter;

import app.services.ServiceUpdater;

import app.navigation.Navigator;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ServiceDetailPresenterImp extends ServiceDetailPresenter
{
    public PreferencesManager preferencesManager;
    public Navigator navigator;
    public ServiceUpdater serviceUpdater;

    public ServiceDetailPresenterImp(PreferencesManager preferences, Navigator navigator, ServiceUpdater serviceUpdater)
    {
        this.preferencesManager = preferences;
        this.navigator = navigator;
        this.serviceUpdater = serviceUpdater;
    }

    @Override
    public boolean hasMessagingEnabled()
    {
        Building building = Building.getByIdBuilding(preferencesManager.getCurrentIdBuilding());

        if(building != null)
        {
            // True when at least one of the two chat channels is enabled.
            return building.isWhatsappEnabled() || building.isFacebookMessengerEnable();
        }

        return false;
    }

    @Override
    public void checkPermissionsAndContact(int idService)
    {
        // The first callback runs on success and the second on failure; each returns null because
        // Java has no Unit value to hand back.
        serviceUpdater.updateServices(idService, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                getView().showSolicitedService();
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                getView().showError();
                return null;
            }
        });
    }

    @Override
    public void contactBuilding()
    {
        Building building = Building.getByIdBuilding(preferencesManager.getCurrentIdBuilding());
        if(building != null)
        {
            // Messenger opens whenever it is enabled; WhatsApp opens only when Messenger is off,
            // and that includes the case where neither flag is set.
            if (building.isWhatsappEnabled() && building.isFacebookMessengerEnable())
            {
                navigator.openMessenger(building.getFacebookId());
            }
            else
            {
                if (building.isFacebookMessengerEnable() && !building.isWhatsappEnabled())
                {
                    navigator.openMessenger(building.getFacebookId());
                }
                else
                {
                    navigator.openWhatsApp(building.getWhatsappId());
                }
            }
        }
    }

}
