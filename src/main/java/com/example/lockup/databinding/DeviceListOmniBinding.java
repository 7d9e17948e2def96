/*
 * Binds a layout rooted in a LinearLayout to an open button and a title text, and exposes the root
 * again as container. bind fails on the first child it cannot find.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class DeviceListOmniBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Button openButton;

  public final TextView deviceTitle;

  /**
   * bind gives container and rootView the same view.
   */
  public DeviceListOmniBinding(LinearLayout rootView, Button openButton, LinearLayout container,
      TextView deviceTitle) {
    this.rootView = rootView;
    this.openButton = openButton;
    this.container = container;
    this.deviceTitle = deviceTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DeviceListOmniBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_open;
      Button openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton != null) {
        // The cast happens only after btn_open is found, so a missing button is reported before a
        // wrong root type is noticed.
        LinearLayout container = (LinearLayout) rootView;

        id = R.id.tv_device_title;
        TextView deviceTitle = ViewBindings.findChildViewById(rootView, id);
        if (deviceTitle != null) {
          return new DeviceListOmniBinding((LinearLayout) rootView, openButton, container,
              deviceTitle);
        }
      }
      break missingId;
    }
    // Reached with id set to btn_open or tv_device_title, whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public final LinearLayout container;
}
