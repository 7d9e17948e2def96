/*
 * Binds one required animation view, found by the ID lav_loading, under a ConstraintLayout root;
 * bind throws a NullPointerException that names that ID if the view is absent.
 */
package com.example.lockup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.staymyway.app.R;

public final class FragmentLoadingRegisterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavLoading;

  public FragmentLoadingRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lavLoading) {
    this.rootView = rootView;
    this.lavLoading = lavLoading;
  }

  @NonNull

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
  /**
   * With a single lookup, lav_loading is the only ID the error can name; a root that is not a
   * ConstraintLayout fails the cast only after that lookup succeeds.
   */
  public static FragmentLoadingRegisterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lav_loading;
      LottieAnimationView lavLoading = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lavLoading == null) {
        break missingId;
      }

      return new FragmentLoadingRegisterBinding((ConstraintLayout) rootView, lavLoading);
    }
    // Resolves the ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
