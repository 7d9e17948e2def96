package datasource;

import es.dorbelor.app.BaseDatos.Models.ServiceType;

/**
 * The backend's hotel services: the services and leisure lists of a building, and the contract of
 * a service for a booking.
 */
public interface ServicesDataSource {

    interface ServiceCallback {
        void onSuccess(ServiceType[] serviceType, String version);

        void onError();
    }

    interface LeisureCallback {
        void onSuccess(ServiceType[] serviceType, String version);

        void onError();
    }

    interface ContractCallback {
        void onSuccess();

        void onError();
    }

    void fetchLeisure(int idHostal, String locale, String version, LeisureCallback callback);

    void fetchServices(int idHostal, String locale, String version, ServiceCallback callback);

    void fetchContract(int idReserva, String locale, ContractCallback callback);
}
