/*
 * Defines the calls a service-list view receives: the full list, an empty state, and lists
 * filtered as all, pending, active, history, updated or offline.
 */
package app.services3;

import es.dorbelor.app.BaseDatos.Models.Service;

import java.util.List;

import app.base.ViewLifecycle;

public interface ServicesView extends ViewLifecycle {
    void showServices(List<Service> services);
    void showNoServices();
    void showAllServices(List<Service> filterPending);
    void showPendingServices(List<Service> filterPending);
    void showActiveServices(List<Service> filterActive);
    void showHistoryServices(List<Service> filterHistory);
    void showUpdatedServices(List<Service> services);
    void showOfflineServices(List<Service> services);
}
