/*
 * A check-in step that shows the document photo screen. The screen is set up with the document
 * type chosen earlier and with the step's photo listener.
 */
package identification;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import es.dorbelor.app.ui.checkin.sendcheckin.view.FragmentPassport;

/**
 * Photographs the identity document chosen in the first step (both sides, or the passport page).
 */
public class DocumentPhotoStep extends CheckInStep {

    /**
     * Stays 0 until setDocumentType is called, and is read only when createFragment builds the
     * screen.
     */
    private int documentType;

    public DocumentPhotoStep(FragmentManager fragmentManager, StepListener stepListener) {
        super(fragmentManager, stepListener);
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    @Override
    public Fragment createFragment() {
        FragmentPassport fragment = new FragmentPassport();
        fragment.setOrientation(documentType);
        // The listener is copied onto the screen when it is created. Setting a new one on the step
        // later does not reach a screen already built.
        fragment.setPhotoListener(photoListener);
        return fragment;
    }
}
