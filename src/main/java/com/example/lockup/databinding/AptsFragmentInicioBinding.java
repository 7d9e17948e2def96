/*
 * Holds typed references to the views of a layout whose root is a ConstraintLayout, so callers
 * reach each view as a field instead of searching for it by id. The static bind method is the way
 * in: it takes an already inflated root, looks up each required child by resource id in a fixed
 * order, and passes them all to the constructor. At the first child it cannot find, bind stops and
 * throws a NullPointerException carrying that id's resource name, so an instance built by bind
 * never holds a null field. getRoot returns the same root that bind received.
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

import es.dorbelor.app.ui.custom.view.CircleButtonView;

/**
 * Implementing ViewBinding lets code that only knows that interface still call getRoot on an
 * instance.
 */
public final class AptsFragmentInicioBinding implements ViewBinding {
    /**
     * The root given to bind; when built by bind, the container field refers to this same object.
     */
    public final ConstraintLayout rootView;

    public final ImageView btnActions;

    public final ImageView btnElevator;

    public final CircleButtonView cbvOpen;

    /**
     * Not found by id: bind fills it by casting the root itself, so it duplicates rootView rather
     * than naming a separate child.
     */
    public final ConstraintLayout container;

    public final TextView edificio;

    public final ImageView ivBackgroung;

    public final LinearLayout llCheckout;

    public final LinearLayout llDateIn;

    public final LinearLayout llInfo;

    public final TextView tvActions;

    public final TextView tvCheckin;

    public final TextView tvCheckout;

    public final TextView tvDateCheckIn;

    public final TextView tvDateCheckOut;

    public final TextView tvElevator;

    public final TextView tvHelp;

    public final TextView tvNumRoom;

    public final TextView tvWelcome;

    /**
     * Assigns each argument as given, with no null or type checks; the promise that every field is
     * present comes only from bind, so a direct caller must supply non-null views itself.
     */
    public AptsFragmentInicioBinding(ConstraintLayout rootView,
            ImageView btnActions, ImageView btnElevator,
            CircleButtonView cbvOpen, ConstraintLayout container,
            TextView edificio, ImageView ivBackgroung,
            LinearLayout llCheckout, LinearLayout llDateIn,
            LinearLayout llInfo, TextView tvActions, TextView tvCheckin,
            TextView tvCheckout, TextView tvDateCheckIn,
            TextView tvDateCheckOut, TextView tvElevator,
            TextView tvHelp, TextView tvNumRoom, TextView tvWelcome) {
        this.rootView = rootView;
        this.btnActions = btnActions;
        this.btnElevator = btnElevator;
        this.cbvOpen = cbvOpen;
        this.container = container;
        this.edificio = edificio;
        this.ivBackgroung = ivBackgroung;
        this.llCheckout = llCheckout;
        this.llDateIn = llDateIn;
        this.llInfo = llInfo;
        this.tvActions = tvActions;
        this.tvCheckin = tvCheckin;
        this.tvCheckout = tvCheckout;
        this.tvDateCheckIn = tvDateCheckIn;
        this.tvDateCheckOut = tvDateCheckOut;
        this.tvElevator = tvElevator;
        this.tvHelp = tvHelp;
        this.tvNumRoom = tvNumRoom;
        this.tvWelcome = tvWelcome;
    }

    /**
     * Returns the stored root under the narrower ConstraintLayout type, which the interface method
     * allows as a covariant return.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the inflated root of this layout, because every child is searched for
     * beneath it; passing another view makes the lookups search the wrong tree.
     */
    public static AptsFragmentInicioBinding bind(View rootView) {
        // Set just before each lookup, so when a lookup fails it still holds the id that was not
        // found, and the error message reports that id.
        int id;
        // Any failed lookup breaks out of this labelled block, skipping the constructor call and
        // falling through to the exception; for example, if btn_elevator is absent, the block
        // exits right after that lookup with id equal to R.id.btn_elevator.
        missingId: {
            id = R.id.btn_actions;
            // A view that exists under this id but is not an ImageView fails the cast with
            // ClassCastException instead of the missing-view exception.
            ImageView btnActions = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnActions == null) {
                break missingId;
            }

            id = R.id.btn_elevator;
            ImageView btnElevator = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnElevator == null) {
                break missingId;
            }

            id = R.id.cbv_open;
            CircleButtonView cbvOpen = (CircleButtonView) ViewBindings.findChildViewById(rootView, id);
            if (cbvOpen == null) {
                break missingId;
            }

            // A cast of the root, not a lookup, so it never takes the missing-id path; a root that
            // is not a ConstraintLayout throws ClassCastException here, after the first three
            // lookups have already succeeded.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.edificio;
            TextView edificio = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (edificio == null) {
                break missingId;
            }

            id = R.id.iv_backgroung;
            ImageView ivBackgroung = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBackgroung == null) {
                break missingId;
            }

            id = R.id.ll_checkout;
            LinearLayout llCheckout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llCheckout == null) {
                break missingId;
            }

            id = R.id.ll_date_in;
            LinearLayout llDateIn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDateIn == null) {
                break missingId;
            }

            id = R.id.ll_info;
            LinearLayout llInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llInfo == null) {
                break missingId;
            }

            id = R.id.tv_actions;
            TextView tvActions = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvActions == null) {
                break missingId;
            }

            id = R.id.tv_checkin;
            TextView tvCheckin = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCheckin == null) {
                break missingId;
            }

            id = R.id.tv_checkout;
            TextView tvCheckout = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCheckout == null) {
                break missingId;
            }

            id = R.id.tv_date_check_in;
            TextView tvDateCheckIn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDateCheckIn == null) {
                break missingId;
            }

            id = R.id.tv_date_check_out;
            TextView tvDateCheckOut = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDateCheckOut == null) {
                break missingId;
            }

            id = R.id.tv_elevator;
            TextView tvElevator = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvElevator == null) {
                break missingId;
            }

            id = R.id.tv_help;
            TextView tvHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvHelp == null) {
                break missingId;
            }

            id = R.id.tv_num_room;
            TextView tvNumRoom = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNumRoom == null) {
                break missingId;
            }

            id = R.id.tv_welcome;
            TextView tvWelcome = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvWelcome == null) {
                break missingId;
            }

            // Reached only when every lookup found its view; the root is cast once more to fill
            // the rootView field.
            return new AptsFragmentInicioBinding((ConstraintLayout) rootView, btnActions,
                    btnElevator, cbvOpen, container, edificio, ivBackgroung, llCheckout, llDateIn,
                    llInfo, tvActions, tvCheckin, tvCheckout, tvDateCheckIn, tvDateCheckOut,
                    tvElevator, tvHelp, tvNumRoom, tvWelcome);
        }
        // Turns the numeric id left in id into its resource name for the message; the local may
        // share the label's name because Java keeps labels and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child always surfaces as this NullPointerException, whichever of the lookups
        // failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
