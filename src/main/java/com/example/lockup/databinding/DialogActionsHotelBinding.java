/*
 * Binds a layout whose root is a RoundLayout to two ConstraintLayout buttons, a LinearLayout
 * device list and a title text. bind searches btn_clean_room, btn_not_disturb, ll_list_devices and
 * tv_title_actions in that order and throws an exception naming the first one absent. getRoot
 * returns the RoundLayout.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.RoundLayout;

public final class DialogActionsHotelBinding implements ViewBinding {
  public final RoundLayout rootView;

  public final ConstraintLayout cleanRoomButton;

  public final LinearLayout devicesList;

  public final ConstraintLayout notDisturbButton;

  public final TextView titleActions;

  /**
   * Parameter order (clean room, not disturb, device list, title) differs from the field order.
   * The two ConstraintLayout arguments share a type, so swapping them still compiles.
   */
  public DialogActionsHotelBinding(RoundLayout rootView, ConstraintLayout cleanRoomButton,
      ConstraintLayout notDisturbButton, LinearLayout devicesList, TextView titleActions) {
    this.rootView = rootView;
    this.cleanRoomButton = cleanRoomButton;
    this.notDisturbButton = notDisturbButton;
    this.devicesList = devicesList;
    this.titleActions = titleActions;
  }

  @Override
  public RoundLayout getRoot() {
    return rootView;
  }

  public static DialogActionsHotelBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_clean_room;
      ConstraintLayout cleanRoomButton = ViewBindings.findChildViewById(rootView, id);
      if (cleanRoomButton != null) {
        id = R.id.btn_not_disturb;
        ConstraintLayout notDisturbButton = ViewBindings.findChildViewById(rootView, id);
        if (notDisturbButton != null) {
          id = R.id.ll_list_devices;
          LinearLayout devicesList = ViewBindings.findChildViewById(rootView, id);
          if (devicesList != null) {
            id = R.id.tv_title_actions;
            TextView titleActions = ViewBindings.findChildViewById(rootView, id);
            if (titleActions != null) {
              // The RoundLayout cast runs last, so a wrong root type surfaces only after all four
              // children are found.
              return new DialogActionsHotelBinding((RoundLayout) rootView, cleanRoomButton,
                  notDisturbButton, devicesList, titleActions);
            }
          }
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
