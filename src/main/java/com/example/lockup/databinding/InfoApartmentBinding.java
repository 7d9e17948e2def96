/*
 * Gathers typed references to the views of a screen layout rooted in a ConstraintLayout: a button,
 * three LinearLayouts, a map image, a ShimmerFrameLayout, a NestedScrollView, a Guideline and many
 * TextViews. The static bind method takes the inflated root, looks up twenty-six descendants by id
 * one after another, and passes them with the root to the constructor. The first lookup that
 * returns null ends the search and becomes a NullPointerException naming that id, so a caller gets
 * either a fully filled holder or an exception, never a partial one. The container field is the
 * root itself, not a looked-up child.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.staymyway.app.R;

public final class InfoApartmentBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to ConstraintLayout. getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button aceptarYContinuar;

    /**
     * Holds the same object as rootView, because bind assigns it from the root instead of looking
     * up a child by id.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * Declared as a plain View, so callers get no subclass methods on it without a cast.
     */
    @NonNull
    public final View gradientToolbar;

    @NonNull
    public final Guideline guideline10;

    @NonNull
    public final ImageView ivMap;

    @NonNull
    public final LinearLayout llDateIn;

    @NonNull
    public final LinearLayout llDateOut;

    @NonNull
    public final LinearLayout llInfoApartment;

    /**
     * The binding only keeps this ShimmerFrameLayout reference. Nothing here starts or stops its
     * animation.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerViewContainer;

    @NonNull
    public final NestedScrollView svScroll;

    @NonNull
    public final ImageView toolbarSupport;

    @NonNull
    public final ImageView topImage;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvCheckin;

    @NonNull
    public final TextView tvDateCheckIn;

    @NonNull
    public final TextView tvDateCheckOut;

    @NonNull
    public final TextView tvDateInMonth;

    @NonNull
    public final TextView tvDateOutMonth;

    @NonNull
    public final TextView tvHourCheckIn;

    @NonNull
    public final TextView tvHourCheckOut;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvNameBuilding;

    @NonNull
    public final TextView tvNameRoom;

    @NonNull
    public final TextView tvNumGuest;

    @NonNull
    public final TextView tvOpenGoogleMaps;

    @NonNull
    public final TextView tvRoomNum;

    @NonNull
    public final TextView tvTelephone;

    /**
     * Stores all twenty-eight arguments in field order without checking them. The non-null
     * guarantee comes from bind, which calls this only after every lookup has succeeded.
     */
    public InfoApartmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button aceptarYContinuar,
            @NonNull ConstraintLayout container, @NonNull View gradientToolbar,
            @NonNull Guideline guideline10, @NonNull ImageView ivMap, @NonNull LinearLayout llDateIn,
            @NonNull LinearLayout llDateOut, @NonNull LinearLayout llInfoApartment, @NonNull ShimmerFrameLayout shimmerViewContainer,
            @NonNull NestedScrollView svScroll, @NonNull ImageView toolbarSupport,
            @NonNull ImageView topImage, @NonNull TextView tvAddress, @NonNull TextView tvCheckin,
            @NonNull TextView tvDateCheckIn, @NonNull TextView tvDateCheckOut, @NonNull TextView tvDateInMonth,
            @NonNull TextView tvDateOutMonth, @NonNull TextView tvHourCheckIn, @NonNull TextView tvHourCheckOut,
            @NonNull TextView tvLocation, @NonNull TextView tvNameBuilding, @NonNull TextView tvNameRoom,
            @NonNull TextView tvNumGuest, @NonNull TextView tvOpenGoogleMaps, @NonNull TextView tvRoomNum,
            @NonNull TextView tvTelephone) {
        this.rootView = rootView;
        this.aceptarYContinuar = aceptarYContinuar;
        this.container = container;
        this.gradientToolbar = gradientToolbar;
        this.guideline10 = guideline10;
        this.ivMap = ivMap;
        this.llDateIn = llDateIn;
        this.llDateOut = llDateOut;
        this.llInfoApartment = llInfoApartment;
        this.shimmerViewContainer = shimmerViewContainer;
        this.svScroll = svScroll;
        this.toolbarSupport = toolbarSupport;
        this.topImage = topImage;
        this.tvAddress = tvAddress;
        this.tvCheckin = tvCheckin;
        this.tvDateCheckIn = tvDateCheckIn;
        this.tvDateCheckOut = tvDateCheckOut;
        this.tvDateInMonth = tvDateInMonth;
        this.tvDateOutMonth = tvDateOutMonth;
        this.tvHourCheckIn = tvHourCheckIn;
        this.tvHourCheckOut = tvHourCheckOut;
        this.tvLocation = tvLocation;
        this.tvNameBuilding = tvNameBuilding;
        this.tvNameRoom = tvNameRoom;
        this.tvNumGuest = tvNumGuest;
        this.tvOpenGoogleMaps = tvOpenGoogleMaps;
        this.tvRoomNum = tvRoomNum;
        this.tvTelephone = tvTelephone;
    }

    /**
     * Returns the ConstraintLayout root, the same object that the container field holds.
     */
    @NonNull

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    /**
     * Lookups run in the order the fields are declared, so when several views are absent the
     * exception names the first. For example, if both tv_address and tv_telephone are missing, the
     * message names tv_address.
     */
    public static InfoApartmentBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every failed lookup one exit. A break skips the return and
        // leaves id set to the view that could not be found.
        missingId:
        {
            id = R.id.aceptar_y_continuar;
            // findChildViewById returns a generic type that is assigned straight to the declared
            // type. A view with this id but a different class therefore fails here with
            // ClassCastException rather than returning null.
            Button aceptarYContinuar = ViewBindings.findChildViewById(rootView, id);
            if (aceptarYContinuar == null) {
                break missingId;
            }

            // The root is cast right after the button lookup. A root of another type fails with
            // ClassCastException before any later lookup runs.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.gradient_toolbar;
            View gradientToolbar = ViewBindings.findChildViewById(rootView, id);
            if (gradientToolbar == null) {
                break missingId;
            }

            id = R.id.guideline10;
            Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
            if (guideline10 == null) {
                break missingId;
            }

            id = R.id.iv_map;
            ImageView ivMap = ViewBindings.findChildViewById(rootView, id);
            if (ivMap == null) {
                break missingId;
            }

            id = R.id.ll_date_in;
            LinearLayout llDateIn = ViewBindings.findChildViewById(rootView, id);
            if (llDateIn == null) {
                break missingId;
            }

            id = R.id.ll_date_out;
            LinearLayout llDateOut = ViewBindings.findChildViewById(rootView, id);
            if (llDateOut == null) {
                break missingId;
            }

            id = R.id.ll_info_apartment;
            LinearLayout llInfoApartment = ViewBindings.findChildViewById(rootView, id);
            if (llInfoApartment == null) {
                break missingId;
            }

            id = R.id.shimmer_view_container;
            ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (shimmerViewContainer == null) {
                break missingId;
            }

            id = R.id.sv_scroll;
            NestedScrollView svScroll = ViewBindings.findChildViewById(rootView, id);
            if (svScroll == null) {
                break missingId;
            }

            id = R.id.toolbar_support;
            ImageView toolbarSupport = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSupport == null) {
                break missingId;
            }

            id = R.id.top_image;
            ImageView topImage = ViewBindings.findChildViewById(rootView, id);
            if (topImage == null) {
                break missingId;
            }

            id = R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_checkin;
            TextView tvCheckin = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckin == null) {
                break missingId;
            }

            id = R.id.tv_date_check_in;
            TextView tvDateCheckIn = ViewBindings.findChildViewById(rootView, id);
            if (tvDateCheckIn == null) {
                break missingId;
            }

            id = R.id.tv_date_check_out;
            TextView tvDateCheckOut = ViewBindings.findChildViewById(rootView, id);
            if (tvDateCheckOut == null) {
                break missingId;
            }

            id = R.id.tv_date_in_month;
            TextView tvDateInMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvDateInMonth == null) {
                break missingId;
            }

            id = R.id.tv_date_out_month;
            TextView tvDateOutMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvDateOutMonth == null) {
                break missingId;
            }

            id = R.id.tv_hour_check_in;
            TextView tvHourCheckIn = ViewBindings.findChildViewById(rootView, id);
            if (tvHourCheckIn == null) {
                break missingId;
            }

            id = R.id.tv_hour_check_out;
            TextView tvHourCheckOut = ViewBindings.findChildViewById(rootView, id);
            if (tvHourCheckOut == null) {
                break missingId;
            }

            id = R.id.tv_location;
            TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.tv_name_building;
            TextView tvNameBuilding = ViewBindings.findChildViewById(rootView, id);
            if (tvNameBuilding == null) {
                break missingId;
            }

            id = R.id.tv_name_room;
            TextView tvNameRoom = ViewBindings.findChildViewById(rootView, id);
            if (tvNameRoom == null) {
                break missingId;
            }

            id = R.id.tv_num_guest;
            TextView tvNumGuest = ViewBindings.findChildViewById(rootView, id);
            if (tvNumGuest == null) {
                break missingId;
            }

            id = R.id.tv_open_google_maps;
            TextView tvOpenGoogleMaps = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenGoogleMaps == null) {
                break missingId;
            }

            id = R.id.tv_room_num;
            TextView tvRoomNum = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomNum == null) {
                break missingId;
            }

            id = R.id.tv_telephone;
            TextView tvTelephone = ViewBindings.findChildViewById(rootView, id);
            if (tvTelephone == null) {
                break missingId;
            }

            // Reached only after all twenty-six lookups have returned non-null. The root is passed
            // twice, as rootView and as container.
            return new InfoApartmentBinding((ConstraintLayout) rootView, aceptarYContinuar, container,
                    gradientToolbar, guideline10, ivMap, llDateIn, llDateOut, llInfoApartment,
                    shimmerViewContainer, svScroll, toolbarSupport, topImage, tvAddress, tvCheckin,
                    tvDateCheckIn, tvDateCheckOut, tvDateInMonth, tvDateOutMonth, tvHourCheckIn,
                    tvHourCheckOut, tvLocation, tvNameBuilding, tvNameRoom, tvNumGuest, tvOpenGoogleMaps,
                    tvRoomNum, tvTelephone);
        }
        // getResourceName turns the numeric id back into its package:type/entry name for the
        // message. The name ends in id/tv_telephone when that view is the one missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here makes a layout that lacks a required view fail at bind time, not later
        // when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
