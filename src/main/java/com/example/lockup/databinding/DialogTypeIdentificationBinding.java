/*
 * Binds a RoundLayout root to a title TextView under dialog_tittle and a RecyclerView under
 * identification_listview. bind searches for them in that order and builds the binding when both
 * are found. Otherwise it throws a NullPointerException naming the missing id.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.RoundLayout;

public final class DialogTypeIdentificationBinding implements ViewBinding {
    public final RoundLayout root;
    public final TextView dialogTittle;
    public final RecyclerView identificationListview;

    public DialogTypeIdentificationBinding(RoundLayout root, TextView dialogTittle, RecyclerView identificationListview) {
        this.root = root;
        this.dialogTittle = dialogTittle;
        this.identificationListview = identificationListview;
    }

    // Looks up every required child view; throws naming the first missing one.

    @Override
    public RoundLayout getRoot() {
        return root;
    }
    /**
     * DialogStatesUsaBinding, DialogUpdateAppBinding and FacilityDialogBinding also use the
     * dialog_tittle id. Each bind searches only the view it is given, so the shared id never
     * resolves into another layout.
     */
    public static DialogTypeIdentificationBinding bind(View view) {
        int i = R.id.dialog_tittle;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_tittle);
        if (textView != null) {
            i = R.id.identification_listview;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.identification_listview);
            if (recyclerView != null) {
                return new DialogTypeIdentificationBinding((RoundLayout) view, textView, recyclerView);
            }
        }
        // When both views are missing, only dialog_tittle is reported, because the list lookup is
        // skipped.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
