/*
 * Binds a ConstraintLayout holding two ImageViews, a TextView and a plain View, exposed as
 * identificationImage2, identificationImage, identificationTypeText and itemView. bind casts the
 * root first, then resolves the four children in order, and stores the root as both rootView and
 * rootLayout. A missing child throws NullPointerException naming its ID.
 */
package com.example.lockup.databinding;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class AptsCheckinSelectIdItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout rootLayout;
    /**
     * identificationImage2 comes from iv_identification2_image and identificationImage from
     * iv_identification_image. The constructor takes them in that order, second image first, so
     * swapping them would compile but cross the references.
     */
    public final ImageView identificationImage2;
    public final ImageView identificationImage;
    public final TextView identificationTypeText;
    /**
     * Typed as plain View, so any widget with ID v_item satisfies the lookup without a cast.
     */
    public final View itemView;

    public AptsCheckinSelectIdItemBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView, ImageView imageView2, TextView textView, View view) {
        this.rootView = constraintLayout;
        this.rootLayout = constraintLayout2;
        this.identificationImage2 = imageView;
        this.identificationImage = imageView2;
        this.identificationTypeText = textView;
        this.itemView = view;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AptsCheckinSelectIdItemBinding bind(View view) {
        int missingId;
        // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when children are also missing.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_identification2_image);
        if (imageView != null) {
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_identification_image);
            if (imageView2 != null) {
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_identification_type);
                if (textView != null) {
                    // Last check. When v_item alone is absent, the three earlier lookups succeed
                    // and missingId is set to v_item.
                    View itemView = ViewBindings.findChildViewById(view, R.id.v_item);
                    if (itemView != null) {
                        return new AptsCheckinSelectIdItemBinding(constraintLayout, constraintLayout, imageView, imageView2, textView, itemView);
                    }
                    missingId = R.id.v_item;
                } else {
                    missingId = R.id.tv_identification_type;
                }
            } else {
                missingId = R.id.iv_identification_image;
            }
        } else {
            missingId = R.id.iv_identification2_image;
        }
        Resources resources = view.getResources();
        throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(missingId)));
    }
}
