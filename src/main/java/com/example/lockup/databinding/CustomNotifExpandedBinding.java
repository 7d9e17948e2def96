/*
 * Binds a layout rooted in a RelativeLayout to fourteen child views: message and title texts,
 * three numbered texts, and a badge icon, a validate icon and a LinearLayout for each of passport,
 * selfie and sign. bind resolves every child in a fixed order and stops at the first missing one.
 * The constructor only stores what it is given, and getRoot returns the root.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class CustomNotifExpandedBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final TextView dialogMessage;

  public final TextView dialogTitle;

  public final LinearLayout idLayout;

  public final ImageView passportBadge;

  public final ImageView passportValidate;

  public final LinearLayout selfieLayout;

  public final ImageView selfieBadge;

  public final ImageView selfieValidate;

  public final LinearLayout signLayout;

  public final ImageView signBadge;

  public final ImageView signValidate;
  public final TextView firstText;
  public final TextView secondText;
  public final TextView thirdText;

  /**
   * Arguments are positional and many share a type, so swapping two ImageViews or two
   * LinearLayouts still compiles but points fields at the wrong views. This order puts badges
   * before layouts before numbered texts, which differs from the order the fields are declared in.
   */
  public CustomNotifExpandedBinding(RelativeLayout rootView, TextView dialogMessage,
      TextView dialogTitle, ImageView passportBadge, ImageView passportValidate, ImageView selfieBadge, ImageView selfieValidate, ImageView signBadge, ImageView signValidate, LinearLayout idLayout, LinearLayout selfieLayout, LinearLayout signLayout, TextView firstText, TextView secondText, TextView thirdText) {
    this.rootView = rootView;
    this.passportBadge = passportBadge;
    this.passportValidate = passportValidate;
    this.selfieBadge = selfieBadge;
    this.selfieValidate = selfieValidate;
    this.signBadge = signBadge;
    this.signValidate = signValidate;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.idLayout = idLayout;
    this.selfieLayout = selfieLayout;
    this.signLayout = signLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup is nested inside the previous one's null check, so the searches run in the order
   * of the id assignments below, from dialog_message to text3. Once an earlier view is absent, no
   * later view is searched. For example, if iv_selfie_badge is absent, id keeps
   * R.id.iv_selfie_badge, the sign, layout and text views are never looked up, and the exception
   * names that resource.
   */
  public static CustomNotifExpandedBinding bind(View rootView) {
    // Shared across all nesting levels; its last assigned value is the one reported on failure.
    int id;
    missingId: {
      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage != null) {
        id = R.id.dialog_tittle;
        TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
        if (dialogTitle != null) {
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
                      id = R.id.ll_id;
                      LinearLayout idLayout = ViewBindings.findChildViewById(rootView, id);
                      if (idLayout != null) {
                        id = R.id.ll_selfie;
                        LinearLayout selfieLayout = ViewBindings.findChildViewById(rootView, id);
                        if (selfieLayout != null) {
                          id = R.id.ll_sign;
                          LinearLayout signLayout = ViewBindings.findChildViewById(rootView, id);
                          if (signLayout != null) {
                            // text1, text2 and text3 become firstText, secondText and thirdText
                            // respectively.
                            id = R.id.text1;
                            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
                            if (textView1 != null) {
                              id = R.id.text2;
                              TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                              if (textView2 != null) {
                                id = R.id.text3;
                                TextView textView3 = ViewBindings.findChildViewById(rootView, id);
                                if (textView3 != null) {
                                  // Only reached when all fourteen lookups succeed; the root cast
                                  // throws ClassCastException for a root that is not a
                                  // RelativeLayout.
                                  return new CustomNotifExpandedBinding((RelativeLayout) rootView, dialogMessage,
                                          dialogTitle, passportBadge, passportValidate, selfieBadge, selfieValidate, signBadge, signValidate, idLayout, selfieLayout, signLayout, textView1, textView2, textView3);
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
          }
        }
      }
      break missingId;
    }
    // Converts the failed numeric ID into its resource name, so the message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
