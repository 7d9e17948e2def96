/*
 * Holds typed references into a CardView-rooted item layout: a ConstraintLayout, a LinearLayout,
 * two images and four text views. bind searches the given root for eight children by id, one after
 * another, and builds the holder through the constructor only when every search succeeds. A
 * missing child ends the search at once and becomes a NullPointerException carrying that child's
 * resource name. The item field holds the root card, not a child.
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

public final class ItemPlacesBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final ConstraintLayout clMain;

    @NonNull
    public final LinearLayout containerIvStates;

    /**
     * Assigned from the root in bind, so item and rootView refer to the same card.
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
     * Plain assignments in parameter order. Nothing here rejects null, so the guarantee depends on
     * building through bind.
     */
    public ItemPlacesBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clMain,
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
     * Lookups run in this order: cl_main, container_iv_states, iv_place, iv_rating,
     * tv_category_place, tv_name_place, tv_qualification, tv_reviews. The first absent one is the
     * one reported.
     */
    public static ItemPlacesBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every null check share one error exit below, which is reached
        // only by a break.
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

            // The root is cast to CardView here without a lookup. A root of another type throws
            // ClassCastException at this point, after the first two children were found.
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

            // Every local is non-null by now. The root is passed as both rootView and item.
            return new ItemPlacesBinding((CardView) rootView, clMain, containerIvStates, item,
                    ivPlace, ivRating, tvCategoryPlace, tvNamePlace, tvQualification, tvReviews);
        }
        // If only tv_reviews is absent, all seven earlier lookups succeed and id holds tv_reviews,
        // so its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
