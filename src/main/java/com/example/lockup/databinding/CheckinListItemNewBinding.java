/*
 * Binds a check-in list row rooted in a CardView, with an inner ConstraintLayout clMain, two
 * buttons, a ProgressBar, a LinearLayout container, seven images and five text views, of which
 * tv_name_guest is an AutofitTextView. bind looks up all seventeen children in a fixed order and
 * throws a NullPointerException naming the first one that is absent. The root is cast only when
 * the constructor is called, after every lookup.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

import me.grantland.widget.AutofitTextView;

public final class CheckinListItemNewBinding implements ViewBinding {
  /**
   * Unlike clMain, which is a child found by id, this is the view passed to bind; no other field
   * repeats it.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final Button btEditCheckin;

  @NonNull
  public final Button btnCheckIn;

  /**
   * Declared as ProgressBar and cast to it in bind, so the layout must place a ProgressBar, or a
   * subclass, under btn_matching.
   */
  @NonNull
  public final ProgressBar btnMatching;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final LinearLayout containerIvStates;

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
  public final TextView tvCheckIn;

  @NonNull
  public final TextView tvCheckOut;

  @NonNull
  public final TextView tvMatching;

  /**
   * AutofitTextView comes from an imported widget package outside the platform. bind casts to that
   * class, so a plain TextView under tv_name_guest would fail with ClassCastException.
   */
  @NonNull
  public final AutofitTextView tvNameGuest;

  @NonNull
  public final TextView tvStateCheckin;

  /**
   * Stores all eighteen references unchanged, leaving the null checks to bind.
   */
  public CheckinListItemNewBinding(@NonNull CardView rootView, @NonNull Button btEditCheckin,
      @NonNull Button btnCheckIn, @NonNull ProgressBar btnMatching,
      @NonNull ConstraintLayout clMain, @NonNull LinearLayout containerIvStates,
      @NonNull ImageView ivCheckinProfile, @NonNull ImageView ivPassportBadge,
      @NonNull ImageView ivPassportValidate, @NonNull ImageView ivSelfieBadge,
      @NonNull ImageView ivSelfieValidate, @NonNull ImageView ivSignBadge,
      @NonNull ImageView ivSignValidate, @NonNull TextView tvCheckIn,
      @NonNull TextView tvCheckOut, @NonNull TextView tvMatching,
      @NonNull AutofitTextView tvNameGuest, @NonNull TextView tvStateCheckin) {
    this.rootView = rootView;
    this.btEditCheckin = btEditCheckin;
    this.btnCheckIn = btnCheckIn;
    this.btnMatching = btnMatching;
    this.clMain = clMain;
    this.containerIvStates = containerIvStates;
    this.ivCheckinProfile = ivCheckinProfile;
    this.ivPassportBadge = ivPassportBadge;
    this.ivPassportValidate = ivPassportValidate;
    this.ivSelfieBadge = ivSelfieBadge;
    this.ivSelfieValidate = ivSelfieValidate;
    this.ivSignBadge = ivSignBadge;
    this.ivSignValidate = ivSignValidate;
    this.tvCheckIn = tvCheckIn;
    this.tvCheckOut = tvCheckOut;
    this.tvMatching = tvMatching;
    this.tvNameGuest = tvNameGuest;
    this.tvStateCheckin = tvStateCheckin;
  }

  @NonNull

  @Override
  public CardView getRoot() {
    return rootView;
  }
  /**
   * Precondition: rootView is a CardView whose hierarchy holds each of the seventeen ids below.
   * Lookups run strictly in this order and the first null ends the labeled block, so when several
   * views are missing only the earliest is reported.
   */
  public static CheckinListItemNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_edit_checkin;
      Button btEditCheckin = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btEditCheckin == null) {
        break missingId;
      }

      id = R.id.btn_check_in;
      Button btnCheckIn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCheckIn == null) {
        break missingId;
      }

      id = R.id.btn_matching;
      ProgressBar btnMatching = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (btnMatching == null) {
        break missingId;
      }

      id = R.id.cl_main;
      // clMain comes from a lookup by id, not from the root cast, so a missing cl_main fails the
      // bind even though the root exists.
      ConstraintLayout clMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.container_iv_states;
      LinearLayout containerIvStates = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerIvStates == null) {
        break missingId;
      }

      // The profile image is followed by the six badge and validate images, in passport, selfie,
      // sign order; each one is required.
      id = R.id.iv_checkin_profile;
      ImageView ivCheckinProfile = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCheckinProfile == null) {
        break missingId;
      }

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

      id = R.id.tv_check_in;
      TextView tvCheckIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckIn == null) {
        break missingId;
      }

      id = R.id.tv_check_out;
      TextView tvCheckOut = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckOut == null) {
        break missingId;
      }

      id = R.id.tv_matching;
      TextView tvMatching = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMatching == null) {
        break missingId;
      }

      id = R.id.tv_name_guest;
      AutofitTextView tvNameGuest = (AutofitTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNameGuest == null) {
        break missingId;
      }

      id = R.id.tv_state_checkin;
      TextView tvStateCheckin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStateCheckin == null) {
        break missingId;
      }

      // The CardView cast happens here, after all lookups, so a root of another type is only
      // detected once every child has been found.
      return new CheckinListItemNewBinding((CardView) rootView, btEditCheckin, btnCheckIn,
          btnMatching, clMain, containerIvStates, ivCheckinProfile, ivPassportBadge,
          ivPassportValidate, ivSelfieBadge, ivSelfieValidate, ivSignBadge, ivSignValidate,
          tvCheckIn, tvCheckOut, tvMatching, tvNameGuest, tvStateCheckin);
    }
    // id holds the id searched last. With everything up to tv_name_guest present and
    // tv_state_checkin absent, the message names tv_state_checkin via getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
