/*
 * Holds the views of a dialog on a LinearLayout root: contract and ok buttons, a
 * ProportionalImageView, and title and subtitle texts. bind looks up all five by id and builds the
 * binding only when each is found.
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

public final class OfferDialogBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Taken from id botonContratar; it and okButton are both Button, so their order in the
   * constructor call matters.
   */
  public final Button contractButton;

  public final Button okButton;

  public final ProportionalImageView serviceImage;

  public final TextView subtitleText;

  public final TextView titleText;

  public OfferDialogBinding(LinearLayout rootView, Button contractButton, Button okButton,
      ProportionalImageView serviceImage, TextView subtitleText, TextView titleText) {
    this.rootView = rootView;
    this.contractButton = contractButton;
    this.okButton = okButton;
    this.serviceImage = serviceImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup sets id before searching, so after a failed lookup the throw names it. For
   * example, a missing subtituloDialogo skips tituloDialogo and the constructor.
   */
  public static OfferDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.botonContratar;
      Button contractButton = ViewBindings.findChildViewById(rootView, id);
      if (contractButton == null) {
        break missingId;
      }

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

      id = R.id.subtituloDialogo;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tituloDialogo;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The LinearLayout cast on the root runs only after all five lookups succeed.
      return new OfferDialogBinding((LinearLayout) rootView, contractButton, okButton, serviceImage,
          subtitleText, titleText);
    }
    // Maps the failing id back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
