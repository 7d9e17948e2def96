/*
 * Binds a ConstraintLayout root to one Button and one ImageView found by id, with clMain as a
 * second reference to the root. bind requires both children to be present.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class CheckinSelectIdItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button btIdentificationType;

  /**
   * Same object as rootView, assigned by a cast in bind.
   */
  public final ConstraintLayout clMain;

  public final ImageView ivIdentification2Image;

  public CheckinSelectIdItemBinding(ConstraintLayout rootView,
      Button btIdentificationType, ConstraintLayout clMain,
      ImageView ivIdentification2Image) {
    this.rootView = rootView;
    this.btIdentificationType = btIdentificationType;
    this.clMain = clMain;
    this.ivIdentification2Image = ivIdentification2Image;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks bt_identification_type first, then casts the root, then checks
   * iv_identification2_image. If the Button is missing, the root cast never runs and id still
   * names bt_identification_type.
   */
  public static CheckinSelectIdItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bt_identification_type;
      Button btIdentificationType = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btIdentificationType != null) {
        ConstraintLayout clMain = (ConstraintLayout) rootView;
        id = R.id.iv_identification2_image;
        ImageView ivIdentification2Image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivIdentification2Image != null) {
          return new CheckinSelectIdItemBinding((ConstraintLayout) rootView, btIdentificationType, clMain, ivIdentification2Image);
        }
      }
      break missingId;
    }
    // Turns the stored id into a resource name for the exception message, so the failing view can
    // be found in the layout by name.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
