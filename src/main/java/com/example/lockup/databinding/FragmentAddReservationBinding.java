/*
 * Gives the add-reservation fragment final, typed references to its button, pin field, guideline,
 * image and two text views. bind looks up six required children of the root in a fixed order. The
 * first absent one stops the search and is reported by resource name in a NullPointerException.
 * Otherwise all six, plus the root, go to the constructor in one step, and getRoot returns that
 * root.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

import es.dorbelor.app.GUI.edittext.SquarePinField;

public final class FragmentAddReservationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button addTrackerButton;

  @NonNull
  public final SquarePinField localizadorField;

  @NonNull
  public final Guideline localizadorGuideline;

  @NonNull
  public final ImageView upStayImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  public FragmentAddReservationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addTrackerButton, @NonNull SquarePinField localizadorField,
      @NonNull Guideline localizadorGuideline, @NonNull ImageView upStayImage,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.root = rootView;
    this.addTrackerButton = addTrackerButton;
    this.localizadorField = localizadorField;
    this.localizadorGuideline = localizadorGuideline;
    this.upStayImage = upStayImage;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAddReservationBinding bind(@NonNull View rootView) {
    // The lookups run in the order btn_add_tracker, et_localizador, guide_localizador,
    // iv_add_up_stay, tv_msg, tv_title, so if both tv_msg and tv_title are absent the message
    // names tv_msg only.
    int id;
    missingId: {
      id = R.id.btn_add_tracker;
      Button addTrackerButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addTrackerButton == null) {
        break missingId;
      }

      id = R.id.et_localizador;
      // The cast to SquarePinField throws ClassCastException, not the missing-view exception, if a
      // view with this id exists but has another type.
      SquarePinField localizadorField = (SquarePinField) ViewBindings.findChildViewById(rootView, id);
      if (localizadorField == null) {
        break missingId;
      }

      id = R.id.guide_localizador;
      Guideline localizadorGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (localizadorGuideline == null) {
        break missingId;
      }

      id = R.id.iv_add_up_stay;
      ImageView upStayImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (upStayImage == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentAddReservationBinding((ConstraintLayout) rootView, addTrackerButton,
          localizadorField, localizadorGuideline, upStayImage, messageText, titleText);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message
    // shows a readable id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
