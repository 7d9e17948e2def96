/*
 * Binds a tutorial item layout rooted in a ConstraintLayout, with four Button views, two
 * guidelines, an image and two text views. bind looks up nine children in a fixed order and passes
 * them by position to the constructor, whose parameter names differ from the field names they
 * fill. The first absent id ends the lookups with a NullPointerException naming that resource. The
 * root is cast only at the final constructor call.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class TutorialItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button aceptarYContinuar;

  @NonNull
  public final Button btContinuar;

  @NonNull
  public final Button btPermissions;

  @NonNull
  public final Guideline guideline13;

  @NonNull
  public final Guideline guideline16;

  @NonNull
  public final ImageView tutorialImage;

  /**
   * Holds a Button, found under tv_later_check_in; the layout element must be a Button for the
   * cast in bind to pass.
   */
  @NonNull
  public final Button tvLaterCheckIn;

  @NonNull
  public final TextView msgTutorial;

  @NonNull
  public final TextView titleTutorial;

  /**
   * Parameters map by position: aceptarYContinuarButton fills aceptarYContinuar, continuarButton
   * fills btContinuar, permissionsButton fills btPermissions, and laterCheckInButton fills
   * tvLaterCheckIn. With four Button parameters in the list, a reorder would swap buttons without
   * a compile error.
   */
  public TutorialItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button aceptarYContinuarButton, @NonNull Button continuarButton,
      @NonNull Button permissionsButton, @NonNull Guideline guideline13,
      @NonNull Guideline guideline16, @NonNull ImageView tutorialImage,
      @NonNull Button laterCheckInButton, @NonNull TextView msgTutorial,
      @NonNull TextView titleTutorial) {
    this.rootView = rootView;
    this.aceptarYContinuar = aceptarYContinuarButton;
    this.btContinuar = continuarButton;
    this.btPermissions = permissionsButton;
    this.guideline13 = guideline13;
    this.guideline16 = guideline16;
    this.tutorialImage = tutorialImage;
    this.tvLaterCheckIn = laterCheckInButton;
    this.msgTutorial = msgTutorial;
    this.titleTutorial = titleTutorial;
  }

  /**
   * Returns the root given to the constructor, already cast to ConstraintLayout in bind.
   */
  @NonNull

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
  /**
   * Because the root is cast only in the final constructor call, a root that is not a
   * ConstraintLayout fails with ClassCastException only after all nine lookups succeed.
   */
  public static TutorialItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aceptar_y_continuar;
      Button aceptarYContinuarButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (aceptarYContinuarButton == null) {
        break missingId;
      }

      id = R.id.bt_continuar;
      Button continuarButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (continuarButton == null) {
        break missingId;
      }

      id = R.id.bt_permissions;
      Button permissionsButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (permissionsButton == null) {
        break missingId;
      }

      id = R.id.guideline13;
      Guideline guideline13 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline13 == null) {
        break missingId;
      }

      id = R.id.guideline16;
      Guideline guideline16 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline16 == null) {
        break missingId;
      }

      id = R.id.iv_tutorial;
      ImageView tutorialImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tutorialImage == null) {
        break missingId;
      }

      id = R.id.tv_later_check_in;
      Button laterCheckInButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (laterCheckInButton == null) {
        break missingId;
      }

      id = R.id.tv_msg_tutorial;
      TextView msgTutorial = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (msgTutorial == null) {
        break missingId;
      }

      // The title view comes from tv_titulo_tutorial, the last id checked, so it is named only
      // when every earlier view exists.
      id = R.id.tv_titulo_tutorial;
      TextView titleTutorial = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTutorial == null) {
        break missingId;
      }

      return new TutorialItemLayoutBinding((ConstraintLayout) rootView, aceptarYContinuarButton,
          continuarButton, permissionsButton, guideline13, guideline16, tutorialImage,
          laterCheckInButton, msgTutorial, titleTutorial);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
