/*
 * Wraps an inflated ConstraintLayout root and eighteen of its descendants, found by resource id,
 * in public final fields so callers reach them without repeated lookups. The static bind method is
 * the only place here that resolves the views. It checks them one at a time and passes the full
 * set to the constructor, which just stores them. The clMain field and getRoot both give the root
 * itself. A missing view stops binding with a NullPointerException that names the first absent id,
 * so an object made by bind never has a null field.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

import me.grantland.widget.AutofitTextView;

public final class CheckinListItemUniqueBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; getRoot returns it, and bind fills it by casting the View it was
   * given.
   */
  public final ConstraintLayout rootView;

  public final Button btEditCheckin;

  public final Button btnCheckIn;

  /**
   * Typed as ProgressBar even though the id is btn_matching; bind casts whatever view carries that
   * id to ProgressBar, so a view of another class there throws ClassCastException.
   */
  public final ProgressBar btnMatching;

  /**
   * Not a child lookup: bind assigns the root view itself here, so clMain and rootView refer to
   * the same object.
   */
  public final ConstraintLayout clMain;

  public final LinearLayout containerIvStates;

  public final ImageView ivCheckinProfile;

  public final ImageView ivPassportBadge;

  public final ImageView ivPassportValidate;

  public final ImageView ivSelfieBadge;

  public final ImageView ivSelfieValidate;

  public final ImageView ivSignBadge;

  public final ImageView ivSignValidate;

  public final LinearLayout llCheckin;

  public final LinearLayout llCheckout;

  public final TextView tvCheckIn;

  public final TextView tvCheckOut;

  public final TextView tvMatching;

  /**
   * Declared as AutofitTextView, so the view at tv_name_guest must be that class or a subclass, or
   * bind's cast fails.
   */
  public final AutofitTextView tvNameGuest;

  public final TextView tvStateCheckin;

  /**
   * Stores each reference as given, with no null or type checks; only bind guarantees the views
   * are present, so a direct caller passing null gets a binding with null fields.
   */
  public CheckinListItemUniqueBinding(ConstraintLayout rootView, Button btEditCheckin,
      Button btnCheckIn, ProgressBar btnMatching, ConstraintLayout clMain,
      LinearLayout containerIvStates, ImageView ivCheckinProfile,
      ImageView ivPassportBadge, ImageView ivPassportValidate,
      ImageView ivSelfieBadge, ImageView ivSelfieValidate, ImageView ivSignBadge,
      ImageView ivSignValidate, LinearLayout llCheckin, LinearLayout llCheckout,
      TextView tvCheckIn, TextView tvCheckOut, TextView tvMatching,
      AutofitTextView tvNameGuest, TextView tvStateCheckin) {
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
    this.llCheckin = llCheckin;
    this.llCheckout = llCheckout;
    this.tvCheckIn = tvCheckIn;
    this.tvCheckOut = tvCheckOut;
    this.tvMatching = tvMatching;
    this.tvNameGuest = tvNameGuest;
    this.tvStateCheckin = tvStateCheckin;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout methods
   * on the root without a cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves each required child under rootView by id in a fixed order and stops at the first one
   * that is absent. Example: if iv_sign_badge is missing, every lookup before it succeeds, id
   * holds R.id.iv_sign_badge, and the exception names that id rather than any later missing one.
   */
  public static CheckinListItemUniqueBinding bind(View rootView) {
    // Holds the id of the lookup in progress; it is set before every findChildViewById call so the
    // error path after the block can name whichever view failed.
    int id;
    // Labelled block: a complete chain returns from inside it, so control only leaves it when some
    // lookup returned null.
    missingId: {
      id = R.id.bt_edit_checkin;
      Button btEditCheckin = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btEditCheckin != null) {
        id = R.id.btn_check_in;
        Button btnCheckIn = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnCheckIn != null) {
          id = R.id.btn_matching;
          ProgressBar btnMatching = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
          if (btnMatching != null) {
            // Cast with no lookup; it throws ClassCastException if the root is not a
            // ConstraintLayout, and it runs only once the first three views have been found.
            ConstraintLayout clMain = (ConstraintLayout) rootView;
            id = R.id.container_iv_states;
            LinearLayout containerIvStates = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerIvStates != null) {
              id = R.id.iv_checkin_profile;
              ImageView ivCheckinProfile = (ImageView) ViewBindings.findChildViewById(rootView, id);
              if (ivCheckinProfile != null) {
                id = R.id.iv_passport_badge;
                ImageView ivPassportBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivPassportBadge != null) {
                  id = R.id.iv_passport_validate;
                  ImageView ivPassportValidate = (ImageView) ViewBindings.findChildViewById(rootView, id);
                  if (ivPassportValidate != null) {
                    id = R.id.iv_selfie_badge;
                    ImageView ivSelfieBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivSelfieBadge != null) {
                      id = R.id.iv_selfie_validate;
                      ImageView ivSelfieValidate = (ImageView) ViewBindings.findChildViewById(rootView, id);
                      if (ivSelfieValidate != null) {
                        id = R.id.iv_sign_badge;
                        ImageView ivSignBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivSignBadge != null) {
                          id = R.id.iv_sign_validate;
                          ImageView ivSignValidate = (ImageView) ViewBindings.findChildViewById(rootView, id);
                          if (ivSignValidate != null) {
                            id = R.id.ll_checkin;
                            LinearLayout llCheckin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (llCheckin != null) {
                              id = R.id.ll_checkout;
                              LinearLayout llCheckout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                              if (llCheckout != null) {
                                id = R.id.tv_check_in;
                                TextView tvCheckIn = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvCheckIn != null) {
                                  id = R.id.tv_check_out;
                                  TextView tvCheckOut = (TextView) ViewBindings.findChildViewById(rootView, id);
                                  if (tvCheckOut != null) {
                                    id = R.id.tv_matching;
                                    TextView tvMatching = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvMatching != null) {
                                      id = R.id.tv_name_guest;
                                      AutofitTextView tvNameGuest = (AutofitTextView) ViewBindings.findChildViewById(rootView, id);
                                      if (tvNameGuest != null) {
                                        id = R.id.tv_state_checkin;
                                        TextView tvStateCheckin = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvStateCheckin != null) {
                                          // Casts rootView again for the rootView field; clMain
                                          // already holds the same object.
                                          return new CheckinListItemUniqueBinding((ConstraintLayout) rootView, btEditCheckin, btnCheckIn, btnMatching, clMain, containerIvStates, ivCheckinProfile, ivPassportBadge, ivPassportValidate, ivSelfieBadge, ivSelfieValidate, ivSignBadge, ivSignValidate, llCheckin, llCheckout, tvCheckIn, tvCheckOut, tvMatching, tvNameGuest, tvStateCheckin);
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
      // Reached only when a null check failed; it jumps to the error path with id still set to the
      // missing view.
      break missingId;
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/tv_matching, so the message is readable.
    String missingId2 = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
