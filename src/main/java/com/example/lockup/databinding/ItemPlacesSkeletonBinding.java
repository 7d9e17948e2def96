/*
 * Gives typed access to the views of a CardView-rooted item layout with the same child ids and
 * types as the places item: a ConstraintLayout, a LinearLayout, two images and four text views.
 * bind looks up the eight children by id in order and passes them with the root to the
 * constructor. The first null lookup skips construction and throws a NullPointerException naming
 * that id. The item field is the root card itself.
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

public final class ItemPlacesSkeletonBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final ConstraintLayout clMain;

    @NonNull
    public final LinearLayout containerIvStates;

    /**
     * Same object as rootView, because bind casts the root rather than finding a child.
     */
    @NonNull
    public final CardView item;

    @NonNull
    public final ImageView ivPlace;

    @NonNull
    public final ImageView ivRating;

    @NonNull
    public final TextView tvCategoryPlace;

    @NonNull
    public final TextView tvNamePlace;

    @NonNull
    public final TextView tvQualification;

    @NonNull
    public final TextView tvReviews;

    /**
     * Stores the ten arguments unchecked. Only bind verifies that each view was found before
     * calling this.
     */
    public ItemPlacesSkeletonBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clMain,
            @NonNull LinearLayout containerIvStates, @NonNull CardView item,
            @NonNull ImageView ivPlace, @NonNull ImageView ivRating,
            @NonNull TextView tvCategoryPlace, @NonNull TextView tvNamePlace,
            @NonNull TextView tvQualification, @NonNull TextView tvReviews) {
        this.rootView = rootView;
        this.clMain = clMain;
        this.containerIvStates = containerIvStates;
        this.item = item;
        this.ivPlace = ivPlace;
        this.ivRating = ivRating;
        this.tvCategoryPlace = tvCategoryPlace;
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
     * Requires a root that is already inflated. A view with a matching id but the wrong class
     * fails with ClassCastException at its assignment, while a missing view fails with
     * NullPointerException.
     */
    public static ItemPlacesSkeletonBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so when a break leaves the block it still names the
        // view that was not found.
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

            // The cast sits between lookups. A non-CardView root passes the cl_main and
            // container_iv_states checks first, then throws ClassCastException here.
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

            id = R.id.tv_category_place;
            TextView tvCategoryPlace = ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryPlace == null) {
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

            // Reached only when all eight lookups are non-null. The root is passed as both
            // rootView and item.
            return new ItemPlacesSkeletonBinding((CardView) rootView, clMain, containerIvStates, item,
                    ivPlace, ivRating, tvCategoryPlace, tvNamePlace, tvQualification, tvReviews);
        }
        // If container_iv_states is missing, the later lookups never run and the message names
        // container_iv_states.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
