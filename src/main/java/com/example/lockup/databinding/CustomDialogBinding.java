/*
 * Binds a RelativeLayout root and its one required child, a LinearLayout with the ID
 * layoutPrincipal. It uses an if/else instead of the labelled block the other bindings here use.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.staymyway.app.R;

public final class CustomDialogBinding implements ViewBinding {
    public final LinearLayout layoutPrincipal;
    public final RelativeLayout rootView;

    public CustomDialogBinding(RelativeLayout rootView,
            LinearLayout layoutPrincipal) {
        this.rootView = rootView;
        this.layoutPrincipal = layoutPrincipal;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static CustomDialogBinding bind(View rootView) {
        // A view with this ID that is not a LinearLayout throws ClassCastException here, before
        // the null check runs.
        var layoutPrincipal = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layoutPrincipal);
        if (layoutPrincipal != null) {
            final var rootLayout = (RelativeLayout) rootView;
            return new CustomDialogBinding(rootLayout, layoutPrincipal);
        } else {
            // Names the ID directly because there is only one lookup. The message format matches
            // the other bindings.
            String missingId = rootView.getResources().getResourceName(R.id.layoutPrincipal);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
