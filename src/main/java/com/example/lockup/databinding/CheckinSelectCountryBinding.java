/*
 * Binds a ConstraintLayout root to fifteen descendant views found by id (a Button,
 * RoundedImageViews, an ImageView, LinearLayouts and TextViews) and stores them with the root in
 * final fields. bind resolves them in order and passes them to the constructor. The first absent
 * id causes a NullPointerException that names it. The root is cast before any lookup, so a root of
 * the wrong type fails before any id is checked.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.staymyway.app.R;

public final class CheckinSelectCountryBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with id continue_checkin, not from an id that matches the field name.
   */
  public final Button btContinue;

  /**
   * Same object as rootView; bind casts the root into this field.
   */
  public final ConstraintLayout clMain;

  /**
   * Each of the three RoundedImageView fields needs a view of that class or a subclass at its id,
   * or bind's cast throws ClassCastException.
   */
  public final RoundedImageView ivFlagCountry;

  public final RoundedImageView ivFlagState;

  public final ImageView ivIdentification;

  public final RoundedImageView ivTypeDoc;

  public final LinearLayout llCountry;

  public final LinearLayout llStateUsa;

  public final LinearLayout llTypeDoc;

  public final TextView tvCountry;

  public final TextView tvIdentification;

  public final TextView tvMsg;

  public final TextView tvNameState;

  public final TextView tvTitle;

  public final TextView tvTitleStateUsa;

  public final TextView tvTitleTypeDoc;

  /**
   * Takes clMain second and btContinue third, the reverse of the field declarations. Those two
   * have different types, so swapping them would not compile. The run of TextView parameters after
   * llTypeDoc, however, can be swapped without any error, which would bind fields to the wrong
   * views.
   */
  public CheckinSelectCountryBinding(ConstraintLayout rootView,
      ConstraintLayout clMain, Button btContinue, RoundedImageView ivFlagCountry,
      RoundedImageView ivFlagState, ImageView ivIdentification,
      RoundedImageView ivTypeDoc, LinearLayout llCountry, LinearLayout llStateUsa,
      LinearLayout llTypeDoc, TextView tvCountry, TextView tvIdentification,
      TextView tvMsg, TextView tvNameState, TextView tvTitle,
      TextView tvTitleStateUsa, TextView tvTitleTypeDoc) {
    this.rootView = rootView;
    this.btContinue = btContinue;
    this.clMain = clMain;
    this.ivFlagCountry = ivFlagCountry;
    this.ivFlagState = ivFlagState;
    this.ivIdentification = ivIdentification;
    this.ivTypeDoc = ivTypeDoc;
    this.llCountry = llCountry;
    this.llStateUsa = llStateUsa;
    this.llTypeDoc = llTypeDoc;
    this.tvCountry = tvCountry;
    this.tvIdentification = tvIdentification;
    this.tvMsg = tvMsg;
    this.tvNameState = tvNameState;
    this.tvTitle = tvTitle;
    this.tvTitleStateUsa = tvTitleStateUsa;
    this.tvTitleTypeDoc = tvTitleTypeDoc;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each step sets id, looks up one view and nests the rest under its null check, so only the
   * first missing view is ever reported.
   */
  public static CheckinSelectCountryBinding bind(View rootView) {
    int id;
    missingId: {
      // Cast before any lookup; a root that is not a ConstraintLayout throws ClassCastException
      // even if children are also missing.
      ConstraintLayout clMain = (ConstraintLayout) rootView;
      id = R.id.continue_checkin;
      Button btContinue = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btContinue != null) {
        id = R.id.iv_flag_country;
        RoundedImageView ivFlagCountry = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivFlagCountry != null) {
          id = R.id.iv_flag_state;
          RoundedImageView ivFlagState = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
          if (ivFlagState != null) {
            id = R.id.iv_identification;
            ImageView ivIdentification = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivIdentification != null) {
              id = R.id.iv_type_doc;
              RoundedImageView ivTypeDoc = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
              if (ivTypeDoc != null) {
                id = R.id.ll_country;
                LinearLayout llCountry = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (llCountry != null) {
                  id = R.id.ll_state_usa;
                  LinearLayout llStateUsa = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                  if (llStateUsa != null) {
                    id = R.id.ll_type_doc;
                    LinearLayout llTypeDoc = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (llTypeDoc != null) {
                      id = R.id.tv_country;
                      TextView tvCountry = (TextView) ViewBindings.findChildViewById(rootView, id);
                      if (tvCountry != null) {
                        id = R.id.tv_identification;
                        TextView tvIdentification = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvIdentification != null) {
                          // tv_msg and tv_title are ids also used by another binding here; each
                          // lookup searches only under this rootView, so the shared ids do not
                          // collide.
                          id = R.id.tv_msg;
                          TextView tvMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
                          if (tvMsg != null) {
                            id = R.id.tv_name_state;
                            TextView tvNameState = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvNameState != null) {
                              id = R.id.tv_title;
                              TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                              if (tvTitle != null) {
                                id = R.id.tv_title_state_usa;
                                TextView tvTitleStateUsa = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvTitleStateUsa != null) {
                                  id = R.id.tv_title_type_doc;
                                  TextView tvTitleTypeDoc = (TextView) ViewBindings.findChildViewById(rootView, id);
                                  if (tvTitleTypeDoc != null) {
                                    // Arguments follow the constructor's order, with clMain before
                                    // btContinue.
                                    return new CheckinSelectCountryBinding((ConstraintLayout) rootView, clMain, btContinue, ivFlagCountry, ivFlagState, ivIdentification, ivTypeDoc, llCountry, llStateUsa, llTypeDoc, tvCountry, tvIdentification, tvMsg, tvNameState, tvTitle, tvTitleStateUsa, tvTitleTypeDoc);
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
      // Exit path for a failed check; id still holds the id of the view that was null.
      break missingId;
    }
    // Builds the readable resource name, such as one ending in id/ll_state_usa, for the exception
    // message.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
