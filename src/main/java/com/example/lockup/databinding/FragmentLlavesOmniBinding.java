/*
 * Holds twenty-one typed, final fields covering twenty views of a layout whose ConstraintLayout
 * root is also stored as contentLayout. bind casts the root first, then looks up nineteen child
 * IDs in a fixed order. It stops at the first absent ID and throws a NullPointerException that
 * names it. Only when every lookup succeeds does it call the constructor, passing the root for
 * both rootView and contentLayout, so those two fields and getRoot return one object.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.staymyway.app.R;

public final class FragmentLlavesOmniBinding implements ViewBinding {
  /**
   * Same object as contentLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The root itself, not a child found by ID.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Found by the ID gridview, whose spelling differs from the field name.
   */
  @NonNull
  public final GridView gridView;

  /**
   * One of three Guideline fields, each with its own ID; bind requires all three.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineIv;

  @NonNull
  public final Guideline guidelineIvOver;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final LinearLayout llAccess;

  @NonNull
  public final LinearLayout llDates;

  @NonNull
  public final LinearLayout llNumGuest;

  /**
   * KenBurnsView from the imported library, found by the ID top_image.
   */
  @NonNull
  public final KenBurnsView topImage;

  @NonNull
  public final TextView tvAccess;

  @NonNull
  public final TextView tvDateIn;

  @NonNull
  public final TextView tvDateInHour;

  @NonNull
  public final TextView tvDateInMonth;

  @NonNull
  public final TextView tvDateOut;

  @NonNull
  public final TextView tvDateOutHour;

  @NonNull
  public final TextView tvDateOutMonth;

  @NonNull
  public final TextView tvNameHotel;

  @NonNull
  public final TextView tvNumGuest;

  @NonNull
  public final TextView tvRoomName;

  /**
   * Stores the arguments without null checks; bind passes the same root for rootView and
   * contentLayout.
   */
  public FragmentLlavesOmniBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull GridView gridView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineIv,
      @NonNull Guideline guidelineIvOver, @NonNull ImageView ivRightArrow,
      @NonNull LinearLayout llAccess, @NonNull LinearLayout llDates,
      @NonNull LinearLayout llNumGuest, @NonNull KenBurnsView topImage,
      @NonNull TextView tvAccess, @NonNull TextView tvDateIn, @NonNull TextView tvDateInHour,
      @NonNull TextView tvDateInMonth, @NonNull TextView tvDateOut,
      @NonNull TextView tvDateOutHour, @NonNull TextView tvDateOutMonth,
      @NonNull TextView tvNameHotel, @NonNull TextView tvNumGuest,
      @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.gridView = gridView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineIv = guidelineIv;
    this.guidelineIvOver = guidelineIvOver;
    this.ivRightArrow = ivRightArrow;
    this.llAccess = llAccess;
    this.llDates = llDates;
    this.llNumGuest = llNumGuest;
    this.topImage = topImage;
    this.tvAccess = tvAccess;
    this.tvDateIn = tvDateIn;
    this.tvDateInHour = tvDateInHour;
    this.tvDateInMonth = tvDateInMonth;
    this.tvDateOut = tvDateOut;
    this.tvDateOutHour = tvDateOutHour;
    this.tvDateOutMonth = tvDateOutMonth;
    this.tvNameHotel = tvNameHotel;
    this.tvNumGuest = tvNumGuest;
    this.tvRoomName = tvRoomName;
  }

  /**
   * Returns the root ConstraintLayout, which is also contentLayout.
   */
  @NonNull

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
  /**
   * Returns a binding for rootView or throws. The root is cast before anything else, so a root
   * that is not a ConstraintLayout fails at once with a ClassCastException, before any ID is
   * checked. Then each step sets id and looks it up, and a null result breaks out with id naming
   * that step. Example: if gridview, the three guidelines and iv_right_arrow are found but
   * ll_access is absent, the sixth lookup breaks and the message names id/ll_access.
   */
  public static FragmentLlavesOmniBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before the first id assignment; if it fails, the exception is a ClassCastException
      // and id is never read.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // From here on, id is written before each lookup so that a break leaves it holding the ID
      // that failed.
      id = R.id.gridview;
      GridView gridView = (GridView) ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_iv;
      Guideline guidelineIv = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineIv == null) {
        break missingId;
      }

      id = R.id.guideline_iv_over;
      Guideline guidelineIvOver = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineIvOver == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.ll_access;
      LinearLayout llAccess = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAccess == null) {
        break missingId;
      }

      id = R.id.ll_dates;
      LinearLayout llDates = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDates == null) {
        break missingId;
      }

      id = R.id.ll_num_guest;
      LinearLayout llNumGuest = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNumGuest == null) {
        break missingId;
      }

      id = R.id.top_image;
      KenBurnsView topImage = (KenBurnsView) ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.tv_access;
      TextView tvAccess = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccess == null) {
        break missingId;
      }

      id = R.id.tv_date_in;
      TextView tvDateIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateIn == null) {
        break missingId;
      }

      id = R.id.tv_date_in_hour;
      TextView tvDateInHour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateInHour == null) {
        break missingId;
      }

      id = R.id.tv_date_in_month;
      TextView tvDateInMonth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateInMonth == null) {
        break missingId;
      }

      id = R.id.tv_date_out;
      TextView tvDateOut = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateOut == null) {
        break missingId;
      }

      id = R.id.tv_date_out_hour;
      TextView tvDateOutHour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateOutHour == null) {
        break missingId;
      }

      id = R.id.tv_date_out_month;
      TextView tvDateOutMonth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateOutMonth == null) {
        break missingId;
      }

      id = R.id.tv_name_hotel;
      TextView tvNameHotel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNameHotel == null) {
        break missingId;
      }

      id = R.id.tv_num_guest;
      TextView tvNumGuest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNumGuest == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // contentLayout fills both the rootView and the contentLayout parameters.
      return new FragmentLlavesOmniBinding(contentLayout, contentLayout, gridView,
          guidelineBottom, guidelineIv, guidelineIvOver, ivRightArrow, llAccess, llDates,
          llNumGuest, topImage, tvAccess, tvDateIn, tvDateInHour, tvDateInMonth, tvDateOut,
          tvDateOutHour, tvDateOutMonth, tvNameHotel, tvNumGuest, tvRoomName);
    }
    // Resolves the failed ID to its full resource name, in the form package:type/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent required view is reported as a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
