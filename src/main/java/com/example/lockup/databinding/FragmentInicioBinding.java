/*
 * Binds the inicio fragment layout, a ConstraintLayout root whose children are three ImageViews, a
 * CircleButtonView, a guideline, three LinearLayouts and eleven TextViews. bind resolves the
 * nineteen child ids in a fixed order and breaks out at the first null, so id names the missing
 * view in the thrown NullPointerException. When all are found it builds the binding with the root
 * stored twice, as root and container, and getRoot returns that root.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.CircleButtonView;

public final class FragmentInicioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * An ImageView despite the button name; bind casts the view with id btn_actions to ImageView.
   */
  @NonNull
  public final ImageView actionsButton;

  @NonNull
  public final ImageView elevatorButton;

  /**
   * Looked up as a TextView, so the element with id btn_right_text may be any TextView subclass, a
   * Button included.
   */
  @NonNull
  public final TextView rightTextButton;

  /**
   * The cast in bind requires the element with id cbv_open to be a CircleButtonView or a subclass.
   */
  @NonNull
  public final CircleButtonView openButton;

  /**
   * The same object as root; bind assigns the cast root view to both fields.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView buildingText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout checkoutLayout;

  @NonNull
  public final LinearLayout dateInLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView actionsText;

  @NonNull
  public final TextView checkinText;

  @NonNull
  public final TextView checkoutText;

  @NonNull
  public final TextView dateCheckInText;

  @NonNull
  public final TextView dateCheckOutText;

  @NonNull
  public final TextView elevatorText;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final TextView numRoomText;

  @NonNull
  public final TextView welcomeText;

  /**
   * Arguments are positional and many adjacent ones share the TextView type, so they must arrive
   * in this exact order or views land in the wrong fields without any compile error.
   */
  public FragmentInicioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionsButton, @NonNull ImageView elevatorButton,
      @NonNull TextView rightTextButton, @NonNull CircleButtonView openButton,
      @NonNull ConstraintLayout container, @NonNull TextView buildingText,
      @NonNull Guideline guideline, @NonNull ImageView backgroundImage,
      @NonNull LinearLayout checkoutLayout, @NonNull LinearLayout dateInLayout,
      @NonNull LinearLayout infoLayout, @NonNull TextView actionsText,
      @NonNull TextView checkinText, @NonNull TextView checkoutText,
      @NonNull TextView dateCheckInText, @NonNull TextView dateCheckOutText,
      @NonNull TextView elevatorText, @NonNull TextView helpText, @NonNull TextView numRoomText,
      @NonNull TextView welcomeText) {
    this.root = rootView;
    this.actionsButton = actionsButton;
    this.elevatorButton = elevatorButton;
    this.rightTextButton = rightTextButton;
    this.openButton = openButton;
    this.container = container;
    this.buildingText = buildingText;
    this.guideline = guideline;
    this.backgroundImage = backgroundImage;
    this.checkoutLayout = checkoutLayout;
    this.dateInLayout = dateInLayout;
    this.infoLayout = infoLayout;
    this.actionsText = actionsText;
    this.checkinText = checkinText;
    this.checkoutText = checkoutText;
    this.dateCheckInText = dateCheckInText;
    this.dateCheckOutText = dateCheckOutText;
    this.elevatorText = elevatorText;
    this.helpText = helpText;
    this.numRoomText = numRoomText;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentInicioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_actions;
      ImageView actionsButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionsButton == null) {
        break missingId;
      }

      id = R.id.btn_elevator;
      ImageView elevatorButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (elevatorButton == null) {
        break missingId;
      }

      id = R.id.btn_right_text;
      TextView rightTextButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightTextButton == null) {
        break missingId;
      }

      id = R.id.cbv_open;
      CircleButtonView openButton = (CircleButtonView) ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      // The root cast comes after four lookups, so a root of the wrong type raises
      // ClassCastException only if those four views exist.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.edificio;
      TextView buildingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buildingText == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The lookup uses iv_backgroung exactly as declared, so the layout element must carry that
      // id.
      id = R.id.iv_backgroung;
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.ll_checkout;
      LinearLayout checkoutLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkoutLayout == null) {
        break missingId;
      }

      id = R.id.ll_date_in;
      LinearLayout dateInLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dateInLayout == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.tv_actions;
      TextView actionsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionsText == null) {
        break missingId;
      }

      id = R.id.tv_checkin;
      TextView checkinText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkinText == null) {
        break missingId;
      }

      id = R.id.tv_checkout;
      TextView checkoutText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkoutText == null) {
        break missingId;
      }

      id = R.id.tv_date_check_in;
      TextView dateCheckInText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateCheckInText == null) {
        break missingId;
      }

      id = R.id.tv_date_check_out;
      TextView dateCheckOutText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateCheckOutText == null) {
        break missingId;
      }

      id = R.id.tv_elevator;
      TextView elevatorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (elevatorText == null) {
        break missingId;
      }

      // Trace: with tv_help absent but all earlier ids present, the break leaves id at
      // R.id.tv_help, tv_num_room and tv_welcome are not searched, and the exception message names
      // tv_help.
      id = R.id.tv_help;
      TextView helpText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.tv_num_room;
      TextView numRoomText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (numRoomText == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView welcomeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      return new FragmentInicioBinding((ConstraintLayout) rootView, actionsButton, elevatorButton,
          rightTextButton, openButton, container, buildingText, guideline, backgroundImage,
          checkoutLayout, dateInLayout, infoLayout, actionsText, checkinText, checkoutText,
          dateCheckInText, dateCheckOutText, elevatorText, helpText, numRoomText, welcomeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
