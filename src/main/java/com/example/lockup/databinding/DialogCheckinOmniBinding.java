/*
 * Binds a layout rooted in a ConstraintLayout to eleven child views. These are an OK button, a
 * justified message text, a title, a fail icon, badge and validate icons for passport, selfie and
 * sign, and a scroll container. bind resolves them one after another and reports the first missing
 * ID in a NullPointerException. getRoot returns the root.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.codesgood.views.JustifiedTextView;
import com.staymyway.app.R;

public final class DialogCheckinOmniBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button okButton;

  /**
   * If the view under dialog_message is another class, the assignment in bind throws
   * ClassCastException instead of treating the view as missing.
   */
  public final JustifiedTextView dialogMessage;

  public final TextView dialogTitle;

  public final ImageView failIcon;

  public final ImageView passportBadge;

  public final ImageView passportValidate;

  public final ImageView selfieBadge;

  public final ImageView selfieValidate;

  public final ImageView signBadge;

  public final ImageView signValidate;

  public final ScrollView scrollContainer;

  /**
   * There are twelve positional arguments, six of them ImageViews in a row; swapping two of those
   * compiles but points fields at the wrong icons.
   */
  public DialogCheckinOmniBinding(ConstraintLayout rootView, Button okButton,
      JustifiedTextView dialogMessage, TextView dialogTitle, ImageView failIcon,
      ImageView passportBadge, ImageView passportValidate, ImageView selfieBadge,
      ImageView selfieValidate, ImageView signBadge, ImageView signValidate,
      ScrollView scrollContainer) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.failIcon = failIcon;
    this.passportBadge = passportBadge;
    this.passportValidate = passportValidate;
    this.selfieBadge = selfieBadge;
    this.selfieValidate = selfieValidate;
    this.signBadge = signBadge;
    this.signValidate = signValidate;
    this.scrollContainer = scrollContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogCheckinOmniBinding bind(View rootView) {
    int id;
    // Lookups run from bttn_ok to sv_container, and each search happens only if every earlier one
    // found its view. For example, if iv_sign_badge is absent, id still equals R.id.iv_sign_badge
    // after the nested checks. iv_sign_validate and sv_container are never searched, and the
    // exception message ends with that resource's name.
    missingId: {
      id = R.id.bttn_ok;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton != null) {
        id = R.id.dialog_message;
        JustifiedTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
        if (dialogMessage != null) {
          id = R.id.dialog_tittle;
          TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
          if (dialogTitle != null) {
            // Binding succeeds only if the layout contains iv_fallo, and it is checked before any
            // badge.
            id = R.id.iv_fallo;
            ImageView failIcon = ViewBindings.findChildViewById(rootView, id);
            if (failIcon != null) {
              id = R.id.iv_passport_badge;
              ImageView passportBadge = ViewBindings.findChildViewById(rootView, id);
              if (passportBadge != null) {
                id = R.id.iv_passport_validate;
                ImageView passportValidate = ViewBindings.findChildViewById(rootView, id);
                if (passportValidate != null) {
                  id = R.id.iv_selfie_badge;
                  ImageView selfieBadge = ViewBindings.findChildViewById(rootView, id);
                  if (selfieBadge != null) {
                    id = R.id.iv_selfie_validate;
                    ImageView selfieValidate = ViewBindings.findChildViewById(rootView, id);
                    if (selfieValidate != null) {
                      id = R.id.iv_sign_badge;
                      ImageView signBadge = ViewBindings.findChildViewById(rootView, id);
                      if (signBadge != null) {
                        id = R.id.iv_sign_validate;
                        ImageView signValidate = ViewBindings.findChildViewById(rootView, id);
                        if (signValidate != null) {
                          id = R.id.sv_container;
                          ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
                          if (scrollContainer != null) {
                            // Reached only after all eleven lookups succeed; the cast requires the
                            // root to be a ConstraintLayout.
                            return new DialogCheckinOmniBinding((ConstraintLayout) rootView, okButton,
                                    dialogMessage, dialogTitle, failIcon, passportBadge, passportValidate, selfieBadge, selfieValidate, signBadge, signValidate, scrollContainer);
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
      break missingId;
    }
    // id still holds the ID of the lookup that returned null, and getResourceName turns it into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
