/*
 * Declares the contract for the service detail screen's presenter: finding messaging channels,
 * requesting a service and contacting the building.
 */
package es.dorbelor.app.ui.servicesnew.servicedetail.view.presenter;

import es.dorbelor.app.app.base.BasePresenter;

import detail.ServiceDetailView;

public abstract class ServiceDetailPresenter extends BasePresenter<ServiceDetailView>
{
    public abstract boolean hasMessagingEnabled();

    public abstract void checkPermissionsAndContact(int idService);

    public abstract void contactBuilding();
}
