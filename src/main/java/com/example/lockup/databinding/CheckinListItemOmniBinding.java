/*
 * Binds a check-in list row variant rooted in a ConstraintLayout: a check-in button, a Guideline,
 * a profile image, three badge and validate image pairs, a LinearLayout info section and four
 * TextViews, one of them tv_percentaje_matching. bind takes the root as constraintLayout4 and
 * looks up fourteen children by id in order, throwing a NullPointerException that names the first
 * one missing. getRoot returns the same root.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class CheckinListItemOmniBinding implements ViewBinding {
  /**
   * Also stored as constraintLayout4, because bind passes the single cast root for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnCheckIn;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  /**
   * Required like every other child: without a guideline8 view the bind throws, and a view of
   * another class under that id causes ClassCastException.
   */
  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final ImageView ivCheckinProfile;

  @NonNull
  public final ImageView ivPassportBadge;

  @NonNull
  public final ImageView ivPassportValidate;

  @NonNull
  public final ImageView ivSelfieBadge;

  @NonNull
  public final ImageView ivSelfieValidate;

  @NonNull
  public final ImageView ivSignBadge;

  @NonNull
  public final ImageView ivSignValidate;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final TextView tvCheckinValidatorExpiration;

  @NonNull
  public final TextView tvCheckinValidatorIdentification;

  @NonNull
  public final TextView tvCheckinValidatorName;

  @NonNull
  public final TextView tvPercentajeMatching;

  /**
   * Stores sixteen references as passed; bind gives the root for both rootView and
   * constraintLayout4.
   */
  public CheckinListItemOmniBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCheckIn, @NonNull ConstraintLayout constraintLayout4,
      @NonNull Guideline guideline8, @NonNull ImageView ivCheckinProfile,
      @NonNull ImageView ivPassportBadge, @NonNull ImageView ivPassportValidate,
      @NonNull ImageView ivSelfieBadge, @NonNull ImageView ivSelfieValidate,
      @NonNull ImageView ivSignBadge, @NonNull ImageView ivSignValidate,
      @NonNull LinearLayout llInfo, @NonNull TextView tvCheckinValidatorExpiration,
      @NonNull TextView tvCheckinValidatorIdentification, @NonNull TextView tvCheckinValidatorName,
      @NonNull TextView tvPercentajeMatching) {
    this.rootView = rootView;
    this.btnCheckIn = btnCheckIn;
    this.constraintLayout4 = constraintLayout4;
    this.guideline8 = guideline8;
    this.ivCheckinProfile = ivCheckinProfile;
    this.ivPassportBadge = ivPassportBadge;
    this.ivPassportValidate = ivPassportValidate;
    this.ivSelfieBadge = ivSelfieBadge;
    this.ivSelfieValidate = ivSelfieValidate;
    this.ivSignBadge = ivSignBadge;
    this.ivSignValidate = ivSignValidate;
    this.llInfo = llInfo;
    this.tvCheckinValidatorExpiration = tvCheckinValidatorExpiration;
    this.tvCheckinValidatorIdentification = tvCheckinValidatorIdentification;
    this.tvCheckinValidatorName = tvCheckinValidatorName;
    this.tvPercentajeMatching = tvPercentajeMatching;
  }

  @NonNull

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
  /**
   * Precondition: rootView is a ConstraintLayout holding every id looked up below. Lookups stop at
   * the first null, so only the earliest missing view in this order appears in the exception.
   */
  public static CheckinListItemOmniBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_check_in;
      Button btnCheckIn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCheckIn == null) {
        break missingId;
      }

      // The root cast follows the btn_check_in lookup, so a missing button is reported before a
      // wrong root type; otherwise a wrong root type throws ClassCastException here.
      ConstraintLayout constraintLayout4 = (ConstraintLayout) rootView;

      id = R.id.guideline8;
      Guideline guideline8 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.iv_checkin_profile;
      ImageView ivCheckinProfile = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCheckinProfile == null) {
        break missingId;
      }

      // Passport, selfie and sign each need a badge and a validate image. The six are separate
      // ids, and any absent one aborts the bind.
      id = R.id.iv_passport_badge;
      ImageView ivPassportBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPassportBadge == null) {
        break missingId;
      }

      id = R.id.iv_passport_validate;
      ImageView ivPassportValidate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPassportValidate == null) {
        break missingId;
      }

      id = R.id.iv_selfie_badge;
      ImageView ivSelfieBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSelfieBadge == null) {
        break missingId;
      }

      id = R.id.iv_selfie_validate;
      ImageView ivSelfieValidate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSelfieValidate == null) {
        break missingId;
      }

      id = R.id.iv_sign_badge;
      ImageView ivSignBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSignBadge == null) {
        break missingId;
      }

      id = R.id.iv_sign_validate;
      ImageView ivSignValidate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSignValidate == null) {
        break missingId;
      }

      // llInfo is cast to LinearLayout, so a different class under ll_info throws
      // ClassCastException instead of the missing-view exception.
      id = R.id.ll_info;
      LinearLayout llInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.tv_checkin_validator_expiration;
      TextView tvCheckinValidatorExpiration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinValidatorExpiration == null) {
        break missingId;
      }

      id = R.id.tv_checkin_validator_identification;
      TextView tvCheckinValidatorIdentification =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinValidatorIdentification == null) {
        break missingId;
      }

      id = R.id.tv_checkin_validator_name;
      TextView tvCheckinValidatorName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinValidatorName == null) {
        break missingId;
      }

      id = R.id.tv_percentaje_matching;
      TextView tvPercentajeMatching = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPercentajeMatching == null) {
        break missingId;
      }

      // Only reached when all fourteen lookups returned views, so every constructor argument meets
      // its @NonNull annotation.
      return new CheckinListItemOmniBinding((ConstraintLayout) rootView, btnCheckIn,
          constraintLayout4, guideline8, ivCheckinProfile, ivPassportBadge, ivPassportValidate,
          ivSelfieBadge, ivSelfieValidate, ivSignBadge, ivSignValidate, llInfo,
          tvCheckinValidatorExpiration, tvCheckinValidatorIdentification, tvCheckinValidatorName,
          tvPercentajeMatching);
    }
    // Each break leaves id equal to the id searched last. With all views through
    // tv_checkin_validator_name present and tv_percentaje_matching absent, the message names
    // tv_percentaje_matching from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
