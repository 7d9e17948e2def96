/*
 * Collects nineteen children of an activities-list layout rooted at a ConstraintLayout into final
 * fields for typed access. bind looks up each child by ID in a fixed order, with each lookup
 * nested inside the success of the one before. It constructs the binding only after the last
 * lookup, tv_title_fail, returns a view. Any null sends control out of the labelled block to a
 * NullPointerException naming the first absent ID. The root is cast to ConstraintLayout only on
 * the success path.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.staymyway.app.R;

/**
 * The binding holds no state beyond final view references assigned once. Any change to what the
 * screen shows must go through the referenced views themselves.
 */
public final class CivitatiesLayoutBinding implements ViewBinding {
    public final Button btTryAgain;
    public final LinearLayout containerActivities;
    public final ConstraintLayout containerFailActivities;
    public final ImageView ivFail;
    public final LinearLayout llBestActivities;
    public final LinearLayout llFreeActivities;
    public final LinearLayout llNearbyActivities;
    public final LinearLayout llNewActivities;
    public final ConstraintLayout rootView;
    /**
     * Four RecyclerViews are exposed, but no adapter or layout manager is set on them here. Any
     * setup they need has to happen after bind returns.
     */
    public final RecyclerView rvBestActivities;
    public final RecyclerView rvFreeActivities;
    public final RecyclerView rvNearbyActivities;
    public final RecyclerView rvNewActivities;
    /**
     * Bound by ID like any other child. findChildViewById searches below the root, so this view
     * need not be the root or a direct child of it.
     */
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView tvBakeries;
    public final TextView tvFoodDelivery;
    public final TextView tvMsgFail;
    public final TextView tvRestaurants;
    public final TextView tvSupermarket;
    public final TextView tvTitleFail;

    /**
     * The parameter order differs from the field declaration order, with rootView first and the
     * rest alphabetical. bind passes its arguments positionally, so adding a view means updating
     * the fields, this signature and the call in bind together.
     */
    public CivitatiesLayoutBinding(ConstraintLayout rootView, Button btTryAgain,
            LinearLayout containerActivities,
            ConstraintLayout containerFailActivities, ImageView ivFail,
            LinearLayout llBestActivities, LinearLayout llFreeActivities,
            LinearLayout llNearbyActivities, LinearLayout llNewActivities,
            RecyclerView rvBestActivities, RecyclerView rvFreeActivities,
            RecyclerView rvNearbyActivities, RecyclerView rvNewActivities,
            SwipeRefreshLayout swipeRefreshLayout, TextView tvBakeries,
            TextView tvFoodDelivery, TextView tvMsgFail,
            TextView tvRestaurants, TextView tvSupermarket,
            TextView tvTitleFail) {
        this.rootView = rootView;
        this.btTryAgain = btTryAgain;
        this.containerActivities = containerActivities;
        this.containerFailActivities = containerFailActivities;
        this.ivFail = ivFail;
        this.llBestActivities = llBestActivities;
        this.llFreeActivities = llFreeActivities;
        this.llNearbyActivities = llNearbyActivities;
        this.llNewActivities = llNewActivities;
        this.rvBestActivities = rvBestActivities;
        this.rvFreeActivities = rvFreeActivities;
        this.rvNearbyActivities = rvNearbyActivities;
        this.rvNewActivities = rvNewActivities;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvBakeries = tvBakeries;
        this.tvFoodDelivery = tvFoodDelivery;
        this.tvMsgFail = tvMsgFail;
        this.tvRestaurants = tvRestaurants;
        this.tvSupermarket = tvSupermarket;
        this.tvTitleFail = tvTitleFail;
    }

    /**
     * Returns the root with its ConstraintLayout type, so callers avoid a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Needs an already inflated tree whose root is a ConstraintLayout and contains all nineteen
     * IDs; nothing is inflated here.
     */
    public static CivitatiesLayoutBinding bind(View rootView) {
        // Set before each lookup, so that after a null result it still names the view that was not
        // found. For example, if the first eight lookups succeed but rv_best_activities fails, the
        // message names rv_best_activities.
        int id;
        // Leaving this block without returning is the only way to reach the error at its end.
        missingId: {
            id = R.id.bt_try_again;
            // Returns null when no view with this ID exists below rootView. A view of another
            // class with this ID fails on the cast with ClassCastException instead.
            Button btTryAgain = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btTryAgain != null) {
                id = R.id.container_activities;
                LinearLayout containerActivities = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (containerActivities != null) {
                    id = R.id.container_fail_activities;
                    ConstraintLayout containerFailActivities = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (containerFailActivities != null) {
                        id = R.id.iv_fail;
                        ImageView ivFail = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivFail != null) {
                            id = R.id.ll_best_activities;
                            LinearLayout llBestActivities = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (llBestActivities != null) {
                                id = R.id.ll_free_activities;
                                LinearLayout llFreeActivities = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (llFreeActivities != null) {
                                    id = R.id.ll_nearby_activities;
                                    LinearLayout llNearbyActivities = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (llNearbyActivities != null) {
                                        id = R.id.ll_new_activities;
                                        LinearLayout llNewActivities = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (llNewActivities != null) {
                                            id = R.id.rv_best_activities;
                                            RecyclerView rvBestActivities = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                            if (rvBestActivities != null) {
                                                id = R.id.rv_free_activities;
                                                RecyclerView rvFreeActivities = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                if (rvFreeActivities != null) {
                                                    id = R.id.rv_nearby_activities;
                                                    RecyclerView rvNearbyActivities = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                    if (rvNearbyActivities != null) {
                                                        id = R.id.rv_new_activities;
                                                        RecyclerView rvNewActivities = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                        if (rvNewActivities != null) {
                                                            id = R.id.swipe_refresh_layout;
                                                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (swipeRefreshLayout != null) {
                                                                id = R.id.tv_bakeries;
                                                                TextView tvBakeries = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (tvBakeries != null) {
                                                                    id = R.id.tv_food_delivery;
                                                                    TextView tvFoodDelivery = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvFoodDelivery != null) {
                                                                        id = R.id.tv_msg_fail;
                                                                        TextView tvMsgFail = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvMsgFail != null) {
                                                                            id = R.id.tv_restaurants;
                                                                            TextView tvRestaurants = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvRestaurants != null) {
                                                                                id = R.id.tv_supermarket;
                                                                                TextView tvSupermarket = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvSupermarket != null) {
                                                                                    id = R.id.tv_title_fail;
                                                                                    TextView tvTitleFail = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvTitleFail != null) {
                                                                                        // The root cast runs only after all nineteen
                                                                                        // children are found, so a wrong root type appears
                                                                                        // here as ClassCastException.
                                                                                        return new CivitatiesLayoutBinding((ConstraintLayout) rootView,
                                                                                            btTryAgain, containerActivities, containerFailActivities, ivFail,
                                                                                            llBestActivities, llFreeActivities, llNearbyActivities,
                                                                                            llNewActivities, rvBestActivities, rvFreeActivities,
                                                                                            rvNearbyActivities, rvNewActivities, swipeRefreshLayout,
                                                                                            tvBakeries, tvFoodDelivery, tvMsgFail, tvRestaurants,
                                                                                            tvSupermarket, tvTitleFail);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Looks up the resource name of whichever ID failed first.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception propagates to the caller, so a layout lacking any required child never
        // produces a partially filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
