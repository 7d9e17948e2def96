/*
 * A check-in step that shows the selfie screen and hands it the step's photo listener.
 */
package identification;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import es.dorbelor.app.ui.checkin.sendcheckin.view.FragmentSelfie;

/**
 * The guest's selfie.
 */
public class FrontPhotoStep extends CheckInStep {

    public FrontPhotoStep(FragmentManager fragmentManager, StepListener stepListener) {
        super(fragmentManager, stepListener);
    }

    @Override
    public Fragment createFragment() {
        FragmentSelfie fragment = new FragmentSelfie();
        // The listener is taken at creation, so a listener set on the step afterwards does not
        // reach this screen.
        fragment.setPhotoListener(photoListener);
        return fragment;
    }
}
