/*
 * Gathers seventeen child views of a view-pager option page, plus its ConstraintLayout root, into
 * one object of final fields. bind checks each required id in turn and stops at the first one that
 * is missing, throwing an exception with that id's resource name. The constructor is called only
 * when all seventeen views are found. Callers then read the views through the public fields and
 * getRoot without further lookups.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class ItemViewPagerSelectOptionBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final ImageView ivDelete;
  public final ImageView ivMap;
  public final ImageView ivSelected;
  public final LinearLayout llDateIn;
  public final LinearLayout llInfoApartment;
  public final LinearLayout selectOption;
  public final ImageView topImage;
  public final TextView tvAddress;
  public final TextView tvCheckin;
  public final TextView tvDateCheckIn;
  public final TextView tvDateCheckOut;
  public final TextView tvLocation;
  public final TextView tvNameBuilding;
  public final TextView tvNameRoom;
  public final TextView tvOpenGoogleMaps;
  public final TextView tvTelephone;
  public final TextView tvTextBt;
  /**
   * The parameter order must match the argument order in the return in bind. Ten parameters are
   * TextViews, four are ImageViews and three are LinearLayouts, so swapping two of the same type
   * still compiles but puts views in the wrong fields.
   */
  public ItemViewPagerSelectOptionBinding(ConstraintLayout rootView, ImageView ivDelete,
      ImageView ivMap, ImageView ivSelected, LinearLayout llDateIn, LinearLayout llInfoApartment,
      LinearLayout selectOption, ImageView topImage, TextView tvAddress, TextView tvCheckin,
      TextView tvDateCheckIn, TextView tvDateCheckOut, TextView tvLocation,
      TextView tvNameBuilding, TextView tvNameRoom, TextView tvOpenGoogleMaps,
      TextView tvTelephone, TextView tvTextBt) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivMap = ivMap;
    this.ivSelected = ivSelected;
    this.llDateIn = llDateIn;
    this.llInfoApartment = llInfoApartment;
    this.selectOption = selectOption;
    this.topImage = topImage;
    this.tvAddress = tvAddress;
    this.tvCheckin = tvCheckin;
    this.tvDateCheckIn = tvDateCheckIn;
    this.tvDateCheckOut = tvDateCheckOut;
    this.tvLocation = tvLocation;
    this.tvNameBuilding = tvNameBuilding;
    this.tvNameRoom = tvNameRoom;
    this.tvOpenGoogleMaps = tvOpenGoogleMaps;
    this.tvTelephone = tvTelephone;
    this.tvTextBt = tvTextBt;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
  public static ItemViewPagerSelectOptionBinding bind(View rootView) {
    int id;
    // Lookups run in the order written, and only the first missing id reached is reported. For
    // example, if both iv_map and tv_address are absent, the message names iv_map.
    missingId: {
      id = R.id.iv_delete;
      // findChildViewById returns null when no view with this id lies under rootView, which
      // triggers the break. A view of a different class is not caught by the null check and
      // instead fails the cast with ClassCastException.
      ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_map;
      ImageView ivMap = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMap == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.ll_date_in;
      LinearLayout llDateIn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDateIn == null) {
        break missingId;
      }

      id = R.id.ll_info_apartment;
      LinearLayout llInfoApartment = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInfoApartment == null) {
        break missingId;
      }

      // This id is required like the others. If select_option is absent, bind stops here and the
      // lookups after it never run.
      id = R.id.select_option;
      LinearLayout selectOption = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectOption == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_checkin;
      TextView tvCheckin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckin == null) {
        break missingId;
      }

      id = R.id.tv_date_check_in;
      TextView tvDateCheckIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateCheckIn == null) {
        break missingId;
      }

      id = R.id.tv_date_check_out;
      TextView tvDateCheckOut = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateCheckOut == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_name_building;
      TextView tvNameBuilding = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNameBuilding == null) {
        break missingId;
      }

      id = R.id.tv_name_room;
      TextView tvNameRoom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNameRoom == null) {
        break missingId;
      }

      id = R.id.tv_open_google_maps;
      TextView tvOpenGoogleMaps = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOpenGoogleMaps == null) {
        break missingId;
      }

      id = R.id.tv_telephone;
      TextView tvTelephone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTelephone == null) {
        break missingId;
      }

      id = R.id.tv_text_bt;
      TextView tvTextBt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTextBt == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The cast assumes rootView is a
      // ConstraintLayout.
      return new ItemViewPagerSelectOptionBinding((ConstraintLayout) rootView, ivDelete, ivMap,
          ivSelected, llDateIn, llInfoApartment, selectOption, topImage, tvAddress, tvCheckin,
          tvDateCheckIn, tvDateCheckOut, tvLocation, tvNameBuilding, tvNameRoom, tvOpenGoogleMaps,
          tvTelephone, tvTextBt);
    }
    // id still holds the value assigned just before the failed lookup, so the reported name
    // matches the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
