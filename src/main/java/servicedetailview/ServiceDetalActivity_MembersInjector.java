/*
 * Assigns the given ServiceDetailPresenter directly to a ServiceDetalActivity's presenter field;
 * with its constructor private, the class serves only through static injectPresenter.
 */
package servicedetailview;

import es.dorbelor.app.ui.servicesnew.servicedetail.view.ServiceDetalActivity;
import es.dorbelor.app.ui.servicesnew.servicedetail.view.presenter.ServiceDetailPresenter;

/**
 * Sets the injected members of ServiceDetalActivity.
 */
public final class ServiceDetalActivity_MembersInjector {
    private ServiceDetalActivity_MembersInjector() {
    }

    public static void injectPresenter(ServiceDetalActivity instance, ServiceDetailPresenter presenter) {
        instance.presenter = presenter;
    }
}
