/*
 * Presenter contract for a LeisureView whose only operation is loading services.
 */
package es.dorbelor.app.ui.leisure.leisureList.presenter;

import es.dorbelor.app.app.base.BasePresenter;

import leisure.LeisureView;

public abstract class LeisurePresenter extends BasePresenter<LeisureView> {
    public abstract void loadServices();
}
