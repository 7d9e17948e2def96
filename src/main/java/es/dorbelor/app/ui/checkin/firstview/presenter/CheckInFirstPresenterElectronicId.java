/*
 * Same as the default presenter but with two true flags, so the check-in flow receives a
 * two-element array instead of four.
 */
package es.dorbelor.app.ui.checkin.firstview.presenter;

import java.util.ArrayList;
import java.util.List;

public class CheckInFirstPresenterElectronicId extends CheckInFirstPresenter {
    @Override
    public List<Boolean> getStepsToEdit() {
        List<Boolean> steps=new ArrayList<>();
        steps.add(true);
        steps.add(true);

        return  steps;
    }
}
