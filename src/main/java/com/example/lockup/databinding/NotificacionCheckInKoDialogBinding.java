/*
 * Gives typed access to the views of a check-in dialog on a ConstraintLayout root. These are an ok
 * button, a title, a JustifiedTextView message, a ScrollView, badge and validate images for
 * passport, selfie and sign, and three further text views. The static bind finds them all by id
 * and hands them to the constructor, which only stores them. An absent id makes bind throw a
 * NullPointerException naming it.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.codesgood.views.JustifiedTextView;
import com.staymyway.app.R;

/**
 * Fields are public final and assigned once, so the binding stays tied to the hierarchy it was
 * built from.
 */
public final class NotificacionCheckInKoDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Button okButton;

    public final JustifiedTextView dialogMessage;

    public final TextView dialogTitle;

    /**
     * Paired with passportValidate; selfie and sign follow the same badge-and-validate pattern,
     * each image looked up from its own iv_ id.
     */
    public final ImageView passportBadge;

    public final ImageView passportValidate;

    public final ImageView selfieBadge;

    public final ImageView selfieValidate;

    public final ImageView signBadge;

    public final ImageView signValidate;


    public final ScrollView scrollContainer;
    /**
     * Bound to id text1; secondText and thirdText come from textView5 and textView6, so the field
     * names do not echo the ids.
     */
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    /**
     * Stores each argument as given, with no checks. Most parameters are ImageView or TextView, so
     * bind must keep this order; swapping two of the same type compiles but binds the wrong view.
     */
    public NotificacionCheckInKoDialogBinding(ConstraintLayout rootView, Button okButton,
            JustifiedTextView dialogMessage, TextView dialogTitle, ImageView passportBadge,
            ImageView passportValidate, ImageView selfieBadge, ImageView selfieValidate,
            ImageView signBadge, ImageView signValidate,
            ScrollView scrollContainer,
            TextView firstText,
            TextView secondText,
            TextView thirdText) {
        this.rootView = rootView;
        this.okButton = okButton;
        this.dialogMessage = dialogMessage;
        this.dialogTitle = dialogTitle;
        this.passportBadge = passportBadge;
        this.passportValidate = passportValidate;
        this.selfieBadge = selfieBadge;
        this.selfieValidate = selfieValidate;
        this.signBadge = signBadge;
        this.signValidate = signValidate;
        this.scrollContainer = scrollContainer;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Finds the 13 child views in a fixed order, reassigning id before each lookup. A null result
     * breaks out of the labeled block with the failing id still held. The root is cast and the
     * binding built only when all lookups succeed.
     */
    public static NotificacionCheckInKoDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.bttn_ok;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.dialog_message;
            // A view with this id that is not a JustifiedTextView throws ClassCastException at
            // this assignment.
            JustifiedTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessage == null) {
                break missingId;
            }

            id = R.id.dialog_tittle;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.iv_passport_badge;
            ImageView passportBadge = ViewBindings.findChildViewById(rootView, id);
            if (passportBadge == null) {
                break missingId;
            }

            id = R.id.iv_passport_validate;
            ImageView passportValidate = ViewBindings.findChildViewById(rootView, id);
            if (passportValidate == null) {
                break missingId;
            }

            id = R.id.iv_selfie_badge;
            ImageView selfieBadge = ViewBindings.findChildViewById(rootView, id);
            if (selfieBadge == null) {
                break missingId;
            }

            id = R.id.iv_selfie_validate;
            ImageView selfieValidate = ViewBindings.findChildViewById(rootView, id);
            if (selfieValidate == null) {
                break missingId;
            }

            id = R.id.iv_sign_badge;
            ImageView signBadge = ViewBindings.findChildViewById(rootView, id);
            if (signBadge == null) {
                break missingId;
            }

            id = R.id.iv_sign_validate;
            ImageView signValidate = ViewBindings.findChildViewById(rootView, id);
            if (signValidate == null) {
                break missingId;
            }

            id = R.id.sv_container;
            ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }
            // Checking halts at the first gap: if both text1 and textView6 are absent, only text1
            // is reported.
            id = R.id.text1;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }
            id = R.id.textView5;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }
            id = R.id.textView6;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }
            // Casting the root is the last step; a root that is not a ConstraintLayout throws
            // ClassCastException, not the missing-view error.
            return new NotificacionCheckInKoDialogBinding((ConstraintLayout) rootView, okButton,
                    dialogMessage, dialogTitle, passportBadge, passportValidate, selfieBadge,
                    selfieValidate, signBadge, signValidate, scrollContainer,
                    firstText, secondText, thirdText);
        }
        // For example, a missing iv_sign_validate leaves id equal to R.id.iv_sign_validate, and
        // the message ends in id/iv_sign_validate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
