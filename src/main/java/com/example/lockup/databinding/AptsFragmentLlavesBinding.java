/*
 * Holds typed references to a ConstraintLayout root and thirteen children of it, among them a
 * GridView, a RecyclerView, a Guideline and a KenBurnsView. bind finds each child by id in a fixed
 * order and hands them all to the constructor. The first id it cannot find ends the lookups and
 * throws a NullPointerException naming that id. Unlike the layouts with a container or cardview
 * field, nothing besides rootView is filled by casting the root.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.staymyway.app.R;

/**
 * Implementing ViewBinding lets callers treat this like any other binding through getRoot.
 */
public final class AptsFragmentLlavesBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView dateIn;

    public final TextView dateOut;

    public final TextView emptyText;

    public final GridView gridview;

    /**
     * A Guideline is a ConstraintLayout helper view, yet bind still requires it to be present
     * under its id like any visible child.
     */
    public final Guideline guideline1;

    public final TextView hourIn;

    public final TextView hourOut;

    public final ImageView imageView2;

    public final LinearLayout inOut;

    public final ImageView ivClockIn;

    public final ImageView ivClockOut;

    public final RecyclerView permissionRecyclerView;

    public final KenBurnsView topImage;

    /**
     * Stores each argument without checks; only bind guarantees that none of them is null.
     */
    public AptsFragmentLlavesBinding(ConstraintLayout rootView, TextView dateIn,
            TextView dateOut, TextView emptyText, GridView gridview,
            Guideline guideline1, TextView hourIn, TextView hourOut,
            ImageView imageView2, LinearLayout inOut,
            ImageView ivClockIn, ImageView ivClockOut,
            RecyclerView permissionRecyclerView, KenBurnsView topImage) {
        this.rootView = rootView;
        this.dateIn = dateIn;
        this.dateOut = dateOut;
        this.emptyText = emptyText;
        this.gridview = gridview;
        this.guideline1 = guideline1;
        this.hourIn = hourIn;
        this.hourOut = hourOut;
        this.imageView2 = imageView2;
        this.inOut = inOut;
        this.ivClockIn = ivClockIn;
        this.ivClockOut = ivClockOut;
        this.permissionRecyclerView = permissionRecyclerView;
        this.topImage = topImage;
    }

    /**
     * Returns the root as a ConstraintLayout, a covariant narrowing of the interface method's
     * return type.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the inflated root of this layout, since every child is searched for beneath
     * it.
     */
    public static AptsFragmentLlavesBinding bind(View rootView) {
        // Assigned right before each lookup, so it holds the failing id when control leaves the
        // block.
        int id;
        // Each null lookup breaks out of this block and goes straight to the exception; for
        // example, a layout lacking date_out exits after the second lookup with id equal to
        // R.id.date_out.
        missingId: {
            id = R.id.date_in;
            TextView dateIn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateIn == null) {
                break missingId;
            }

            id = R.id.date_out;
            TextView dateOut = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateOut == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.gridview;
            GridView gridview = (GridView) ViewBindings.findChildViewById(rootView, id);
            if (gridview == null) {
                break missingId;
            }

            id = R.id.guideline1;
            // A view found under this id but of another class fails the cast with
            // ClassCastException, not the missing-view exception.
            Guideline guideline1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline1 == null) {
                break missingId;
            }

            id = R.id.hour_in;
            TextView hourIn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hourIn == null) {
                break missingId;
            }

            id = R.id.hour_out;
            TextView hourOut = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hourOut == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.in_out;
            LinearLayout inOut = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (inOut == null) {
                break missingId;
            }

            id = R.id.iv_clock_in;
            ImageView ivClockIn = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClockIn == null) {
                break missingId;
            }

            id = R.id.iv_clock_out;
            ImageView ivClockOut = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClockOut == null) {
                break missingId;
            }

            id = R.id.permission_recycler_view;
            RecyclerView permissionRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (permissionRecyclerView == null) {
                break missingId;
            }

            id = R.id.top_image;
            // KenBurnsView comes from a third-party library, so the layout must declare that exact
            // class under top_image for this cast to pass.
            KenBurnsView topImage = (KenBurnsView) ViewBindings.findChildViewById(rootView, id);
            if (topImage == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all thirteen lookups, so a
            // root of another type throws ClassCastException even when every child is present.
            return new AptsFragmentLlavesBinding((ConstraintLayout) rootView, dateIn, dateOut,
                    emptyText, gridview, guideline1, hourIn, hourOut, imageView2, inOut, ivClockIn,
                    ivClockOut, permissionRecyclerView, topImage);
        }
        // Resolves the missing numeric id to its resource name so the message names the view
        // rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
