/*
 * Holds the views of a dialog on a RoundLayout root: cancel and ok buttons, a title, two
 * JustifiedTextView texts and a ScrollView. bind resolves all six by id in a fixed order and
 * constructs the binding only when none is missing. Otherwise it throws a NullPointerException
 * naming the first absent id.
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

public final class NotificacionWifiDialogBinding implements ViewBinding {
  public final RoundLayout rootView;

  /**
   * Taken from id bttn_no, while okButton comes from bttn_ok.
   */
  public final Button cancelButton;

  public final Button okButton;

  public final JustifiedTextView dialogMessage;

  public final TextView dialogTitle;

  public final JustifiedTextView connectWifiText;

  public final ScrollView scrollContainer;

  /**
   * Two parameters are Button and two are JustifiedTextView. So bind must pass cancelButton before
   * okButton, and dialogMessage before connectWifiText; swapping either pair compiles but binds
   * the wrong views.
   */
  public NotificacionWifiDialogBinding(RoundLayout rootView, Button cancelButton, Button okButton,
      JustifiedTextView dialogMessage, TextView dialogTitle, JustifiedTextView connectWifiText,
      ScrollView scrollContainer) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.connectWifiText = connectWifiText;
    this.scrollContainer = scrollContainer;
  }

  @Override
  public RoundLayout getRoot() {
    return rootView;
  }

  /**
   * If both bttn_no and jtv_connect_wifi are absent, the error names bttn_no, since it is checked
   * first.
   */
  public static NotificacionWifiDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bttn_no;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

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

      id = R.id.jtv_connect_wifi;
      JustifiedTextView connectWifiText = ViewBindings.findChildViewById(rootView, id);
      if (connectWifiText == null) {
        break missingId;
      }

      id = R.id.sv_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // Only now is the root cast to RoundLayout; a different root type throws ClassCastException.
      return new NotificacionWifiDialogBinding((RoundLayout) rootView, cancelButton, okButton,
          dialogMessage, dialogTitle, connectWifiText, scrollContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
