/*
 * Binds a list item layout rooted in a ConstraintLayout that holds a nested ConstraintLayout,
 * several ImageViews and TextViews, a LinearLayout and a background View. bind searches for the
 * twelve children in a fixed order and throws with the resource name of the first one missing.
 * Otherwise it builds one binding that stores every reference. The root is exposed twice, as
 * rootView and rootLayout.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class FragmentPlacesItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout clMain;
    /**
     * Always the same object as rootView when built by bind, because bind passes its cast root for
     * both arguments.
     */
    public final ConstraintLayout rootLayout;
    public final ImageView ivRating1;
    /**
     * Typed as TextView in both the field and the lookup cast, so the view with id iv_ruler must
     * be a TextView or subclass, or bind throws ClassCastException.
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
    public final View vTitleBackground;

    /**
     * Takes the references in the same order as the fields. The second and third arguments share
     * the ConstraintLayout type, so swapping them would pass type checking silently.
     */
    public FragmentPlacesItemBinding(ConstraintLayout rootView, ConstraintLayout clMain, ConstraintLayout rootLayout, ImageView ivRating1, TextView ivRuler, ImageView ivWalker,
                                     LinearLayout llOpenNow, ImageView serviceImage, TextView serviceTitle, TextView tvDistance, TextView tvOpenNow, TextView tvReviews, TextView tvTime,
                                     View vTitleBackground) {
        this.rootView = rootView;
        this.clMain = clMain;
        this.rootLayout = rootLayout;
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
        this.vTitleBackground = vTitleBackground;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * cl_main is searched first, and the root is cast to ConstraintLayout as soon as cl_main is
     * found, before the remaining lookups. So a root of another type fails with ClassCastException
     * even when later children are missing. id is updated before each lookup so that the throw
     * names the view that was absent.
     */
    public static FragmentPlacesItemBinding bind(View rootView) {
        int id = R.id.cl_main;
        ConstraintLayout clMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_main);
        if (clMain != null) {
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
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
                                                    id = R.id.v_title_background;
                                                    // The background view is the last lookup and is
                                                    // taken uncast as a plain View. If only it is
                                                    // missing, eleven lookups succeed and the message
                                                    // names v_title_background.
                                                    View vTitleBackground = ViewBindings.findChildViewById(rootView, R.id.v_title_background);
                                                    if (vTitleBackground != null) {
                                                        // rootLayout fills both the first and third
                                                        // arguments, which is why rootView and rootLayout
                                                        // hold one object.
                                                        return new FragmentPlacesItemBinding(rootLayout, clMain, rootLayout, ivRating1, ivRuler, ivWalker, llOpenNow,
                                                                serviceImage, serviceTitle, tvDistance, tvOpenNow, tvReviews, tvTime, vTitleBackground);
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
        // Reached only on a failed lookup; a cast failure above throws its own exception instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
