/*
 * Binds a menu row with a ConstraintLayout root to one ImageView and one TextView. bind finds
 * iv_image and then tv_text and builds the binding only when both exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.staymyway.app.R;

public final class ExpandableMenuItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivImage;
    public final TextView tvText;

    public ExpandableMenuItemBinding(ConstraintLayout root, ImageView ivImage, TextView tvText) {
        this.root = root;
        this.ivImage = ivImage;
        this.tvText = tvText;
    }

    // Looks up every required child view; throws naming the first missing one.

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
    public static ExpandableMenuItemBinding bind(View view) {
        int i = R.id.iv_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_image);
        if (imageView != null) {
            i = R.id.tv_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_text);
            if (textView != null) {
                // The root cast is done last, after both lookups, so a wrong root type surfaces
                // only when both children were found.
                return new ExpandableMenuItemBinding((ConstraintLayout) view, imageView, textView);
            }
        }
        // i is R.id.iv_image if the image lookup failed and R.id.tv_text otherwise.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
