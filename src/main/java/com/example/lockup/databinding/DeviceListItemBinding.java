/*
 * Binds a layout rooted in a ConstraintLayout to a Guideline, a device type icon and two text
 * views, with container pointing at the root itself. bind checks the four children in order and
 * throws on the first absent one; the constructor just stores them.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class DeviceListItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Guideline guideline;

  public final ImageView deviceTypeIcon;

  public final TextView actionText;

  public final TextView deviceTitle;

  /**
   * bind gives rootView and container the same root, so changes made through either field affect
   * one view.
   */
  public DeviceListItemBinding(ConstraintLayout rootView, Guideline guideline,
      ImageView deviceTypeIcon, ConstraintLayout container, TextView actionText,
      TextView deviceTitle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.deviceTypeIcon = deviceTypeIcon;
    this.container = container;
    this.actionText = actionText;
    this.deviceTitle = deviceTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DeviceListItemBinding bind(View rootView) {
    int id;
    missingId: {
      // The Guideline is required like the visible views, so a layout without guideline11 fails
      // binding.
      id = R.id.guideline11;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline != null) {
        id = R.id.iv_device_type;
        ImageView deviceTypeIcon = ViewBindings.findChildViewById(rootView, id);
        if (deviceTypeIcon != null) {
          // The root doubles as container; a root that is not a ConstraintLayout throws
          // ClassCastException here, before tv_action is searched.
          ConstraintLayout container = (ConstraintLayout) rootView;

          id = R.id.tv_action;
          TextView actionText = ViewBindings.findChildViewById(rootView, id);
          if (actionText != null) {
            id = R.id.tv_device_title;
            TextView deviceTitle = ViewBindings.findChildViewById(rootView, id);
            if (deviceTitle != null) {
              return new DeviceListItemBinding((ConstraintLayout) rootView, guideline,
                  deviceTypeIcon, container, actionText, deviceTitle);
            }
          }
        }
      }
      break missingId;
    }
    // id names the first of guideline11, iv_device_type, tv_action or tv_device_title that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public final ConstraintLayout container;
}
