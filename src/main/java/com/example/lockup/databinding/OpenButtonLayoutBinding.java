/*
 * Holds the views of an open-button layout on a ConstraintLayout root: a LottieAnimationView, back
 * and key images, two Guidelines, a LinearLayout and an AutofitTextView. bind finds seven views by
 * id and passes them, with the root, to the constructor. containerLayout is not looked up; it is
 * the root itself.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.staymyway.app.R;

import me.grantland.widget.AutofitTextView;

public final class OpenButtonLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LottieAnimationView openButton;

  public final AppCompatImageView openButtonBack;

  /**
   * Same object as rootView when built by bind, so changes made through either field affect one
   * view.
   */
  public final ConstraintLayout containerLayout;

  /**
   * From id guideline4, with endGuideline from guideline5; both are Guideline, so swapping them in
   * the constructor call compiles but flips them.
   */
  public final Guideline startGuideline;

  public final Guideline endGuideline;

  public final AppCompatImageView keyImage;

  public final LinearLayout container;

  public final AutofitTextView openText;

  public OpenButtonLayoutBinding(ConstraintLayout rootView, LottieAnimationView openButton,
      AppCompatImageView openButtonBack, ConstraintLayout containerLayout, Guideline startGuideline,
      Guideline endGuideline, AppCompatImageView keyImage, LinearLayout container,
      AutofitTextView openText) {
    this.rootView = rootView;
    this.openButton = openButton;
    this.openButtonBack = openButtonBack;
    this.containerLayout = containerLayout;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.keyImage = keyImage;
    this.container = container;
    this.openText = openText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves the ids in a fixed order and stops at the first one missing, leaving its id in id for
   * the message.
   */
  public static OpenButtonLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.boton_abrir;
      LottieAnimationView openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.civ_open_button_back;
      AppCompatImageView openButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (openButtonBack == null) {
        break missingId;
      }

      // The root is cast rather than searched, because findChildViewById looks only below the root
      // and could never return it. A non-ConstraintLayout root throws ClassCastException here,
      // before the remaining lookups.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.guideline4;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.iv_key;
      AppCompatImageView keyImage = ViewBindings.findChildViewById(rootView, id);
      if (keyImage == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_open;
      AutofitTextView openText = ViewBindings.findChildViewById(rootView, id);
      if (openText == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so it and containerLayout are the same
      // reference.
      return new OpenButtonLayoutBinding((ConstraintLayout) rootView, openButton, openButtonBack,
          containerLayout, startGuideline, endGuideline, keyImage, container, openText);
    }
    // For example, a missing iv_key yields a name ending in id/iv_key.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
