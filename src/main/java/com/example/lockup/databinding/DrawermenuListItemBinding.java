/*
 * Binds a list row laid out in a ConstraintLayout to two ImageViews and four TextViews. bind casts
 * the root before any lookup, then finds the six children in id name order. The binding it returns
 * has root and rootLayout both pointing at that same root view. A missing child ends in a
 * NullPointerException naming its id.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.staymyway.app.R;

public final class DrawermenuListItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Always the same object as root, because bind passes the one cast view for both; no separate
     * child layout lies behind it.
     */
    public final ConstraintLayout rootLayout;
    public final ImageView ivDateIn;
    public final ImageView ivDateOut;
    public final TextView tvDateIn;
    public final TextView tvDateOut;
    public final TextView tvDrawerItem;
    public final TextView tvName;

    public DrawermenuListItemBinding(ConstraintLayout root, ConstraintLayout rootLayout, ImageView ivDateIn, ImageView ivDateOut, TextView tvDateIn, TextView tvDateOut, TextView tvDrawerItem, TextView tvName) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.ivDateIn = ivDateIn;
        this.ivDateOut = ivDateOut;
        this.tvDateIn = tvDateIn;
        this.tvDateOut = tvDateOut;
        this.tvDrawerItem = tvDrawerItem;
        this.tvName = tvName;
    }

    // Looks up every required child view; throws naming the first missing one.

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
    public static DrawermenuListItemBinding bind(View view) {
        // The cast happens first, so a root that is not a ConstraintLayout throws
        // ClassCastException before any child is searched. The dialog bindings here cast their
        // root last.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int i = R.id.iv_date_in;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_date_in);
        if (imageView != null) {
            i = R.id.iv_date_out;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_date_out);
            if (imageView2 != null) {
                i = R.id.tv_date_in;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_date_in);
                if (textView != null) {
                    i = R.id.tv_date_out;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_date_out);
                    if (textView2 != null) {
                        i = R.id.tv_drawer_item;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_drawer_item);
                        if (textView3 != null) {
                            i = R.id.tv_name;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_name);
                            if (textView4 != null) {
                                // constraintLayout is passed twice, once for root and once for
                                // rootLayout.
                                return new DrawermenuListItemBinding(constraintLayout, constraintLayout, imageView, imageView2, textView, textView2, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        // For example, if tv_drawer_item is absent, the four earlier lookups succeed, i holds
        // R.id.tv_drawer_item and tv_name is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
