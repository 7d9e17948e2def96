/*
 * Loads the current building's services and sorts them into seven groups by service class, then
 * hands each group to the list view. Service classes that match no case are dropped. When every
 * group is empty, which includes the case of a missing building, the view is told there are no
 * services instead.
 */
package es.dorbelor.app.ui.servicesnew.servicelist.presenter;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.Service;
import es.dorbelor.app.BaseDatos.TiposObjetos.ServiceType;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class ServicePresenterImp extends ServicePresenter
{
    public PreferencesManager preferencesManager;

    public ServicePresenterImp(PreferencesManager preferences)
    {
        this.preferencesManager = preferences;
    }


    @Override
    public void loadServices()
    {
        List<Service> servicesCenters = new ArrayList<>();
        List<Service> servicesRestaurants = new ArrayList<>();
        List<Service> servicesSpa = new ArrayList<>();
        List<Service> servicesPools = new ArrayList<>();
        List<Service> servicesMeetingRooms = new ArrayList<>();
        List<Service> servicesParking = new ArrayList<>();
        List<Service> servicesGym = new ArrayList<>();

        // The building id comes from preferences, so the result follows whichever building is
        // current when this runs.
        Building building = Building.getByIdBuilding(preferencesManager.getCurrentIdBuilding());
        if(building != null)
        {
            List<Service> allServices = Service.getAllByServiceTypeAndBuliding(building, ServiceType.SERVICES);

            for(Service s : allServices)
            {
                // A null service class would make the switch throw NullPointerException, because a
                // switch on a String calls hashCode on it.
                final String stringType = s.getServiceType().getServiceClass();
                switch (stringType)
                {
                    case "RESTAURANT" :
                        servicesRestaurants.add(s);
                        break;
                    case "PARKING" :
                        servicesParking.add(s);
                        break;
                    case "GYM" :
                        servicesGym.add(s);
                        break;
                    case "SPA" :
                        servicesSpa.add(s);
                        break;
                    case "POOL" :
                        servicesPools.add(s);
                        break;
                    case "MEETING_ROOM" :
                        servicesMeetingRooms.add(s);
                        break;
                    // BUFFET services go into the list that later fills the buffet section through
                    // showActiveServices.
                    case "BUFFET" :
                        servicesCenters.add(s);
                        break;
                }
            }
        }

        // All seven groups are checked, so one matching service in any group is enough to show the
        // lists.
        if (servicesCenters.size() == 0 && servicesRestaurants.size() == 0 && servicesSpa.size() == 0 && servicesPools.size() == 0 && servicesMeetingRooms.size() == 0 && servicesParking.size() == 0 && servicesGym.size() == 0)
            getView().showNoServices();
        else
        {
            // Each call fills one section, in this order: gym, meeting rooms, parking, pools,
            // restaurants, spa and buffet. The pairing of call to section is fixed by the
            // fragment's methods, so changing one side means changing the other.
            getView().showAllServices(servicesGym);
            getView().showOfflineServices(servicesMeetingRooms);
            getView().showHistoryServices(servicesParking);
            getView().showServices(servicesPools);
            getView().showUpdatedServices(servicesRestaurants);
            getView().showPendingServices(servicesSpa);
            getView().showActiveServices(servicesCenters);
        }

    }
}
