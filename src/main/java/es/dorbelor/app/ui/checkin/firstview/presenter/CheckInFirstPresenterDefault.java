/*
 * Supplies four true flags as the steps to edit, so the fragment sends a four-element all-true
 * array; each call builds a new list.
 */
package es.dorbelor.app.ui.checkin.firstview.presenter;

import java.util.ArrayList;
import java.util.List;

public class CheckInFirstPresenterDefault extends CheckInFirstPresenter {
    @Override
    public List<Boolean> getStepsToEdit() {
        List<Boolean> steps=new ArrayList<>();
        steps.add(true);
        steps.add(true);
        steps.add(true);
        steps.add(true);

        return  steps;
    }
}
