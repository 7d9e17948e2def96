/*
 * Binds a ConstraintLayout root to the single FrameLayout child found by id, which bind requires
 * to exist before it creates the object.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class CheckinMainLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout flCheckinContainer;

  public CheckinMainLayoutBinding(ConstraintLayout rootView,
      FrameLayout flCheckinContainer) {
    this.rootView = rootView;
    this.flCheckinContainer = flCheckinContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CheckinMainLayoutBinding bind(View rootView) {
    // Uses the id constant directly because there is only one lookup, so no separate id variable
    // is needed for the error message.
    FrameLayout flCheckinContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_checkin_container);
    if (flCheckinContainer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.fl_checkin_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast only after the child check, so a missing child is reported before a wrong
    // root type would be.
    return new CheckinMainLayoutBinding((ConstraintLayout) rootView, flCheckinContainer);
  }
}
