/*
 * Binds the place-detail fragment layout, a ConstraintLayout root holding buttons, containers,
 * images and text views for one place's name, address, rating, schedule, time and contact line.
 * bind resolves twenty-three children by id one after another, each with the same found-or-break
 * test, and builds the instance through the constructor only when every lookup succeeds. The first
 * miss ends the labelled block and raises a NullPointerException naming that id. Fields are final
 * and set once, so the binding is a fixed snapshot of the view tree it was bound to.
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

import me.grantland.widget.AutofitTextView;

public final class FragmentDetailPlaceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed as LinearLayout; bind casts the view with id bt_open_yelp to LinearLayout, so changing
   * that element's type in the layout breaks the cast.
   */
  @NonNull
  public final LinearLayout openYelpButton;

  /**
   * Same object as root; bind assigns the cast root view to both fields.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final ImageView ratingImage;

  @NonNull
  public final ImageView scheduleImage;

  @NonNull
  public final ImageView walkerImage;

  @NonNull
  public final LinearLayout infoPlaceLayout;

  @NonNull
  public final LinearLayout openNowLayout;

  @NonNull
  public final ImageView toolbarBackImage;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView locationText;

  /**
   * The layout element with id tv_name_place must be an AutofitTextView or a subclass, or the cast
   * in bind fails.
   */
  @NonNull
  public final AutofitTextView placeNameText;

  @NonNull
  public final TextView openGoogleMapsText;

  @NonNull
  public final TextView openNowText;

  @NonNull
  public final TextView qualificationText;

  @NonNull
  public final TextView reviewsText;

  @NonNull
  public final TextView scheduleText;

  @NonNull
  public final TextView telephoneText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleCategoryText;

  /**
   * Arguments are matched by position, and several neighbouring parameters share the TextView
   * type, so swapping two of them still compiles but stores the wrong view in a field.
   */
  public FragmentDetailPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout openYelpButton, @NonNull ConstraintLayout container,
      @NonNull LinearLayout ratingContainer, @NonNull LinearLayout timeContainer,
      @NonNull Guideline guideline, @NonNull ImageView mapImage, @NonNull ImageView ratingImage,
      @NonNull ImageView scheduleImage, @NonNull ImageView walkerImage,
      @NonNull LinearLayout infoPlaceLayout, @NonNull LinearLayout openNowLayout,
      @NonNull ImageView toolbarBackImage, @NonNull ImageView topImage,
      @NonNull TextView addressText, @NonNull TextView locationText,
      @NonNull AutofitTextView placeNameText, @NonNull TextView openGoogleMapsText,
      @NonNull TextView openNowText, @NonNull TextView qualificationText,
      @NonNull TextView reviewsText, @NonNull TextView scheduleText,
      @NonNull TextView telephoneText, @NonNull TextView timeText,
      @NonNull TextView titleCategoryText) {
    this.root = rootView;
    this.openYelpButton = openYelpButton;
    this.container = container;
    this.ratingContainer = ratingContainer;
    this.timeContainer = timeContainer;
    this.guideline = guideline;
    this.mapImage = mapImage;
    this.ratingImage = ratingImage;
    this.scheduleImage = scheduleImage;
    this.walkerImage = walkerImage;
    this.infoPlaceLayout = infoPlaceLayout;
    this.openNowLayout = openNowLayout;
    this.toolbarBackImage = toolbarBackImage;
    this.topImage = topImage;
    this.addressText = addressText;
    this.locationText = locationText;
    this.placeNameText = placeNameText;
    this.openGoogleMapsText = openGoogleMapsText;
    this.openNowText = openNowText;
    this.qualificationText = qualificationText;
    this.reviewsText = reviewsText;
    this.scheduleText = scheduleText;
    this.telephoneText = telephoneText;
    this.timeText = timeText;
    this.titleCategoryText = titleCategoryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDetailPlaceBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup and read only after a break, so it is the single record
    // of which view was missing.
    int id;
    missingId: {
      id = R.id.bt_open_yelp;
      LinearLayout openYelpButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (openYelpButton == null) {
        break missingId;
      }

      // The root is cast here, after the first lookup, so a root that is not a ConstraintLayout
      // shows up as ClassCastException only when that first view exists; otherwise the
      // missing-view exception comes first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.container_rating;
      LinearLayout ratingContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.container_time;
      LinearLayout timeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.guideline10;
      // A Guideline is a ConstraintLayout helper view, yet it is looked up like any other child
      // and must be present for bind to succeed.
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_map;
      ImageView mapImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      id = R.id.iv_rating;
      ImageView ratingImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ratingImage == null) {
        break missingId;
      }

      id = R.id.iv_schudele;
      ImageView scheduleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (scheduleImage == null) {
        break missingId;
      }

      id = R.id.iv_walker;
      ImageView walkerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (walkerImage == null) {
        break missingId;
      }

      id = R.id.ll_info_place;
      LinearLayout infoPlaceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoPlaceLayout == null) {
        break missingId;
      }

      id = R.id.ll_open_now;
      LinearLayout openNowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (openNowLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBackImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackImage == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView locationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.tv_name_place;
      AutofitTextView placeNameText = (AutofitTextView) ViewBindings.findChildViewById(rootView, id);
      if (placeNameText == null) {
        break missingId;
      }

      id = R.id.tv_open_google_maps;
      TextView openGoogleMapsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (openGoogleMapsText == null) {
        break missingId;
      }

      id = R.id.tv_open_now;
      TextView openNowText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (openNowText == null) {
        break missingId;
      }

      id = R.id.tv_qualification;
      TextView qualificationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (qualificationText == null) {
        break missingId;
      }

      id = R.id.tv_reviews;
      TextView reviewsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reviewsText == null) {
        break missingId;
      }

      id = R.id.tv_schudele;
      TextView scheduleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scheduleText == null) {
        break missingId;
      }

      // Trace: if every view up to tv_address, tv_location and the others before this one exists
      // but tv_telephone does not, id equals R.id.tv_telephone at the break, tv_time and
      // tv_title_category are never searched, and the message ends with that resource's name.
      id = R.id.tv_telephone;
      TextView telephoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (telephoneText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_title_category;
      TextView titleCategoryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleCategoryText == null) {
        break missingId;
      }

      // root and container receive the same cast view, so code holding either reference sees the
      // same layout.
      return new FragmentDetailPlaceBinding((ConstraintLayout) rootView, openYelpButton, container,
          ratingContainer, timeContainer, guideline, mapImage, ratingImage, scheduleImage,
          walkerImage, infoPlaceLayout, openNowLayout, toolbarBackImage, topImage, addressText,
          locationText, placeNameText, openGoogleMapsText, openNowText, qualificationText,
          reviewsText, scheduleText, telephoneText, timeText, titleCategoryText);
    }
    // Each id comes from R, so getResourceName can resolve it to a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
