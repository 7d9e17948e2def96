/*
 * Binds a check-in signing layout rooted at a ConstraintLayout. Nine children are looked up by ID,
 * and a tenth field, clSignIn, is simply the root itself. bind casts the root first and then runs
 * the lookups in order. It builds the binding only when all of them succeed; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.SignView;

public final class CheckinSignLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * This is the same object as rootView, because bind passes the root for both arguments. Any
     * change made through either field affects one view.
     */
    public final ConstraintLayout clSignIn;
    /**
     * Typed as SignView here, while CheckinSignLayout2Binding casts the same dv_sign ID to
     * DrawingView.
     */
    public final SignView dvSign;
    public final Guideline guideline14;
    public final ImageView ivMarcoFirma;
    public final ImageView ivRepeat;
    public final ImageView ivValidPhoto;
    public final TextView textView;
    public final TextView tvConditions;
    public final TextView tvInstructionsTitle;
    public final TextView tvMsg;

    public CheckinSignLayoutBinding(ConstraintLayout rootView,
            ConstraintLayout clSignIn, SignView dvSign,
            Guideline guideline14, ImageView ivMarcoFirma,
            ImageView ivRepeat, ImageView ivValidPhoto,
            TextView textView, TextView tvConditions,
            TextView tvInstructionsTitle, TextView tvMsg) {
        this.rootView = rootView;
        this.clSignIn = clSignIn;
        this.dvSign = dvSign;
        this.guideline14 = guideline14;
        this.ivMarcoFirma = ivMarcoFirma;
        this.ivRepeat = ivRepeat;
        this.ivValidPhoto = ivValidPhoto;
        this.textView = textView;
        this.tvConditions = tvConditions;
        this.tvInstructionsTitle = tvInstructionsTitle;
        this.tvMsg = tvMsg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Requires a ConstraintLayout root that holds all nine IDs below it. The method inflates
     * nothing; it only searches the tree it is given.
     */
    public static CheckinSignLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast comes before any lookup, so a root of another class fails with
            // ClassCastException before a missing child could be reported.
            final var rootLayout = (ConstraintLayout) rootView;
            // id tracks the current lookup, so the code after the block reports the first one that
            // returned null. For example, a missing iv_marco_firma leaves id at
            // R.id.iv_marco_firma.
            id = R.id.dv_sign;
            SignView dvSign = (SignView) ViewBindings.findChildViewById(rootView, id);
            if (dvSign != null) {
                id = R.id.guideline14;
                Guideline guideline14 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                if (guideline14 != null) {
                    id = R.id.iv_marco_firma;
                    ImageView ivMarcoFirma = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivMarcoFirma != null) {
                        id = R.id.iv_repeat;
                        ImageView ivRepeat = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivRepeat != null) {
                            id = R.id.iv_valid_photo;
                            ImageView ivValidPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (ivValidPhoto != null) {
                                id = R.id.textView;
                                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (textView != null) {
                                    id = R.id.tv_conditions;
                                    TextView tvConditions = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvConditions != null) {
                                        id = R.id.tv_instructions_title;
                                        TextView tvInstructionsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvInstructionsTitle != null) {
                                            id = R.id.tv_msg;
                                            TextView tvMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvMsg != null) {
                                                // rootLayout fills both the rootView and clSignIn
                                                // parameters, so no lookup by a separate ID happens
                                                // for clSignIn.
                                                return new CheckinSignLayoutBinding(rootLayout,
                                                    rootLayout, dvSign, guideline14, ivMarcoFirma,
                                                    ivRepeat, ivValidPhoto, textView, tvConditions,
                                                    tvInstructionsTitle, tvMsg);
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
        // Converts the failing ID to its resource name. If that ID has no resource entry, this
        // call itself throws Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
