/*
 * Gives typed access to the views of a neighborhood screen. These are a ConstraintLayout root, a
 * SwipeRefreshLayout, and a set of fail views: a container, an image, a title, a message and a
 * try-again button. There are also five categories (bakeries, food delivery, pharmacy,
 * restaurants, supermarket), and each owns a LinearLayout, a TextView and a RecyclerView. The
 * static bind method finds every view by id under an existing root and passes them to the
 * constructor; after that the instance only stores them. A missing id makes bind throw before any
 * instance exists, so a binding returned by bind holds every view.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

/**
 * All fields are public final and set once by the constructor, so a binding stays tied to one view
 * hierarchy; a new root needs a new bind call.
 */
public final class MyNeighborhoodFragmentBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  public final ConstraintLayout rootView;

  public final Button tryAgainButton;

  public final ConstraintLayout failPlacesContainer;

  public final LinearLayout placesContainer;

  public final ImageView failImage;

  public final LinearLayout bakeriesLayout;

  public final LinearLayout foodDeliveryLayout;

  public final LinearLayout pharmacyLayout;

  public final LinearLayout restaurantsLayout;

  public final LinearLayout supermarketLayout;

  public final RecyclerView bakeriesList;

  public final RecyclerView foodDeliveryList;

  public final RecyclerView pharmacyList;

  public final RecyclerView restaurantsList;

  public final RecyclerView supermarketsList;

  /**
   * Found among the root's descendants by findChildViewById, so when built by bind it is a
   * different object from rootView.
   */
  public final SwipeRefreshLayout swipeRefreshLayout;

  public final TextView bakeriesText;

  public final TextView foodDeliveryText;

  public final TextView failMessage;

  public final TextView pharmacyText;

  public final TextView restaurantsText;

  public final TextView supermarketText;

  public final TextView failTitle;

  /**
   * Stores each argument as given, with no null or type checks. Many parameters share a type (six
   * LinearLayouts, five RecyclerViews, seven TextViews), so bind must pass them in exactly this
   * order; swapping two of the same type still compiles but binds the wrong view.
   */
  public MyNeighborhoodFragmentBinding(ConstraintLayout rootView, Button tryAgainButton,
      ConstraintLayout failPlacesContainer, LinearLayout placesContainer, ImageView failImage,
      LinearLayout bakeriesLayout, LinearLayout foodDeliveryLayout, LinearLayout pharmacyLayout,
      LinearLayout restaurantsLayout, LinearLayout supermarketLayout, RecyclerView bakeriesList,
      RecyclerView foodDeliveryList, RecyclerView pharmacyList, RecyclerView restaurantsList,
      RecyclerView supermarketsList, SwipeRefreshLayout swipeRefreshLayout, TextView bakeriesText,
      TextView foodDeliveryText, TextView failMessage, TextView pharmacyText,
      TextView restaurantsText, TextView supermarketText, TextView failTitle) {
    this.rootView = rootView;
    this.tryAgainButton = tryAgainButton;
    this.failPlacesContainer = failPlacesContainer;
    this.placesContainer = placesContainer;
    this.failImage = failImage;
    this.bakeriesLayout = bakeriesLayout;
    this.foodDeliveryLayout = foodDeliveryLayout;
    this.pharmacyLayout = pharmacyLayout;
    this.restaurantsLayout = restaurantsLayout;
    this.supermarketLayout = supermarketLayout;
    this.bakeriesList = bakeriesList;
    this.foodDeliveryList = foodDeliveryList;
    this.pharmacyList = pharmacyList;
    this.restaurantsList = restaurantsList;
    this.supermarketsList = supermarketsList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.bakeriesText = bakeriesText;
    this.foodDeliveryText = foodDeliveryText;
    this.failMessage = failMessage;
    this.pharmacyText = pharmacyText;
    this.restaurantsText = restaurantsText;
    this.supermarketText = supermarketText;
    this.failTitle = failTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each required id under the root in a fixed order. The first null breaks out of the
   * labeled block past the return, so no partial binding is ever built. Each result lands in a
   * typed local, so an id that exists on a view of another class raises ClassCastException here.
   */
  public static MyNeighborhoodFragmentBinding bind(View rootView) {
    // Reassigned before every lookup so that, after a break, it still holds the id that came back
    // null.
    int id;
    missingId: {
      // Checking stops at the first gap, so if bt_try_again and tv_title_fail are both absent,
      // only bt_try_again is named.
      id = R.id.bt_try_again;
      Button tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.container_fail_places;
      ConstraintLayout failPlacesContainer = ViewBindings.findChildViewById(rootView, id);
      if (failPlacesContainer == null) {
        break missingId;
      }

      id = R.id.container_places;
      LinearLayout placesContainer = ViewBindings.findChildViewById(rootView, id);
      if (placesContainer == null) {
        break missingId;
      }

      id = R.id.iv_fail;
      ImageView failImage = ViewBindings.findChildViewById(rootView, id);
      if (failImage == null) {
        break missingId;
      }

      id = R.id.ll_bakeries;
      LinearLayout bakeriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (bakeriesLayout == null) {
        break missingId;
      }

      id = R.id.ll_food_delivery;
      LinearLayout foodDeliveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (foodDeliveryLayout == null) {
        break missingId;
      }

      id = R.id.ll_pharmacy;
      LinearLayout pharmacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyLayout == null) {
        break missingId;
      }

      id = R.id.ll_restaurants;
      LinearLayout restaurantsLayout = ViewBindings.findChildViewById(rootView, id);
      if (restaurantsLayout == null) {
        break missingId;
      }

      id = R.id.ll_supermarket;
      LinearLayout supermarketLayout = ViewBindings.findChildViewById(rootView, id);
      if (supermarketLayout == null) {
        break missingId;
      }

      id = R.id.rv_bakeries;
      RecyclerView bakeriesList = ViewBindings.findChildViewById(rootView, id);
      if (bakeriesList == null) {
        break missingId;
      }

      id = R.id.rv_food_delivery;
      RecyclerView foodDeliveryList = ViewBindings.findChildViewById(rootView, id);
      if (foodDeliveryList == null) {
        break missingId;
      }

      id = R.id.rv_pharmacy;
      RecyclerView pharmacyList = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyList == null) {
        break missingId;
      }

      id = R.id.rv_restaurants;
      RecyclerView restaurantsList = ViewBindings.findChildViewById(rootView, id);
      if (restaurantsList == null) {
        break missingId;
      }

      id = R.id.rv_supermarkets;
      RecyclerView supermarketsList = ViewBindings.findChildViewById(rootView, id);
      if (supermarketsList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_bakeries;
      TextView bakeriesText = ViewBindings.findChildViewById(rootView, id);
      if (bakeriesText == null) {
        break missingId;
      }

      id = R.id.tv_food_delivery;
      TextView foodDeliveryText = ViewBindings.findChildViewById(rootView, id);
      if (foodDeliveryText == null) {
        break missingId;
      }

      id = R.id.tv_msg_fail;
      TextView failMessage = ViewBindings.findChildViewById(rootView, id);
      if (failMessage == null) {
        break missingId;
      }

      id = R.id.tv_pharmacy;
      TextView pharmacyText = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyText == null) {
        break missingId;
      }

      id = R.id.tv_restaurants;
      TextView restaurantsText = ViewBindings.findChildViewById(rootView, id);
      if (restaurantsText == null) {
        break missingId;
      }

      id = R.id.tv_supermarket;
      TextView supermarketText = ViewBindings.findChildViewById(rootView, id);
      if (supermarketText == null) {
        break missingId;
      }

      id = R.id.tv_title_fail;
      TextView failTitle = ViewBindings.findChildViewById(rootView, id);
      if (failTitle == null) {
        break missingId;
      }

      // Reached only after all 22 lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      return new MyNeighborhoodFragmentBinding((ConstraintLayout) rootView, tryAgainButton,
          failPlacesContainer, placesContainer, failImage, bakeriesLayout, foodDeliveryLayout,
          pharmacyLayout, restaurantsLayout, supermarketLayout, bakeriesList, foodDeliveryList,
          pharmacyList, restaurantsList, supermarketsList, swipeRefreshLayout, bakeriesText,
          foodDeliveryText, failMessage, pharmacyText, restaurantsText, supermarketText,
          failTitle);
    }
    // If, say, rv_pharmacy is absent, id still equals R.id.rv_pharmacy and this name ends in
    // id/rv_pharmacy.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time as a NullPointerException whose message carries that name,
    // instead of as a null field found later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
