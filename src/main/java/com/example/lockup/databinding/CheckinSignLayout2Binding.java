/*
 * Holds typed references to the views of a check-in signing screen whose root is a LinearLayout,
 * so callers reach each child without doing their own ID lookups. The static bind method looks up
 * eighteen required children of an already inflated root, always in a fixed order. Only when every
 * one of them is found does it pass them to the constructor. The first absent child stops the
 * chain and becomes a NullPointerException naming that child's resource ID. The fields never
 * change after construction, and getRoot returns the same root that bind received.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.DrawingView;

/**
 * Every field is final and set only by the constructor, so an instance stays tied to one view
 * tree. Binding the same root twice gives two objects that hold the same view instances.
 */
public final class CheckinSignLayout2Binding implements ViewBinding {
    public final Toolbar appbar;
    public final ConstraintLayout clMain;
    /**
     * The dv_sign child, typed here as DrawingView. CheckinSignLayoutBinding casts the same ID to
     * SignView, so the inflated layout decides which cast succeeds, and a mismatch fails in bind
     * with ClassCastException.
     */
    public final DrawingView dvSign;
    public final Guideline guideline;
    public final ImageView ivCheckInBack;
    public final ImageView ivRepeat;
    public final ImageView ivValidPhoto;
    public final LinearLayout llBackToolbar;
    public final RelativeLayout rlCheckinToolbar;
    public final RelativeLayout rlMainToolbar;
    /**
     * This is the root passed to bind, after a cast. It is not looked up by ID, so it has no step
     * in the missing-view chain.
     */
    public final LinearLayout rootView;
    public final TextView textView;
    public final TextView textView4;
    public final ImageView toolbarImage;
    public final TextView tvCheckinStep1;
    public final TextView tvCheckinStep2;
    public final TextView tvCheckinStep3;
    public final TextView tvConditions;
    public final TextView tvSelfie;

    /**
     * Stores each reference exactly as given, with no null checks. Only bind ensures that every
     * argument is non-null, so code that calls this constructor directly must supply real views
     * itself.
     */
    public CheckinSignLayout2Binding(LinearLayout rootView, Toolbar appbar,
            ConstraintLayout clMain, DrawingView dvSign,
            Guideline guideline, ImageView ivCheckInBack,
            ImageView ivRepeat, ImageView ivValidPhoto,
            LinearLayout llBackToolbar, RelativeLayout rlCheckinToolbar,
            RelativeLayout rlMainToolbar, TextView textView,
            TextView textView4, ImageView toolbarImage,
            TextView tvCheckinStep1, TextView tvCheckinStep2,
            TextView tvCheckinStep3, TextView tvConditions,
            TextView tvSelfie) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.clMain = clMain;
        this.dvSign = dvSign;
        this.guideline = guideline;
        this.ivCheckInBack = ivCheckInBack;
        this.ivRepeat = ivRepeat;
        this.ivValidPhoto = ivValidPhoto;
        this.llBackToolbar = llBackToolbar;
        this.rlCheckinToolbar = rlCheckinToolbar;
        this.rlMainToolbar = rlMainToolbar;
        this.textView = textView;
        this.textView4 = textView4;
        this.toolbarImage = toolbarImage;
        this.tvCheckinStep1 = tvCheckinStep1;
        this.tvCheckinStep2 = tvCheckinStep2;
        this.tvCheckinStep3 = tvCheckinStep3;
        this.tvConditions = tvConditions;
        this.tvSelfie = tvSelfie;
    }

    /**
     * Returns the root with the covariant LinearLayout type, so callers need no cast, for example
     * when handing it to setContentView.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Requires an inflated root that is a LinearLayout and contains every listed ID somewhere
     * beneath it. Lookups run in declaration-like order, from appbar through tv_selfie. Each one
     * is nested inside the success of the previous one, and the constructor is reached only in the
     * innermost branch.
     */
    public static CheckinSignLayout2Binding bind(View rootView) {
        // Holds the ID of the lookup in progress. When a lookup returns null, control leaves the
        // labelled block with id still set, and that value is what the error reports. For example,
        // if appbar is found but cl_main is not, id equals R.id.cl_main at the throw.
        int id;
        // Each null result ends the nested if chain without a return, so falling out of this block
        // is the only path to the error below.
        missingId: {
            id = R.id.appbar;
            // findChildViewById searches the views below rootView and returns null when none
            // carries the ID. A child of a different class with this ID fails on the cast with
            // ClassCastException, not with the missing-view message.
            Toolbar appbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (appbar != null) {
                id = R.id.cl_main;
                ConstraintLayout clMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (clMain != null) {
                    id = R.id.dv_sign;
                    DrawingView dvSign = (DrawingView) ViewBindings.findChildViewById(rootView, id);
                    if (dvSign != null) {
                        id = R.id.guideline;
                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                        if (guideline != null) {
                            id = R.id.iv_check_in_back;
                            ImageView ivCheckInBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (ivCheckInBack != null) {
                                id = R.id.iv_repeat;
                                ImageView ivRepeat = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (ivRepeat != null) {
                                    id = R.id.iv_valid_photo;
                                    ImageView ivValidPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (ivValidPhoto != null) {
                                        id = R.id.ll_back_toolbar;
                                        LinearLayout llBackToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (llBackToolbar != null) {
                                            id = R.id.rl_checkin_toolbar;
                                            RelativeLayout rlCheckinToolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (rlCheckinToolbar != null) {
                                                id = R.id.rl_main_toolbar;
                                                RelativeLayout rlMainToolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (rlMainToolbar != null) {
                                                    id = R.id.textView;
                                                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (textView != null) {
                                                        id = R.id.textView4;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (textView4 != null) {
                                                            id = R.id.toolbar_image;
                                                            ImageView toolbarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (toolbarImage != null) {
                                                                id = R.id.tv_checkin_step1;
                                                                TextView tvCheckinStep1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (tvCheckinStep1 != null) {
                                                                    id = R.id.tv_checkin_step2;
                                                                    TextView tvCheckinStep2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvCheckinStep2 != null) {
                                                                        id = R.id.tv_checkin_step3;
                                                                        TextView tvCheckinStep3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvCheckinStep3 != null) {
                                                                            id = R.id.tv_conditions;
                                                                            TextView tvConditions = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvConditions != null) {
                                                                                id = R.id.tv_selfie;
                                                                                TextView tvSelfie = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvSelfie != null) {
                                                                                    // The root is cast only here, after all eighteen
                                                                                    // lookups succeed. A root that is not a LinearLayout
                                                                                    // therefore surfaces as a ClassCastException at this
                                                                                    // point, never as a missing-view error.
                                                                                    return new CheckinSignLayout2Binding((LinearLayout) rootView, appbar,
                                                                                        clMain, dvSign, guideline, ivCheckInBack, ivRepeat,
                                                                                        ivValidPhoto, llBackToolbar, rlCheckinToolbar, rlMainToolbar,
                                                                                        textView, textView4, toolbarImage, tvCheckinStep1,
                                                                                        tvCheckinStep2, tvCheckinStep3, tvConditions, tvSelfie);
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
        // Turns the numeric ID into its full resource name for the message. getResourceName throws
        // Resources.NotFoundException if the ID has no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is the failure type for any absent required view, so a caller
        // guarding bind must catch this type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
