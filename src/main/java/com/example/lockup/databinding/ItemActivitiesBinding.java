/*
 * Binds an item layout whose root is a CardView holding a ConstraintLayout, a LinearLayout, two
 * images and four text views. inflate creates the layout from R.layout.item_activities, optionally
 * adds it to a parent, and then hands it to bind. bind looks up each child by id and throws a
 * NullPointerException naming the first one missing. The item field and rootView are the same card
 * object.
 */
package com.example.lockup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.staymyway.app.R;

public final class ItemActivitiesBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final ConstraintLayout clMain;

    @NonNull
    public final LinearLayout containerIvStates;

    /**
     * Same object as rootView, because bind casts the root instead of searching for a child by id.
     */
    @NonNull
    public final CardView item;

    @NonNull
    public final ImageView ivActivity;

    @NonNull
    public final ImageView ivRating;

    @NonNull
    public final TextView tvCategory;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvQualification;

    @NonNull
    public final TextView tvTitle;

    /**
     * Stores each argument as given. Only bind guarantees they are non-null.
     */
    public ItemActivitiesBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clMain,
            @NonNull LinearLayout containerIvStates, @NonNull CardView item,
            @NonNull ImageView ivActivity, @NonNull ImageView ivRating,
            @NonNull TextView tvCategory, @NonNull TextView tvPrice,
            @NonNull TextView tvQualification, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clMain = clMain;
        this.containerIvStates = containerIvStates;
        this.item = item;
        this.ivActivity = ivActivity;
        this.ivRating = ivRating;
        this.tvCategory = tvCategory;
        this.tvPrice = tvPrice;
        this.tvQualification = tvQualification;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflating with the parent but with attachToRoot false lets the parent supply layout
     * parameters for the root without attaching it. Attaching is then done explicitly by addView
     * below.
     */
    @NonNull
    public static ItemActivitiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_activities, parent, false);
        // When attachToParent is true, parent must not be null or addView throws
        // NullPointerException. When it is false, a null parent is allowed.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView. A missing child therefore throws only after the root has
        // already been added to the parent.
        return bind(root);
    }

    @NonNull
    public static ItemActivitiesBinding bind(@NonNull View rootView) {
        // id tracks the last id tried, so the error path below can name it.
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

            // This cast runs after the first two lookups. A non-CardView root with cl_main missing
            // is reported as a missing id, not as a ClassCastException.
            CardView item = (CardView) rootView;

            id = R.id.iv_activity;
            ImageView ivActivity = ViewBindings.findChildViewById(rootView, id);
            if (ivActivity == null) {
                break missingId;
            }

            id = R.id.iv_rating;
            ImageView ivRating = ViewBindings.findChildViewById(rootView, id);
            if (ivRating == null) {
                break missingId;
            }

            id = R.id.tv_category;
            TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvCategory == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_qualification;
            TextView tvQualification = ViewBindings.findChildViewById(rootView, id);
            if (tvQualification == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null. The root appears twice in the
            // argument list, as rootView and as item.
            return new ItemActivitiesBinding((CardView) rootView, clMain, containerIvStates, item,
                    ivActivity, ivRating, tvCategory, tvPrice, tvQualification, tvTitle);
        }
        // If tv_price is missing, the message ends with the resource name of tv_price, because id
        // was set to it just before the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
