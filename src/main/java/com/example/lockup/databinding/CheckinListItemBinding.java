/*
 * Binds a check-in list row rooted in a ConstraintLayout: a check-in button, a profile image,
 * three pairs of badge and validate images for passport, selfie and sign, six TextViews and a
 * plain View. bind looks up fifteen children by resource id in a fixed order, treats the root
 * itself as constraintLayout4, and throws a NullPointerException naming the first child it cannot
 * find. Callers read the public final fields, which nothing in the class changes after
 * construction.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class CheckinListItemBinding implements ViewBinding {
  /**
   * The row's root; bind also stores it as constraintLayout4, so the two fields point to one
   * object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button bttnCheckIn;

  @NonNull
  public final ConstraintLayout constraintLayout4;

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
  public final TextView text1;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView tvCheckinValidatorExpiration;

  @NonNull
  public final TextView tvCheckinValidatorIdentification;

  @NonNull
  public final TextView tvCheckinValidatorName;

  @NonNull
  public final View view2;

  /**
   * Receives seventeen references and stores them unchanged; bind supplies the root twice, as
   * rootView and as constraintLayout4.
   */
  public CheckinListItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button bttnCheckIn,
      @NonNull ConstraintLayout constraintLayout4, @NonNull ImageView ivCheckinProfile,
      @NonNull ImageView ivPassportBadge, @NonNull ImageView ivPassportValidate,
      @NonNull ImageView ivSelfieBadge, @NonNull ImageView ivSelfieValidate,
      @NonNull ImageView ivSignBadge, @NonNull ImageView ivSignValidate,
      @NonNull TextView text1, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView tvCheckinValidatorExpiration,
      @NonNull TextView tvCheckinValidatorIdentification, @NonNull TextView tvCheckinValidatorName,
      @NonNull View view2) {
    this.rootView = rootView;
    this.bttnCheckIn = bttnCheckIn;
    this.constraintLayout4 = constraintLayout4;
    this.ivCheckinProfile = ivCheckinProfile;
    this.ivPassportBadge = ivPassportBadge;
    this.ivPassportValidate = ivPassportValidate;
    this.ivSelfieBadge = ivSelfieBadge;
    this.ivSelfieValidate = ivSelfieValidate;
    this.ivSignBadge = ivSignBadge;
    this.ivSignValidate = ivSignValidate;
    this.text1 = text1;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.tvCheckinValidatorExpiration = tvCheckinValidatorExpiration;
    this.tvCheckinValidatorIdentification = tvCheckinValidatorIdentification;
    this.tvCheckinValidatorName = tvCheckinValidatorName;
    this.view2 = view2;
  }

  @NonNull

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
  /**
   * Precondition: rootView is a ConstraintLayout containing every id looked up below. Each lookup
   * is checked for null before the next one starts, so at most one missing view is reported, and
   * it is the earliest in this order.
   */
  public static CheckinListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bttn_check_in;
      Button bttnCheckIn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (bttnCheckIn == null) {
        break missingId;
      }

      // The cast sits after the first lookup. If bttn_check_in is missing, the
      // NullPointerException comes first; otherwise a root that is not a ConstraintLayout raises
      // ClassCastException here, before any later id is searched.
      ConstraintLayout constraintLayout4 = (ConstraintLayout) rootView;

      id = R.id.iv_checkin_profile;
      ImageView ivCheckinProfile = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCheckinProfile == null) {
        break missingId;
      }

      // The six badge and validate images are looked up as separate ids, in passport, selfie, sign
      // order, and any one that is absent fails the whole bind.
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

      id = R.id.text1;
      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tv_checkin_validator_expiration;
      TextView tvCheckinValidatorExpiration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinValidatorExpiration == null) {
        break missingId;
      }

      id = R.id.tv_checkin_validator_identification;
      // Cast to TextView like the others, so a view of another class under this id throws
      // ClassCastException instead of the missing-view exception.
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

      id = R.id.view2;
      // Kept as a plain View with no cast, so view2 may be any view class.
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new CheckinListItemBinding((ConstraintLayout) rootView, bttnCheckIn,
          constraintLayout4, ivCheckinProfile, ivPassportBadge, ivPassportValidate, ivSelfieBadge,
          ivSelfieValidate, ivSignBadge, ivSignValidate, text1, textView5, textView6,
          tvCheckinValidatorExpiration, tvCheckinValidatorIdentification, tvCheckinValidatorName,
          view2);
    }
    // id is assigned before each check, so here it names the failed lookup. If every view up to
    // tv_checkin_validator_name exists but view2 does not, the message carries the view2 resource
    // name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
