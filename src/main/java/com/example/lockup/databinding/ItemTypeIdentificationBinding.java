/*
 * Binds an identification type item made of a rounded image and a label inside a ConstraintLayout
 * root. bind resolves both children by id in that order and returns a holder with final fields. If
 * either child is missing, it throws naming that id.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.staymyway.app.R;

public final class ItemTypeIdentificationBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final RoundedImageView ivIdentification;
  public final TextView tvIdentification;
  public ItemTypeIdentificationBinding(ConstraintLayout rootView,
      RoundedImageView ivIdentification, TextView tvIdentification) {
    this.rootView = rootView;
    this.ivIdentification = ivIdentification;
    this.tvIdentification = tvIdentification;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
  public static ItemTypeIdentificationBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_identification;
      RoundedImageView ivIdentification = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIdentification == null) {
        break missingId;
      }

      id = R.id.tv_identification;
      TextView tvIdentification = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIdentification == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found. A root of another
      // type therefore fails with ClassCastException, not with the missing-view exception.
      return new ItemTypeIdentificationBinding((ConstraintLayout) rootView, ivIdentification,
          tvIdentification);
    }
    // The message uses the resource name of the id that failed, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
