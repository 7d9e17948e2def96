/*
 * Binds a confirmation dialog layout rooted at a RoundLayout. The bound children are message and
 * title TextViews, two Buttons under iv_cancel_dialog and iv_ok_dialog, and a LinearLayout under
 * ll_top. bind looks these five up in order and constructs the binding only when all are present.
 * It passes the root twice, so dialogLayout and rootView name one object. The first missing ID
 * becomes a NullPointerException carrying its resource name.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.RoundLayout;

public final class CustomConfirmacionDialogBinding implements ViewBinding {
    /**
     * Not looked up by ID; it is the cast root, identical to rootView.
     */
    public final RoundLayout dialogLayout;
    public final TextView dialogMessage;
    public final TextView dialogTittle;
    public final Button ivCancelDialog;
    public final Button ivOkDialog;
    public final LinearLayout llTop;
    public final RoundLayout rootView;

    /**
     * Takes dialogLayout as the last parameter even though the field is declared first, so direct
     * callers must follow this parameter order.
     */
    public CustomConfirmacionDialogBinding(RoundLayout rootView,
            TextView dialogMessage, TextView dialogTittle,
            Button ivCancelDialog, Button ivOkDialog,
            LinearLayout llTop, RoundLayout dialogLayout) {
        this.rootView = rootView;
        this.dialogMessage = dialogMessage;
        this.dialogTittle = dialogTittle;
        this.ivCancelDialog = ivCancelDialog;
        this.ivOkDialog = ivOkDialog;
        this.llTop = llTop;
        this.dialogLayout = dialogLayout;
    }

    @Override
    public RoundLayout getRoot() {
        return rootView;
    }

    public static CustomConfirmacionDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.dialog_message;
            TextView dialogMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogMessage != null) {
                id = R.id.dialog_tittle;
                TextView dialogTittle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (dialogTittle != null) {
                    id = R.id.iv_cancel_dialog;
                    Button ivCancelDialog = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (ivCancelDialog != null) {
                        id = R.id.iv_ok_dialog;
                        Button ivOkDialog = (Button) ViewBindings.findChildViewById(rootView, id);
                        if (ivOkDialog != null) {
                            id = R.id.ll_top;
                            LinearLayout llTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (llTop != null) {
                                // Reached only after every lookup succeeds. This local and the
                                // cast in the next call refer to the same root object.
                                var dialogLayout = (RoundLayout) rootView;
                                return new CustomConfirmacionDialogBinding((RoundLayout) rootView,
                                        dialogMessage, dialogTittle, ivCancelDialog, ivOkDialog,
                                        llTop, dialogLayout);
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a null lookup, with id holding that lookup's ID. For example, it
        // holds R.id.iv_ok_dialog when both text views and the cancel button exist but the OK
        // button does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
