/*
 * Holds the views of a check-in help layout: a LinearLayout root with four step images, four step
 * description texts, three separators, an animation view and a help text. bind fills fourteen
 * fields: thirteen come from lookups by id, and llHelpSteps is the root itself. The first lookup
 * to return null, in field order, aborts binding with a NullPointerException naming that id.
 * Otherwise the constructor stores each reference unchanged, and getRoot returns the root.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.staymyway.app.R;

public final class HelpItemCheckinAnimationBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * First step image; its id is iv_step with no numeric suffix, unlike iv_step_2 to iv_step_4 for
   * the following three.
   */
  public final ImageView ivStep;

  public final ImageView ivStep2;

  public final ImageView ivStep3;

  public final ImageView ivStep4;

  public final LottieAnimationView lavAnimation;

  /**
   * Refers to the same object as rootView, not to a separate child.
   */
  public final LinearLayout llHelpSteps;

  public final TextView tvHelp;

  public final TextView tvStepDescription1;

  public final TextView tvStepDescription2;

  public final TextView tvStepDescription3;

  public final TextView tvStepDescription4;

  /**
   * The separators are typed as plain View, so bind performs no cast on them, and a view of any
   * class with these ids is accepted.
   */
  public final View vSeparator1;

  public final View vSeparator2;

  public final View vSeparator3;

  public HelpItemCheckinAnimationBinding(LinearLayout rootView,
      ImageView ivStep, ImageView ivStep2, ImageView ivStep3,
      ImageView ivStep4, LottieAnimationView lavAnimation,
      LinearLayout llHelpSteps, TextView tvHelp,
      TextView tvStepDescription1, TextView tvStepDescription2,
      TextView tvStepDescription3, TextView tvStepDescription4,
      View vSeparator1, View vSeparator2, View vSeparator3) {
    this.rootView = rootView;
    this.ivStep = ivStep;
    this.ivStep2 = ivStep2;
    this.ivStep3 = ivStep3;
    this.ivStep4 = ivStep4;
    this.lavAnimation = lavAnimation;
    this.llHelpSteps = llHelpSteps;
    this.tvHelp = tvHelp;
    this.tvStepDescription1 = tvStepDescription1;
    this.tvStepDescription2 = tvStepDescription2;
    this.tvStepDescription3 = tvStepDescription3;
    this.tvStepDescription4 = tvStepDescription4;
    this.vSeparator1 = vSeparator1;
    this.vSeparator2 = vSeparator2;
    this.vSeparator3 = vSeparator3;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a LinearLayout root. The root is cast for llHelpSteps midway through the chain, so a
   * root of another type throws ClassCastException there, after the first five lookups and before
   * tv_help is looked up.
   */
  public static HelpItemCheckinAnimationBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_step;
      ImageView ivStep = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStep == null) {
        break missingId;
      }

      id = R.id.iv_step_2;
      ImageView ivStep2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStep2 == null) {
        break missingId;
      }

      id = R.id.iv_step_3;
      ImageView ivStep3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStep3 == null) {
        break missingId;
      }

      id = R.id.iv_step_4;
      ImageView ivStep4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStep4 == null) {
        break missingId;
      }

      id = R.id.lav_animation;
      LottieAnimationView lavAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lavAnimation == null) {
        break missingId;
      }

      // llHelpSteps is the root cast to LinearLayout rather than a child found by
      // R.id.ll_help_steps, which HelpItemAnimationBinding and HelpItemSimpleTextBinding look up.
      // id is left unchanged here because no lookup happens.
      LinearLayout llHelpSteps = (LinearLayout) rootView;

      id = R.id.tv_help;
      TextView tvHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_step_description_1;
      TextView tvStepDescription1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStepDescription1 == null) {
        break missingId;
      }

      id = R.id.tv_step_description_2;
      TextView tvStepDescription2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStepDescription2 == null) {
        break missingId;
      }

      id = R.id.tv_step_description_3;
      TextView tvStepDescription3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStepDescription3 == null) {
        break missingId;
      }

      id = R.id.tv_step_description_4;
      TextView tvStepDescription4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStepDescription4 == null) {
        break missingId;
      }

      id = R.id.v_separator_1;
      View vSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator1 == null) {
        break missingId;
      }

      id = R.id.v_separator_2;
      View vSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator2 == null) {
        break missingId;
      }

      id = R.id.v_separator_3;
      View vSeparator3 = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator3 == null) {
        break missingId;
      }

      return new HelpItemCheckinAnimationBinding((LinearLayout) rootView, ivStep, ivStep2, ivStep3,
          ivStep4, lavAnimation, llHelpSteps, tvHelp, tvStepDescription1, tvStepDescription2,
          tvStepDescription3, tvStepDescription4, vSeparator1, vSeparator2, vSeparator3);
    }
    // id holds the last id tried. Example: if tv_help and v_separator_2 are both absent, the chain
    // stops at tv_help, the sixth lookup, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
