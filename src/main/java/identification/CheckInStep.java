package identification;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.staymyway.app.R;

/**
 * One step of the check-in: shows its screen in the runner's container and passes on what the
 * guest captured.
 */
public abstract class CheckInStep {

    public final FragmentManager fragmentManager;
    public final StepListener stepListener;
    public PhotoListener photoListener;

    public CheckInStep(FragmentManager fragmentManager, StepListener stepListener) {
        this.fragmentManager = fragmentManager;
        this.stepListener = stepListener;
    }

    public void setPhotoListener(PhotoListener photoListener) {
        this.photoListener = photoListener;
    }

    public abstract Fragment createFragment();

    /**
     * Replaces the runner's current screen with this step's; back returns to the previous step.
     */
    public void show() {
        fragmentManager.beginTransaction()
                .replace(R.id.fl_checkin_container, createFragment())
                .addToBackStack(getClass().getSimpleName())
                .commit();
    }

    public final void notifyPhoto(java.io.File photo) {
        if (photoListener != null) photoListener.onPhotoTaken(photo);
    }

    public final void notifyPhotos(java.io.File front, java.io.File back) {
        if (photoListener != null) photoListener.onPhotosTaken(front, back);
    }
}
