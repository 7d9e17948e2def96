/*
 * Declares the presenter contract the check-in list view drives: adding a guest, loading
 * check-ins, and reporting per-step statuses for a tracker.
 */
package es.dorbelor.app.ui.checkin.checkinlist.presenter;

import es.dorbelor.app.app.base.BasePresenter;

import java.util.List;

import views.CheckInListView;

public abstract class CheckInListPresenter extends BasePresenter<CheckInListView> {

    public abstract void addGuest();

    public abstract void loadCheckIns();

    public abstract List<Boolean> getStepStatuses(String tracker);
}
