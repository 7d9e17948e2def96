/*
 * Holds references to the views of a CardView-rooted item layout: a ConstraintLayout, a
 * LinearLayout, two images and three text views. bind takes an already inflated root, finds seven
 * children by id in a fixed order and hands them, together with the root, to the constructor. The
 * first missing child stops the search and becomes a NullPointerException naming its id. The item
 * field is the root card itself.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.staymyway.app.R;

public final class ItemActivitiesSkeletonBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final ConstraintLayout clMain;

    @NonNull
    public final LinearLayout containerIvStates;

    /**
     * Not looked up by id. bind fills it with the root cast to CardView, so it is the same object
     * as rootView.
     */
    @NonNull
    public final CardView item;

    @NonNull
    public final ImageView ivPlace;

    @NonNull
    public final ImageView ivRating;

    @NonNull
    public final TextView tvNamePlace;

    @NonNull
    public final TextView tvQualification;

    @NonNull
    public final TextView tvReviews;

    /**
     * Only assigns fields. Callers other than bind must supply non-null views themselves, because
     * nothing here checks them.
     */
    public ItemActivitiesSkeletonBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clMain,
            @NonNull LinearLayout containerIvStates, @NonNull CardView item,
            @NonNull ImageView ivPlace, @NonNull ImageView ivRating,
            @NonNull TextView tvNamePlace, @NonNull TextView tvQualification,
            @NonNull TextView tvReviews) {
        this.rootView = rootView;
        this.clMain = clMain;
        this.containerIvStates = containerIvStates;
        this.item = item;
        this.ivPlace = ivPlace;
        this.ivRating = ivRating;
        this.tvNamePlace = tvNamePlace;
        this.tvQualification = tvQualification;
        this.tvReviews = tvReviews;
    }

    @NonNull

    @Override
    public CardView getRoot() {
        return rootView;
    }
    /**
     * Lookups run in this order: cl_main, container_iv_states, iv_place, iv_rating, tv_name_place,
     * tv_qualification, tv_reviews. If both iv_place and tv_reviews are absent, the message names
     * iv_place.
     */
    public static ItemActivitiesSkeletonBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.cl_main;
            ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
            if (clMain == null) {
                break missingId;
            }

            id = R.id.container_iv_states;
            LinearLayout containerIvStates = ViewBindings.findChildViewById(rootView, id);
            if (containerIvStates == null) {
                break missingId;
            }

            // The cast comes after two lookups. A root that is not a CardView still reports a
            // missing cl_main or container_iv_states first, if either is absent.
            CardView item = (CardView) rootView;

            id = R.id.iv_place;
            ImageView ivPlace = ViewBindings.findChildViewById(rootView, id);
            if (ivPlace == null) {
                break missingId;
            }

            id = R.id.iv_rating;
            ImageView ivRating = ViewBindings.findChildViewById(rootView, id);
            if (ivRating == null) {
                break missingId;
            }

            id = R.id.tv_name_place;
            TextView tvNamePlace = ViewBindings.findChildViewById(rootView, id);
            if (tvNamePlace == null) {
                break missingId;
            }

            id = R.id.tv_qualification;
            TextView tvQualification = ViewBindings.findChildViewById(rootView, id);
            if (tvQualification == null) {
                break missingId;
            }

            id = R.id.tv_reviews;
            TextView tvReviews = ViewBindings.findChildViewById(rootView, id);
            if (tvReviews == null) {
                break missingId;
            }

            // The root is passed both as rootView and as item.
            return new ItemActivitiesSkeletonBinding((CardView) rootView, clMain, containerIvStates, item,
                    ivPlace, ivRating, tvNamePlace, tvQualification, tvReviews);
        }
        // Reached only by a break, with id holding the failed lookup. getResourceName converts it
        // to the name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
