/*
 * Holds the views of a dialog on a LinearLayout root: an ok button, a ProportionalImageView and a
 * title text. bind looks up all three by id and builds the binding only if none is missing.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

import es.dorbelor.app.GUI.ProportionalImageView;

public final class PromoDialogBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Button okButton;

  public final ProportionalImageView serviceImage;

  public final TextView titleText;

  public PromoDialogBinding(LinearLayout rootView, Button okButton,
      ProportionalImageView serviceImage, TextView titleText) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.serviceImage = serviceImage;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * id is set before each lookup, and the first null breaks to the throw with that id still held.
   */
  public static PromoDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bttn_ok;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.serviceImage;
      ProportionalImageView serviceImage = ViewBindings.findChildViewById(rootView, id);
      if (serviceImage == null) {
        break missingId;
      }

      id = R.id.tituloDialogo;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens last; a different root type throws
      // ClassCastException.
      return new PromoDialogBinding((LinearLayout) rootView, okButton, serviceImage, titleText);
    }
    // For example, a missing tituloDialogo leaves id at R.id.tituloDialogo for this name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
