/*
 * Holds the four child views of a dialog on a RoundLayout root: an ok button, a title, a
 * JustifiedTextView message and a ScrollView. bind looks up each by id and builds the binding only
 * if all are found.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.codesgood.views.JustifiedTextView;
import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.RoundLayout;

public final class NotificacionDialogBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RoundLayout; getRoot returns this same object.
   */
  public final RoundLayout rootView;

  public final Button okButton;

  public final JustifiedTextView dialogMessage;

  public final TextView dialogTitle;

  public final ScrollView scrollContainer;

  public NotificacionDialogBinding(RoundLayout rootView, Button okButton,
      JustifiedTextView dialogMessage, TextView dialogTitle, ScrollView scrollContainer) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.scrollContainer = scrollContainer;
  }

  @Override
  public RoundLayout getRoot() {
    return rootView;
  }

  /**
   * Stops at the first missing id and leaves that id in id; for example, a layout without
   * sv_container reaches the throw after three successful lookups.
   */
  public static NotificacionDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bttn_ok;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      JustifiedTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_tittle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.sv_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // Casting the root comes after the lookups, so a non-RoundLayout root with all ids present
      // throws ClassCastException.
      return new NotificacionDialogBinding((RoundLayout) rootView, okButton, dialogMessage,
          dialogTitle, scrollContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
