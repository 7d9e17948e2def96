/*
 * Declares the presenter contract for the service list: load the services and show them.
 */
package es.dorbelor.app.ui.servicesnew.servicelist.presenter;

import es.dorbelor.app.app.base.BasePresenter;

import app.services3.ServicesView;

public abstract class ServicePresenter extends BasePresenter<ServicesView>
{
    public abstract void loadServices();
}
