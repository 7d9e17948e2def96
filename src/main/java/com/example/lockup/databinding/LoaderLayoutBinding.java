/*
 * Binds a loading overlay made of a ConstraintLayout with a guideline, an error image, a Lottie
 * animation and three text views. Callers either inflate the loader_layout resource, optionally
 * attaching it to a parent, or bind a view that already exists. Both paths end in bind, which
 * checks each required child and throws naming the first missing id.
 */
package com.example.lockup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.staymyway.app.R;

public final class LoaderLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  /**
   * container is the root view itself, not the result of a child lookup, so it and rootView always
   * refer to the same object.
   */
  public final ConstraintLayout container;
  public final Guideline guide;
  public final ImageView ivErrorLoading;
  public final LottieAnimationView lavLoading;
  public final TextView tvInfo;
  public final TextView tvInfoSubtitle;
  public final TextView tvMsg;
  public LoaderLayoutBinding(ConstraintLayout rootView, ConstraintLayout container,
      Guideline guide, ImageView ivErrorLoading, LottieAnimationView lavLoading, TextView tvInfo,
      TextView tvInfoSubtitle, TextView tvMsg) {
    this.rootView = rootView;
    this.container = container;
    this.guide = guide;
    this.ivErrorLoading = ivErrorLoading;
    this.lavLoading = lavLoading;
    this.tvInfo = tvInfo;
    this.tvInfoSubtitle = tvInfoSubtitle;
    this.tvMsg = tvMsg;
  }
  public ConstraintLayout getRoot() {
    return rootView;
  }
  /**
   * Passes a null parent and false, so the inflated view has no parent to build layout params from
   * and stays detached until the caller adds it.
   */
  public static LoaderLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  public static LoaderLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, and the root is added by hand when
    // requested; parent is still used to build layout params. When attachToParent is true, parent
    // must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.loader_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  public static LoaderLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout fails at once
      // with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.guide;
      Guideline guide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.iv_error_loading;
      ImageView ivErrorLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivErrorLoading == null) {
        break missingId;
      }

      id = R.id.lav_loading;
      LottieAnimationView lavLoading = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lavLoading == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_info_subtitle;
      TextView tvInfoSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfoSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new LoaderLayoutBinding((ConstraintLayout) rootView, container, guide, ivErrorLoading,
          lavLoading, tvInfo, tvInfoSubtitle, tvMsg);
    }
    // id holds whichever of the five lookup ids failed, and its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
