/*
 * Check-in step whose fragment reports the chosen document, country and state to an optional
 * listener, and tells the step listener when the guest continues.
 */
package es.dorbelor.app.ui.checkin.sendcheckin.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;

import identification.CheckInStep;
import identification.CheckinCallback;
import identification.StepListener;

/**
 * First check-in step: the guest picks the document type, country and state.
 */
public class DocumentTypeStep extends CheckInStep {

    public interface OnDocumentSelectedListener {
        void onDocumentSelected(int type, String country, String state);
    }

    private OnDocumentSelectedListener onDocumentSelectedListener;

    public DocumentTypeStep(FragmentManager fragmentManager, StepListener stepListener) {
        super(fragmentManager, stepListener);
    }

    public void setOnDocumentSelectedListener(OnDocumentSelectedListener listener) {
        this.onDocumentSelectedListener = listener;
    }

    @Override
    public Fragment createFragment() {
        FragmentSelectIdentificationNew fragment = new FragmentSelectIdentificationNew();
        // The lambda reads the field at selection time, so a listener set after createFragment
        // still receives choices; with no listener set, choices are dropped.
        fragment.setListener((selected, country, state) -> {
            if (onDocumentSelectedListener != null) {
                onDocumentSelectedListener.onDocumentSelected(selected, country, state);
            }
        });
        // Continuing completes the step. The file passed in is not used here, and saving a
        // signature does nothing in this step.
        fragment.setContinueCallback(new CheckinCallback() {
            @Override
            public void onContinue(File file) {
                stepListener.onStepCompleted();
            }

            @Override
            public void onSignSaved(File sign) {
            }
        });
        return fragment;
    }
}
