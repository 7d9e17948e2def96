/*
 * Binds a ConstraintLayout root to ten descendant views found by id: a CardView, a FocusView, a
 * LottieAnimationView, a SurfaceView, a Button and several ImageViews and TextViews. They are
 * stored as final fields, with clMain pointing at the root itself. bind casts the root first, then
 * checks each child in order. It throws a NullPointerException naming the first missing id instead
 * of returning a partial binding.
 */
package com.example.lockup.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.FocusView;

public final class CheckinSelfieLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout clMain;

  public final CardView container;

  /**
   * Declared as FocusView, so the view at imageView3 must be that class or a subclass; changing it
   * in the layout to a plain ImageView would make bind's cast throw.
   */
  public final FocusView imageView3;

  public final LottieAnimationView ivCameraMarco;

  /**
   * A Button despite the iv prefix, as in the passport binding; bind casts the view at iv_photo to
   * Button.
   */
  public final Button ivPhoto;

  public final ImageView ivRepeat;

  public final ImageView ivValidPhoto;

  public final SurfaceView svCamera;

  public final TextView textView3;

  public final TextView tvInstructionsTitle;

  public final TextView tvMsg;

  /**
   * Makes no checks. Argument order must match bind's call, because neighbouring ImageView or
   * TextView parameters could be swapped without a compile error.
   */
  public CheckinSelfieLayoutBinding(ConstraintLayout rootView,
      ConstraintLayout clMain, CardView container, FocusView imageView3,
      LottieAnimationView ivCameraMarco, Button ivPhoto, ImageView ivRepeat,
      ImageView ivValidPhoto, SurfaceView svCamera, TextView textView3,
      TextView tvInstructionsTitle, TextView tvMsg) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.container = container;
    this.imageView3 = imageView3;
    this.ivCameraMarco = ivCameraMarco;
    this.ivPhoto = ivPhoto;
    this.ivRepeat = ivRepeat;
    this.ivValidPhoto = ivValidPhoto;
    this.svCamera = svCamera;
    this.textView3 = textView3;
    this.tvInstructionsTitle = tvInstructionsTitle;
    this.tvMsg = tvMsg;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CheckinSelfieLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // even when children are also missing.
      ConstraintLayout clMain = (ConstraintLayout) rootView;
      // Starts the chain; each later lookup sits under the previous null check, so later views are
      // never searched once one is missing.
      id = R.id.container;
      CardView container = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (container != null) {
        id = R.id.imageView3;
        FocusView imageView3 = (FocusView) ViewBindings.findChildViewById(rootView, id);
        if (imageView3 != null) {
          id = R.id.iv_camera_marco;
          LottieAnimationView ivCameraMarco = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
          if (ivCameraMarco != null) {
            id = R.id.iv_photo;
            Button ivPhoto = (Button) ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto != null) {
              id = R.id.iv_repeat;
              ImageView ivRepeat = (ImageView) ViewBindings.findChildViewById(rootView, id);
              if (ivRepeat != null) {
                id = R.id.iv_valid_photo;
                ImageView ivValidPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivValidPhoto != null) {
                  id = R.id.sv_camera;
                  SurfaceView svCamera = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
                  if (svCamera != null) {
                    id = R.id.textView3;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textView3 != null) {
                      id = R.id.tv_instructions_title;
                      TextView tvInstructionsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                      if (tvInstructionsTitle != null) {
                        id = R.id.tv_msg;
                        TextView tvMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvMsg != null) {
                          return new CheckinSelfieLayoutBinding((ConstraintLayout) rootView, clMain, container, imageView3, ivCameraMarco, ivPhoto, ivRepeat, ivValidPhoto, svCamera, textView3, tvInstructionsTitle, tvMsg);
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
      // Only reached after a failed check; id still names that view.
      break missingId;
    }
    // Example: if textView3 is absent, this yields a name ending in id/textView3, and the message
    // reads Missing required view with ID: followed by that name.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
