/*
 * Abstract presenter whose subclasses supply the step flags that the first check-in screen
 * forwards.
 */
package es.dorbelor.app.ui.checkin.firstview.presenter;

import es.dorbelor.app.app.base.BasePresenter;

import java.util.List;

public abstract class CheckInFirstPresenter  extends BasePresenter<Object>{

    public abstract List<Boolean> getStepsToEdit();
}
