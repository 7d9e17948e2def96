/*
 * Manual tracker entry: the user types a code into a pin field, and either the button or the
 * keyboard's Go action submits it. Submission needs the network check to pass and then a code of
 * exactly seven characters without spaces. Valid codes are upper-cased, reported with
 * sendAutoRegistration and passed to the listener, and invalid ones open an error dialog.
 */
package es.dorbelor.app.ui.login.view;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.AutoRegistrationApi;

import app.util.Utilities;

import app.version2.KeyboardUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.staymyway.app.R;

import es.dorbelor.app.GUI.edittext.SquarePinField;
import es.dorbelor.app.ui.custom.dialog.InfoDialog;
import es.dorbelor.app.ui.custom.dialog.SystemNotification;

public class RegisterStep2Fragment extends Fragment {

    public interface TrackerListener {
        void onTrackerSubmitted(String tracker);
    }

    @BindView(R.id.et_localizador)
    SquarePinField localizador;

    public TrackerListener trackerListener;

    private void submitTracker() {
        // If the network check fails, the entered text is not read or submitted.
        if (Utilities.checkNetworkOrShowDialog(getActivity(), getFragmentManager())) {
            String text = localizador.getText().toString();
            // Example: "ab12cd3" passes and becomes "AB12CD3"; "ab 12cd" or a six-character code
            // opens the invalid-tracker dialog.
            if (!text.isEmpty() && !text.contains(" ") && text.length() == 7) {
                String output = text.toUpperCase();
                AutoRegistrationApi.sendAutoRegistration(getContext(), "Metodo: RegisterStep2Fragment.onOkLocalizadorPressed",
                        "El usuario ha metido el tracker manualmente: " + output, output, null);
                if (trackerListener != null) {
                    trackerListener.onTrackerSubmitted(output);
                }
            } else {
                SystemNotification errorDialog = InfoDialog.createInfoDialog(getString(R.string.atencion), getString(R.string.invalid_tracker));
                errorDialog.setDismissEnabled(true);
                errorDialog.show(getFragmentManager(), "dialogo1");
            }
        }
    }

    private void limitInputToCaps() {
        InputFilter[] currentFilters = localizador.getFilters();
        // Existing filters are kept and AllCaps is appended at the end; a null filter array leaves
        // the field unchanged.
        if (currentFilters != null) {
            InputFilter[] newFilters = new InputFilter[currentFilters.length + 1];
            System.arraycopy(currentFilters, 0, newFilters, 0, currentFilters.length);
            newFilters[currentFilters.length] = new InputFilter.AllCaps();
            localizador.setFilters(newFilters);
        }
    }

    public final boolean handleEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the Go action submits and consumes the event; returning false leaves other actions
        // to their default handling.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            submitTracker();
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_registrar_localizador, container, false);
        ButterKnife.bind(this, rootView);

        limitInputToCaps();

        localizador.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the keyboard comes back when the user returns to this screen.
        KeyboardUtils.showKeyboard(getActivity(), localizador);
    }

    @OnClick(R.id.bt_register)
    public void onClickTracker() {
        submitTracker();
    }

    public void setTrackerListener(TrackerListener listener) {
        this.trackerListener = listener;
    }


}
