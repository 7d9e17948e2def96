/*
 * Binds a help item layout with a LinearLayout root, a LottieAnimationView, a steps LinearLayout
 * and a help TextView. bind resolves the animation, the steps container and the text by id and
 * exposes the root twice, as rootView and as llRoot. A missing child makes bind throw a
 * NullPointerException naming it.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.staymyway.app.R;

public final class HelpItemAnimationBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LottieAnimationView lavAnimation;

  /**
   * Same object as rootView, so changes made through either field affect one view.
   */
  public final LinearLayout llRoot;

  public final LinearLayout llHelpSteps;

  public final TextView tvHelp;

  public HelpItemAnimationBinding(LinearLayout rootView,
      LottieAnimationView lavAnimation, LinearLayout llRoot, LinearLayout llHelpSteps,
      TextView tvHelp) {
    this.rootView = rootView;
    this.lavAnimation = lavAnimation;
    this.llRoot = llRoot;
    this.llHelpSteps = llHelpSteps;
    this.tvHelp = tvHelp;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HelpItemAnimationBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.lav_animation;
      LottieAnimationView lavAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lavAnimation == null) {
        break missingId;
      }

      // llRoot is taken from the root itself instead of a lookup, so it can never be missing and
      // does not take part in the break chain. A root that is not a LinearLayout throws
      // ClassCastException here, after lav_animation was found but before ll_help_steps and
      // tv_help are checked.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_help_steps;
      LinearLayout llHelpSteps = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHelpSteps == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      return new HelpItemAnimationBinding((LinearLayout) rootView, lavAnimation, llRoot, llHelpSteps,
          tvHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
