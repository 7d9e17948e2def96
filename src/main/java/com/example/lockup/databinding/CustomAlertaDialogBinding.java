package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.Navigator;
import binding.RfInterface;

import com.staymyway.app.R;

public final class CustomAlertaDialogBinding implements RfInterface {
    public final TextView dialogMessage;
    public final TextView dialogTittle;
    public final LinearLayout rootView;
    public final Button okButton;
    /**
     * Kept as a plain View, so any widget carrying that id satisfies the binding.
     */
    public final View separadorTittle;

    public CustomAlertaDialogBinding(LinearLayout rootView,
            TextView dialogMessage, TextView dialogTittle,
            Button okButton, View separadorTittle) {
        this.rootView = rootView;
        this.dialogMessage = dialogMessage;
        this.dialogTittle = dialogTittle;
        this.okButton = okButton;
        this.separadorTittle = separadorTittle;
    }

    /**
     * Children are checked in this order: dialog_message, dialog_tittle, okButton,
     * separador_tittle. The first null one is named in the exception. The root cast to
     * LinearLayout happens last.
     */
    public static CustomAlertaDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.dialog_message;
            TextView dialogMessage = (TextView) Navigator.findChildView(rootView, id);
            if (dialogMessage != null) {
                id = R.id.dialog_tittle;
                TextView dialogTittle = (TextView) Navigator.findChildView(rootView, id);
                if (dialogTittle != null) {
                    id = R.id.okButton;
                    Button okButton = (Button) Navigator.findChildView(rootView, id);
                    if (okButton != null) {
                        id = R.id.separador_tittle;
                        // No cast here, so only the view's presence is required, not its type.
                        View separadorTittle = Navigator.findChildView(rootView, id);
                        if (separadorTittle != null) {
                            return new CustomAlertaDialogBinding((LinearLayout) rootView,
                                dialogMessage, dialogTittle, okButton, separadorTittle);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
