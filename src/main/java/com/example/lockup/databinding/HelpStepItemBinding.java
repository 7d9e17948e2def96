/*
 * Holds typed references to the image, description text and separator view of a layout whose root
 * is a ConstraintLayout. The static bind method looks up each child by id in a fixed order and
 * stops at the first one that is absent, throwing a NullPointerException that names that id. It
 * builds the holder through the constructor only when all three lookups succeed, and getRoot then
 * returns the same root that bind received.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.staymyway.app.R;

public final class HelpStepItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivStep;

    @NonNull
    public final TextView tvStepDescription;

    @NonNull
    public final View vSeparator1;

    public HelpStepItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivStep, @NonNull TextView tvStepDescription, @NonNull View vSeparator1) {
        this.rootView = rootView;
        this.ivStep = ivStep;
        this.tvStepDescription = tvStepDescription;
        this.vSeparator1 = vSeparator1;
    }

    @NonNull

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    public static HelpStepItemBinding bind(@NonNull View rootView) {
        // id always holds the id of the most recent lookup, so after a break it names the view
        // that was missing.
        int id;
        missingId:
        {
            id = R.id.iv_step;
            ImageView ivStep = ViewBindings.findChildViewById(rootView, id);
            if (ivStep == null) {
                break missingId;
            }

            id = R.id.tv_step_description;
            TextView tvStepDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvStepDescription == null) {
                break missingId;
            }

            id = R.id.v_separator_1;
            View vSeparator1 = ViewBindings.findChildViewById(rootView, id);
            if (vSeparator1 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a
            // ConstraintLayout.
            return new HelpStepItemBinding((ConstraintLayout) rootView, ivStep, tvStepDescription, vSeparator1);
        }
        // Reached only by a break. If tv_step_description is missing, the message ends with its
        // resource name, in the form package:id/tv_step_description.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
