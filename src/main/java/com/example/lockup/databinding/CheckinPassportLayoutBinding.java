/*
 * Binds a ConstraintLayout root to eleven descendant views found by id and exposes them with the
 * root as final fields. Among them are a SurfaceView, a CardView, a LottieAnimationView and two
 * Buttons. bind checks the views one by one, hands the full set to the constructor, and throws a
 * NullPointerException naming the first id it could not find. clMain and rootView end up as the
 * same object.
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

public final class CheckinPassportLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button btOrientationId;

  public final ImageView cameraMarco;

  public final CardView cardView;

  public final ConstraintLayout clMain;

  /**
   * Typed as LottieAnimationView, while cameraMarco is a plain ImageView; the two come from
   * separate ids, camera_marco and iv_camera_marco.
   */
  public final LottieAnimationView ivCameraMarco;

  /**
   * Typed as Button despite the iv prefix; bind casts the view at iv_photo to Button, so changing
   * that view's class in the layout needs a matching change here.
   */
  public final Button ivPhoto;

  public final ImageView ivRepeat;

  public final ImageView ivValidPhoto;

  /**
   * The view at sv_camera must be a SurfaceView or a subclass for bind's cast to succeed.
   */
  public final SurfaceView svCamera;

  public final TextView textView2;

  public final TextView tvIdentificationTitle;

  public final TextView tvInstructionsTitle;

  /**
   * Parameter order matches the bind call exactly. Several neighbouring parameters share a type,
   * such as the ImageViews and the TextViews, so swapping two of them would still compile but
   * would bind fields to the wrong views.
   */
  public CheckinPassportLayoutBinding(ConstraintLayout rootView, Button btOrientationId,
      ImageView cameraMarco, CardView cardView, ConstraintLayout clMain,
      LottieAnimationView ivCameraMarco, Button ivPhoto, ImageView ivRepeat,
      ImageView ivValidPhoto, SurfaceView svCamera, TextView textView2,
      TextView tvIdentificationTitle, TextView tvInstructionsTitle) {
    this.rootView = rootView;
    this.btOrientationId = btOrientationId;
    this.cameraMarco = cameraMarco;
    this.cardView = cardView;
    this.clMain = clMain;
    this.ivCameraMarco = ivCameraMarco;
    this.ivPhoto = ivPhoto;
    this.ivRepeat = ivRepeat;
    this.ivValidPhoto = ivValidPhoto;
    this.svCamera = svCamera;
    this.textView2 = textView2;
    this.tvIdentificationTitle = tvIdentificationTitle;
    this.tvInstructionsTitle = tvInstructionsTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up bt_orientation_id, camera_marco and card_view, then casts the root, then looks up the
   * rest; the first missing view ends the chain. Example: with card_view absent, id is
   * R.id.card_view when the block exits, and the root cast never runs.
   */
  public static CheckinPassportLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bt_orientation_id;
      Button btOrientationId = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btOrientationId != null) {
        id = R.id.camera_marco;
        ImageView cameraMarco = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (cameraMarco != null) {
          id = R.id.card_view;
          CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
          if (cardView != null) {
            // Runs only after the first three lookups succeed; a root of another type fails here
            // with ClassCastException.
            ConstraintLayout clMain = (ConstraintLayout) rootView;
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
                      id = R.id.textView2;
                      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                      if (textView2 != null) {
                        id = R.id.tv_identification_title;
                        TextView tvIdentificationTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvIdentificationTitle != null) {
                          id = R.id.tv_instructions_title;
                          TextView tvInstructionsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                          if (tvInstructionsTitle != null) {
                            return new CheckinPassportLayoutBinding((ConstraintLayout) rootView, btOrientationId, cameraMarco, cardView, clMain, ivCameraMarco, ivPhoto, ivRepeat, ivValidPhoto, svCamera, textView2, tvIdentificationTitle, tvInstructionsTitle);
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
      // Reached only when one of the null checks failed, leaving id at the missing view.
      break missingId;
    }
    // Converts the id to its resource name so the message shows the entry name, for instance one
    // ending in id/sv_camera, rather than a number.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
