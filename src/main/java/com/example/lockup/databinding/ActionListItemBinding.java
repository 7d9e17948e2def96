/*
 * Holds typed references to a layout whose root is a ConstraintLayout containing a guideline and a
 * title TextView. The static bind method looks up each required child by ID, casts it, and passes
 * it to the constructor. getRoot returns the same root view that bind received.
 */
package com.example.lockup.databinding;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class ActionListItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Guideline guideline11;
    /**
     * Same object as rootView, because bind passes the cast root for both constructor arguments.
     */
    public final ConstraintLayout layout;
    public final TextView tvDeviceTitle;

    public ActionListItemBinding(ConstraintLayout constraintLayout, Guideline guideline, ConstraintLayout constraintLayout2, TextView textView) {
        this.rootView = constraintLayout;
        this.guideline11 = guideline;
        this.layout = constraintLayout2;
        this.tvDeviceTitle = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Checks guideline11 before tv_device_title, so when both are absent only guideline11 is named
     * in the exception. A root that is not a ConstraintLayout fails with ClassCastException at the
     * cast, and only after the guideline has been found.
     */
    public static ActionListItemBinding bind(View view) {
        int missingId;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline11);
        if (guideline != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_device_title);
            if (textView != null) {
                return new ActionListItemBinding(constraintLayout, guideline, constraintLayout, textView);
            }
            missingId = R.id.tv_device_title;
        } else {
            missingId = R.id.guideline11;
        }
        // getResourceName turns the int ID into package:type/entry form, so the message ends in
        // id/tv_device_title or id/guideline11.
        Resources resources = view.getResources();
        throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(missingId)));
    }
}
