/*
 * Binds an alert dialog layout with a LinearLayout root. The bound children are a message
 * TextView, a title TextView, an OK Button and a plain View under separador_tittle. bind looks up
 * these four IDs in that order and constructs the binding only if every lookup returns a view. The
 * first null leaves the labelled block and triggers a NullPointerException naming that ID.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.staymyway.app.R;

public final class CustomAlertaDialogBinding implements ViewBinding {
    public final TextView dialogMessage;
    public final TextView dialogTittle;
    public final LinearLayout rootView;
    public final Button okButton;
    /**
     * Typed as plain View, so bind applies no cast and accepts any view class that carries this
     * ID.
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

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CustomAlertaDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.dialog_message;
            TextView dialogMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogMessage != null) {
                id = R.id.dialog_tittle;
                TextView dialogTittle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (dialogTittle != null) {
                    id = R.id.okButton;
                    Button okButton = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (okButton != null) {
                        id = R.id.separador_tittle;
                        // Unlike the other three lookups, this one has no cast, so this step can
                        // fail only by returning null.
                        View separadorTittle = ViewBindings.findChildViewById(rootView, id);
                        if (separadorTittle != null) {
                            return new CustomAlertaDialogBinding((LinearLayout) rootView,
                                dialogMessage, dialogTittle, okButton, separadorTittle);
                        }
                    }
                }
            }
        }
        // For example, if dialog_message and dialog_tittle are found but okButton is not, id holds
        // R.id.okButton here and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
