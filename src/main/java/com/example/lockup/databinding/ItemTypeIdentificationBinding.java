package com.example.lockup.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import b1.a_2;
import b1.b_2;

import com.makeramen.roundedimageview.RoundedImageView;
import com.staymyway.app.R;

public final class ItemTypeIdentificationBinding implements a_2 {
  public final ConstraintLayout rootView;
  public final RoundedImageView ivIdentification;
  public final TextView tvIdentification;
  public ItemTypeIdentificationBinding(ConstraintLayout rootView,
      RoundedImageView ivIdentification, TextView tvIdentification) {
    this.rootView = rootView;
    this.ivIdentification = ivIdentification;
    this.tvIdentification = tvIdentification;
  }
  /**
   * Fails on the first missing view of iv_identification and tv_identification. The root is cast
   * to ConstraintLayout unchecked, so any other root type throws ClassCastException instead.
   */
  public static ItemTypeIdentificationBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_identification;
      RoundedImageView ivIdentification = (RoundedImageView) b_2.a(rootView, id);
      if (ivIdentification == null) {
        break missingId;
      }

      id = R.id.tv_identification;
      TextView tvIdentification = (TextView) b_2.a(rootView, id);
      if (tvIdentification == null) {
        break missingId;
      }

      return new ItemTypeIdentificationBinding((ConstraintLayout) rootView, ivIdentification,
          tvIdentification);
    }
    // getResourceName gives the package:type/entry form rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
