/*
 * Binds a compact list item layout rooted in a ConstraintLayout with the same views as the larger
 * places item, plus a Guideline. It has no background View and no second root field. bind resolves
 * the twelve children in order, then either builds the binding from all of them or throws naming
 * the first missing one. Callers reach the views through the public final fields and the root
 * through getRoot.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class FragmentPlacesSmallItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout clMain;
    /**
     * Found by the second lookup, right after cl_main, so a layout without it fails before any
     * rating, distance or text view is searched.
     */
    public final Guideline guideline;
    public final ImageView ivRating1;
    /**
     * Declared and cast as a TextView, so the view with id iv_ruler must be a TextView or
     * subclass.
     */
    public final TextView ivRuler;
    public final ImageView ivWalker;
    public final LinearLayout llOpenNow;
    public final ImageView serviceImage;
    public final TextView serviceTitle;
    public final TextView tvDistance;
    public final TextView tvOpenNow;
    public final TextView tvReviews;
    public final TextView tvTime;

    /**
     * bind calls this only after every lookup has returned non-null; the constructor itself checks
     * nothing.
     */
    public FragmentPlacesSmallItemBinding(ConstraintLayout rootView, ConstraintLayout clMain, Guideline guideline, ImageView ivRating1, TextView ivRuler, ImageView ivWalker,
                                          LinearLayout llOpenNow, ImageView serviceImage, TextView serviceTitle, TextView tvDistance, TextView tvOpenNow, TextView tvReviews,
                                          TextView tvTime) {
        this.rootView = rootView;
        this.clMain = clMain;
        this.guideline = guideline;
        this.ivRating1 = ivRating1;
        this.ivRuler = ivRuler;
        this.ivWalker = ivWalker;
        this.llOpenNow = llOpenNow;
        this.serviceImage = serviceImage;
        this.serviceTitle = serviceTitle;
        this.tvDistance = tvDistance;
        this.tvOpenNow = tvOpenNow;
        this.tvReviews = tvReviews;
        this.tvTime = tvTime;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Twelve nested lookups run in field order, each storing its id first, so the throw at the end
     * always names the lookup that returned null. For a layout missing tv_open_now, nine lookups
     * succeed and the tenth stops the chain with tv_open_now in the message. Each result is cast,
     * so a view with the right id but the wrong class throws ClassCastException instead.
     */
    public static FragmentPlacesSmallItemBinding bind(View rootView) {
        int id = R.id.cl_main;
        ConstraintLayout clMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_main);
        if (clMain != null) {
            id = R.id.guideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline);
            if (guideline != null) {
                id = R.id.iv_rating_1;
                ImageView ivRating1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_rating_1);
                if (ivRating1 != null) {
                    id = R.id.iv_ruler;
                    TextView ivRuler = (TextView) ViewBindings.findChildViewById(rootView, R.id.iv_ruler);
                    if (ivRuler != null) {
                        id = R.id.iv_walker;
                        ImageView ivWalker = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_walker);
                        if (ivWalker != null) {
                            id = R.id.ll_open_now;
                            LinearLayout llOpenNow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_open_now);
                            if (llOpenNow != null) {
                                id = R.id.service_image;
                                ImageView serviceImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.service_image);
                                if (serviceImage != null) {
                                    id = R.id.service_title;
                                    TextView serviceTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.service_title);
                                    if (serviceTitle != null) {
                                        id = R.id.tv_distance;
                                        TextView tvDistance = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_distance);
                                        if (tvDistance != null) {
                                            id = R.id.tv_open_now;
                                            TextView tvOpenNow = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_open_now);
                                            if (tvOpenNow != null) {
                                                id = R.id.tv_reviews;
                                                TextView tvReviews = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_reviews);
                                                if (tvReviews != null) {
                                                    id = R.id.tv_time;
                                                    TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_time);
                                                    if (tvTime != null) {
                                                        // The root is cast to ConstraintLayout only here,
                                                        // once every child is in hand. The places item
                                                        // binding, by contrast, casts it right after
                                                        // cl_main.
                                                        return new FragmentPlacesSmallItemBinding((ConstraintLayout) rootView, clMain, guideline, ivRating1, ivRuler, ivWalker, llOpenNow, serviceImage, serviceTitle, tvDistance, tvOpenNow, tvReviews, tvTime);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName renders the stored id as its full resource name, so a failed tv_time
        // lookup gives the fixed prefix followed by the full name of tv_time.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
