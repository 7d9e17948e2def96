/*
 * Holds typed references to the message and title text views of a layout rooted in a
 * RelativeLayout. bind finds both under the given root, and getRoot returns that same root.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class CustomNotifBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final TextView dialogMessage;

  public final TextView dialogTitle;

  public CustomNotifBinding(RelativeLayout rootView, TextView dialogMessage,
      TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CustomNotifBinding bind(View rootView) {
    // Holds the ID currently being searched, so a failed lookup can report exactly which view was
    // absent.
    int id;
    // The label and the String declared after this block share the name missingId; labels have
    // their own namespace in Java, so the two do not clash.
    missingId: {
      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage != null) {
        id = R.id.dialog_tittle;
        TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
        if (dialogTitle != null) {
          // The cast throws ClassCastException when the root is not a RelativeLayout.
          return new CustomNotifBinding((RelativeLayout) rootView, dialogMessage, dialogTitle);
        }
      }
      break missingId;
    }
    // Reached only through the break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
