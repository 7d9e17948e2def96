/*
 * Holds the views of a loading tracker screen: a ConstraintLayout root, a Lottie animation, three
 * images, five text views and two plain views. bind takes the root as the container and then
 * resolves eleven child ids in a fixed order. It throws with the resource name of the first id
 * that is absent. Otherwise every found view goes to the constructor and is kept in a final field.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.staymyway.app.R;

public final class LoadingTrackerOmniBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  /**
   * Set from the same reference as rootView; it comes from no separate lookup.
   */
  public final ConstraintLayout container;
  public final ImageView ivBookingOmni;
  public final ImageView ivKeysOmni;
  public final LottieAnimationView lavLoadingOmni;
  public final ImageView ivUserOmni;
  public final TextView textView7Omni;
  public final TextView tvBookingOmni;
  public final TextView tvInfoOmni;
  public final TextView tvKeysOmni;
  public final TextView tvUserOmni;
  public final View view1Omni;
  public final View view2Omni;
  public LoadingTrackerOmniBinding(ConstraintLayout rootView, ConstraintLayout container,
      ImageView ivBookingOmni, ImageView ivKeysOmni, LottieAnimationView lavLoadingOmni,
      ImageView ivUserOmni, TextView textView7Omni, TextView tvBookingOmni, TextView tvInfoOmni,
      TextView tvKeysOmni, TextView tvUserOmni, View view1Omni, View view2Omni) {
    this.rootView = rootView;
    this.container = container;
    this.ivBookingOmni = ivBookingOmni;
    this.ivKeysOmni = ivKeysOmni;
    this.lavLoadingOmni = lavLoadingOmni;
    this.ivUserOmni = ivUserOmni;
    this.textView7Omni = textView7Omni;
    this.tvBookingOmni = tvBookingOmni;
    this.tvInfoOmni = tvInfoOmni;
    this.tvKeysOmni = tvKeysOmni;
    this.tvUserOmni = tvUserOmni;
    this.view1Omni = view1Omni;
    this.view2Omni = view2Omni;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
  public static LoadingTrackerOmniBinding bind(View rootView) {
    int id;
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.lav_booking_omni;
      // ivBookingOmni is looked up with R.id.lav_booking_omni and cast to ImageView. ivKeysOmni
      // and ivUserOmni follow the same pattern with lav_keys_omni and lav_user_omni, so the layout
      // must keep those ids on image views.
      ImageView ivBookingOmni = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBookingOmni == null) {
        break missingId;
      }

      id = R.id.lav_keys_omni;
      ImageView ivKeysOmni = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivKeysOmni == null) {
        break missingId;
      }

      id = R.id.lav_loading_omni;
      // Only this view is cast to LottieAnimationView. If the view under this id has another
      // class, the cast throws ClassCastException.
      LottieAnimationView lavLoadingOmni = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lavLoadingOmni == null) {
        break missingId;
      }

      id = R.id.lav_user_omni;
      ImageView ivUserOmni = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserOmni == null) {
        break missingId;
      }

      id = R.id.textView7_omni;
      TextView textView7Omni = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView7Omni == null) {
        break missingId;
      }

      id = R.id.tv_booking_omni;
      TextView tvBookingOmni = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookingOmni == null) {
        break missingId;
      }

      id = R.id.tv_info_omni;
      TextView tvInfoOmni = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfoOmni == null) {
        break missingId;
      }

      id = R.id.tv_keys_omni;
      TextView tvKeysOmni = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvKeysOmni == null) {
        break missingId;
      }

      id = R.id.tv_user_omni;
      TextView tvUserOmni = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserOmni == null) {
        break missingId;
      }

      id = R.id.view_1_omni;
      // No cast is done here: these two views are kept as plain View, so any view class under the
      // id is accepted and only absence causes a failure.
      View view1Omni = ViewBindings.findChildViewById(rootView, id);
      if (view1Omni == null) {
        break missingId;
      }

      id = R.id.view_2_omni;
      View view2Omni = ViewBindings.findChildViewById(rootView, id);
      if (view2Omni == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. rootView is cast again here, although
      // container already holds the same reference.
      return new LoadingTrackerOmniBinding((ConstraintLayout) rootView, container, ivBookingOmni,
          ivKeysOmni, lavLoadingOmni, ivUserOmni, textView7Omni, tvBookingOmni, tvInfoOmni,
          tvKeysOmni, tvUserOmni, view1Omni, view2Omni);
    }
    // The message carries the resource name of the id from the step that failed, so the missing
    // view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
