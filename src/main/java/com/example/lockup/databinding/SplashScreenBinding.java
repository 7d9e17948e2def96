/*
 * Binds the splash screen layout. bind casts the root to ConstraintLayout, storing it as both
 * rootView and contentLayout, then finds two image views by id. If either id is absent, it throws
 * a NullPointerException naming that resource.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class SplashScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Found under the id imageView8, which bind checks before iv_logo.
   */
  @NonNull
  public final ImageView decorativeImage;

  @NonNull
  public final ImageView logoImage;

  public SplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView decorativeImage,
      @NonNull ImageView logoImage) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.decorativeImage = decorativeImage;
    this.logoImage = logoImage;
  }

  /**
   * Returns the same object that contentLayout holds.
   */
  @NonNull

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
  /**
   * The root cast runs first, so a root that is not a ConstraintLayout fails with
   * ClassCastException before any lookup. If both images are missing, the message names
   * imageView8, the first id checked.
   */
  public static SplashScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.imageView8;
      ImageView decorativeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (decorativeImage == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      return new SplashScreenBinding((ConstraintLayout) rootView, contentLayout, decorativeImage,
          logoImage);
    }
    // Reached only through a break, when id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
