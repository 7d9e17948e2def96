/*
 * Holds typed references to each view of the service detail screen, so callers avoid repeated id
 * lookups and casts. The static bind method takes an already inflated root, finds each required
 * child by resource id in a fixed order, and passes them all to the constructor. The first id that
 * cannot be found stops the search and becomes a NullPointerException carrying that id's resource
 * name. The root must be a ConstraintLayout, because it is cast to one both as rootView and as
 * contentLayout.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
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

public final class ServiceDetailActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button contractServiceButton;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up a child, so any
   * property set through this field applies to the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout containerRating;

  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final ImageView ratingIcon;

  @NonNull
  public final TextView serviceDescription;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final ImageView toolbarSupport;

  @NonNull
  public final ImageView topImage;

  /**
   * The view under tv_name_service must be an AutofitTextView, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AutofitTextView serviceName;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView qualification;

  @NonNull
  public final TextView titleCategory;

  /**
   * Kept as a plain View, because bind stores the lookup result without a cast.
   */
  @NonNull
  public final View divider;

  public ServiceDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button contractServiceButton, @NonNull ConstraintLayout contentLayout,
      @NonNull LinearLayout containerRating, @NonNull Guideline guideline10,
      @NonNull ImageView ratingIcon, @NonNull TextView serviceDescription,
      @NonNull ImageView toolbarBack, @NonNull ImageView toolbarSupport, @NonNull ImageView topImage,
      @NonNull AutofitTextView serviceName, @NonNull TextView price, @NonNull TextView qualification,
      @NonNull TextView titleCategory, @NonNull View divider) {
    this.rootView = rootView;
    this.contractServiceButton = contractServiceButton;
    this.contentLayout = contentLayout;
    this.containerRating = containerRating;
    this.guideline10 = guideline10;
    this.ratingIcon = ratingIcon;
    this.serviceDescription = serviceDescription;
    this.toolbarBack = toolbarBack;
    this.toolbarSupport = toolbarSupport;
    this.topImage = topImage;
    this.serviceName = serviceName;
    this.price = price;
    this.qualification = qualification;
    this.titleCategory = titleCategory;
    this.divider = divider;
  }

  /**
   * Returns the instance passed to the constructor, which bind also stores as contentLayout.
   */
  @NonNull

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
  /**
   * The lookups run in the order below, and that order decides which id is reported when several
   * are absent. For example, if both iv_rating and tv_price are missing, the search stops at
   * iv_rating and the exception names only that id.
   */
  public static ServiceDetailActivityBinding bind(@NonNull View rootView) {
    // Each lookup assigns its id here first, so after a break this still names the view that
    // returned null.
    int id;
    // A break from this labeled block skips the constructor call and falls through to the
    // exception; only a complete set of views reaches the return.
    missingId: {
      id = R.id.bt_contract_service;
      Button contractServiceButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (contractServiceButton == null) {
        break missingId;
      }

      // Cast of the root, not a lookup; a root of another type throws ClassCastException here,
      // after the button lookup succeeds.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.container_rating;
      LinearLayout containerRating = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerRating == null) {
        break missingId;
      }

      id = R.id.guideline10;
      Guideline guideline10 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.iv_rating;
      ImageView ratingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ratingIcon == null) {
        break missingId;
      }

      id = R.id.service_description;
      TextView serviceDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceDescription == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_support;
      ImageView toolbarSupport = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSupport == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.tv_name_service;
      AutofitTextView serviceName = (AutofitTextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_qualification;
      TextView qualification = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (qualification == null) {
        break missingId;
      }

      id = R.id.tv_title_category;
      TextView titleCategory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleCategory == null) {
        break missingId;
      }

      // The view stored as divider is found under the resource id named view.
      id = R.id.view;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ServiceDetailActivityBinding((ConstraintLayout) rootView, contractServiceButton,
          contentLayout, containerRating, guideline10, ratingIcon, serviceDescription, toolbarBack,
          toolbarSupport, topImage, serviceName, price, qualification, titleCategory, divider);
    }
    // getResourceName turns the numeric id into its full name, of the form package:type/entry, so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
