/*
 * Abstract presenter that supplies the conditions text for signing.
 */
package es.dorbelor.app.ui.checkin.sendcheckin.presenter;

import es.dorbelor.app.app.base.BasePresenter;

public abstract class SignPresenter extends BasePresenter<Object> {
    public abstract String getConditions2();
}
