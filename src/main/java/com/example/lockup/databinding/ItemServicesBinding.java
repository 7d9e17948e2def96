/*
 * Keeps direct references to the views of a service item card, so callers reach them without
 * repeated lookups. bind checks the required child ids in a fixed order and stops at the first one
 * it cannot find. If every lookup succeeds, the found views go into final fields through the
 * constructor, and getRoot returns the card that was bound.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class ItemServicesBinding implements ViewBinding {
  public final CardView rootView;
  public final ConstraintLayout clMain;
  /**
   * This field is filled from the same root object as rootView, so both fields refer to one
   * CardView. No lookup is done for it, so it can never be the view named in a missing-id failure.
   */
  public final CardView cardView;
  public final ImageView ivService;
  public final TextView tvCategoryService;
  public final TextView tvDescription;
  public final TextView tvPrice;
  public ItemServicesBinding(CardView rootView, ConstraintLayout clMain,
      CardView cardView, ImageView ivService, TextView tvCategoryService,
      TextView tvDescription, TextView tvPrice) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.cardView = cardView;
    this.ivService = ivService;
    this.tvCategoryService = tvCategoryService;
    this.tvDescription = tvDescription;
    this.tvPrice = tvPrice;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }
  public static ItemServicesBinding bind(View rootView) {
    int id;
    // A break out of this labeled block skips the return and leaves id holding the id that failed.
    // For example, if tv_description is absent, id equals R.id.tv_description when the exception
    // below is built.
    missingId: {
      id = R.id.cl_main;
      ConstraintLayout clMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }
      // A rootView that is not a CardView fails here with ClassCastException instead of the
      // missing-view exception.
      CardView cardView = (CardView) rootView;

      id = R.id.iv_service;
      ImageView ivService = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }

      id = R.id.tv_category_service;
      TextView tvCategoryService = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryService == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      return new ItemServicesBinding((CardView) rootView, clMain, cardView, ivService,
          tvCategoryService, tvDescription, tvPrice);
    }
    // getResourceName turns the numeric id into its readable resource name, so the message names
    // the view rather than printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
