/*
 * Holds the views of an item layout on a FrameLayout root: a ConstraintLayout, an ImageView and an
 * AutofitTextView. bind finds those three by id; contentFrame is the root itself rather than a
 * looked-up child.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

import me.grantland.widget.AutofitTextView;

public final class PermissionsServicesItemBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ConstraintLayout mainLayout;

  /**
   * Same object as rootView when built by bind.
   */
  public final FrameLayout contentFrame;

  public final ImageView itemImage;

  public final AutofitTextView itemText;

  public PermissionsServicesItemBinding(FrameLayout rootView, ConstraintLayout mainLayout,
                                         FrameLayout contentFrame, ImageView itemImage, AutofitTextView itemText) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.contentFrame = contentFrame;
    this.itemImage = itemImage;
    this.itemText = itemText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PermissionsServicesItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cl_main;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      // Cast instead of searched, since the lookup helper only checks below the root. A root that
      // is not a FrameLayout throws ClassCastException here, after cl_main was found.
      FrameLayout contentFrame = (FrameLayout) rootView;
      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_text;
      AutofitTextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      return new PermissionsServicesItemBinding((FrameLayout) rootView, mainLayout, contentFrame,
          itemImage, itemText);
    }
    // For example, a missing item_text leaves id at R.id.item_text, so the message ends in
    // id/item_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
