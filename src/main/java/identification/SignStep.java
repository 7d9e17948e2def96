/*
 * A check-in step that shows the signature screen and reports a saved signature as a single photo
 * through notifyPhoto.
 */
package identification;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;

import es.dorbelor.app.ui.checkin.sendcheckin.view.FragmentSign;

/**
 * The guest's signature; its image is handed on like a photo.
 */
public class SignStep extends CheckInStep {

    public SignStep(FragmentManager fragmentManager, StepListener stepListener) {
        super(fragmentManager, stepListener);
    }

    @Override
    public Fragment createFragment() {
        FragmentSign fragment = new FragmentSign();
        fragment.setListener(new CheckinCallback() {
            @Override
            public void onContinue(File file) {
            }

            @Override
            public void onSignSaved(File sign) {
                // A null file means saving failed, so nothing is reported. notifyPhoto reads the
                // step's listener when the signature is saved, not when the screen was built.
                if (sign != null) notifyPhoto(sign);
            }
        });
        return fragment;
    }
}
