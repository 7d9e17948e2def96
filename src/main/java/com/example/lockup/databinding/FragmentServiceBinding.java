/*
 * Binds a ConstraintLayout-rooted grid of seven GridViewItem children, the same item type as the
 * five-item neighborhood binding but without a guideline. bind looks up imageView1 through
 * imageView7 in numeric order and builds the binding only when all seven are present. A missing
 * one ends the search with an exception naming it. The fields are final, so a binding always
 * refers to the views it was built from.
 */
package com.example.lockup.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.GridViewItem;

public final class FragmentServiceBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final GridViewItem imageView1;
    public final GridViewItem imageView2;
    public final GridViewItem imageView3;
    public final GridViewItem imageView4;
    public final GridViewItem imageView5;
    public final GridViewItem imageView6;
    public final GridViewItem imageView7;


    /**
     * Assigns each argument to the field of the same name with no checks. Position matters: all
     * seven views share a type, so swapping two arguments passes type checking but stores the
     * wrong views.
     */
    public FragmentServiceBinding(ConstraintLayout rootView, GridViewItem imageView1, GridViewItem imageView2, GridViewItem imageView3, GridViewItem imageView4, GridViewItem imageView5, GridViewItem imageView6, GridViewItem imageView7) {
        this.rootView = rootView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each of the seven levels writes its id before looking, so the throw reports the first gap in
     * the sequence. With imageView6 absent, five lookups succeed, the message names imageView6,
     * and imageView7 is never searched. The root must be a ConstraintLayout, and it is cast only
     * on success.
     */
    public static FragmentServiceBinding bind(View rootView) {
        int id = R.id.imageView1;
        GridViewItem imageView1 = (GridViewItem) ViewBindings.findChildViewById(rootView, R.id.imageView1);
        if (imageView1 != null) {
            id = R.id.imageView2;
            GridViewItem imageView2 = (GridViewItem) ViewBindings.findChildViewById(rootView, R.id.imageView2);
            if (imageView2 != null) {
                id = R.id.imageView3;
                GridViewItem imageView3 = (GridViewItem) ViewBindings.findChildViewById(rootView, R.id.imageView3);
                if (imageView3 != null) {
                    id = R.id.imageView4;
                    GridViewItem imageView4 = (GridViewItem) ViewBindings.findChildViewById(rootView, R.id.imageView4);
                    if (imageView4 != null) {
                        id = R.id.imageView5;
                        GridViewItem imageView5 = (GridViewItem) ViewBindings.findChildViewById(rootView, R.id.imageView5);
                        if (imageView5 != null) {
                            id = R.id.imageView6;
                            GridViewItem imageView6 = (GridViewItem) ViewBindings.findChildViewById(rootView, R.id.imageView6);
                            if (imageView6 != null) {
                                id = R.id.imageView7;
                                GridViewItem imageView7 = (GridViewItem) ViewBindings.findChildViewById(rootView, R.id.imageView7);
                                if (imageView7 != null) {
                                    return new FragmentServiceBinding((ConstraintLayout) rootView, imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
