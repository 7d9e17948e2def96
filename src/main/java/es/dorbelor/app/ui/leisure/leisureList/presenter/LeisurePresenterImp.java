/*
 * Sorts the leisure services of the currently selected building into seven category lists and
 * hands them to the attached LeisureView. The building id comes from PreferencesManager, and the
 * services are fetched by building and the LEISURE type. Each service is then routed by its
 * service class string. If every list is empty, the view gets showFailure; otherwise all seven
 * show methods run, including those whose list is empty.
 */
package es.dorbelor.app.ui.leisure.leisureList.presenter;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.Service;
import es.dorbelor.app.BaseDatos.TiposObjetos.ServiceType;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class LeisurePresenterImp extends LeisurePresenter {
    public PreferencesManager preferencesManager;

    public LeisurePresenterImp(PreferencesManager preferencesManager){
        this.preferencesManager = preferencesManager;
    }

    @Override
    public void loadServices() {
        List<Service> serviceTheater = new ArrayList<>();
        List<Service> serviceConcerts = new ArrayList<>();
        List<Service> serviceSports = new ArrayList<>();
        List<Service> servicePoi = new ArrayList<>();
        List<Service> serviceCine = new ArrayList<>();
        List<Service> serviceMuseum = new ArrayList<>();
        List<Service> serviceRestaurant = new ArrayList<>();

        // If no building matches the stored id, the loop is skipped and every list stays empty,
        // which leads to showFailure below.
        Building building = Building.getByIdBuilding(preferencesManager.getCurrentIdBuilding());

        if(building != null) {
            List<Service> services = Service.getAllByServiceTypeAndBuliding(building, ServiceType.LEISURE);

            for (Service service : services) {
                // Classes not listed here are dropped. For example, classes CINEMA,
                // POINT_OF_INTEREST and SPA give one cinema entry, one POI entry and nothing for
                // SPA.
                switch (service.getServiceType().getServiceClass()){
                    // POI and POINT_OF_INTEREST fill the same list.
                    case "POI":
                        servicePoi.add(service);
                        break;
                    case "POINT_OF_INTEREST":
                        servicePoi.add(service);
                        break;
                    case "RESTAURANTS":
                        serviceRestaurant.add(service);
                        break;
                    case "CINEMA":
                        serviceCine.add(service);
                        break;
                    case "CONCERTS":
                        serviceConcerts.add(service);
                        break;
                    case "MUSEUMS":
                        serviceMuseum.add(service);
                        break;
                    case "SPORTS":
                        serviceSports.add(service);
                        break;
                    case "THEATER":
                        serviceTheater.add(service);
                        break;
                }
            }
        }

        // getView() must already be attached, so attachView has to run before this method. In the
        // example above two lists are non-empty, so all seven show calls run and the view handles
        // each empty list.
        if(serviceTheater.size() == 0 && serviceRestaurant.size() == 0 && serviceConcerts.size() == 0 && serviceSports.size() == 0 && servicePoi.size() == 0 && serviceCine.size() == 0 && serviceMuseum.size() == 0){
            getView().showFailure();
        }else {
            getView().showCinemas(serviceCine);
            getView().showConcerts(serviceConcerts);
            getView().showMuseums(serviceMuseum);
            getView().showPois(servicePoi);
            getView().showRestaurants(serviceRestaurant);
            getView().showSports(serviceSports);
            getView().showTheaters(serviceTheater);
        }
    }
}
