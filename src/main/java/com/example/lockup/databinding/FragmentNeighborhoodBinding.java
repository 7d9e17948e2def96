/*
 * Binds a layout whose root is a ConstraintLayout holding a guideline and five GridViewItem
 * children, and exposes each as a public final field. The static bind method looks up each child
 * under the given root in a fixed order. It passes them to the constructor only when all six are
 * found. The first lookup that returns null ends the search and raises an exception naming that
 * view's resource. getRoot hands back the root so callers can attach or show it.
 */
package com.example.lockup.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.GridViewItem;

public final class FragmentNeighborhoodBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Guideline guideline;
    public final GridViewItem imageView1;
    public final GridViewItem imageView2;
    public final GridViewItem imageView3;
    public final GridViewItem imageView4;
    public final GridViewItem imageView5;

    public FragmentNeighborhoodBinding(ConstraintLayout rootView, Guideline guideline, GridViewItem imageView1, GridViewItem imageView2,
                                        GridViewItem imageView3, GridViewItem imageView4, GridViewItem imageView5) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a ConstraintLayout, since it is cast on success. Each found
     * child must also match its field type, or the cast throws ClassCastException. The id local
     * always holds the id of the lookup just made, so the throw below reports the view that
     * failed. For example, if imageView3 is absent, id is R.id.imageView3, and imageView4 and
     * imageView5 are never searched.
     */
    public static FragmentNeighborhoodBinding bind(View rootView) {
        int id = R.id.guideline;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline);
        if (guideline != null) {
            id = R.id.imageView1;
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
                                return new FragmentNeighborhoodBinding((ConstraintLayout) rootView, guideline, imageView1, imageView2, imageView3, imageView4, imageView5);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
