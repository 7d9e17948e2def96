package leisure;

import java.util.List;

import es.dorbelor.app.BaseDatos.Models.Service;

/**
 * The leisure screen: one list per kind of leisure service, or the failure state.
 */
public interface LeisureView {

    void showConcerts(List<Service> serviceList);

    void showRestaurants(List<Service> serviceList);

    void showTheaters(List<Service> serviceList);

    void showCinemas(List<Service> serviceList);

    void showSports(List<Service> serviceList);

    void showPois(List<Service> serviceList);

    void showMuseums(List<Service> serviceList);

    void showFailure();
}
