/*
 * Holds typed, final references to the views of a scrolling screen whose root is a
 * NestedScrollView. bind looks up thirty child IDs in a fixed order, stops at the first absent one
 * and throws a NullPointerException that names it. Only a full set of views reaches the
 * constructor. The root is stored twice, as rootView and as scrollView, so both fields and getRoot
 * return the same object. The root is cast partway through the lookups, so a wrong root class
 * fails only after the first nine IDs are found.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.codesgood.views.JustifiedTextView;
import com.staymyway.app.R;

public final class FragmentLlavesNewBinding implements ViewBinding {
  /**
   * Same object as scrollView; bind passes the one cast root into both parameters.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final Guideline guideline10;

  /**
   * Cast to AppCompatImageView in bind, so the view with ID iv_map must be that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatImageView ivMap;

  /**
   * Looked up by the ID ll_acces_doors_code; the field and the ID are spelled differently, so a
   * text search for one will not find the other.
   */
  @NonNull
  public final LinearLayout llAcesDoorsCode;

  @NonNull
  public final LinearLayout llDateIn;

  @NonNull
  public final LinearLayout llFacilities;

  @NonNull
  public final LinearLayout llInfoApartment;

  @NonNull
  public final LinearLayout llInfoBuilding;

  /**
   * Declared as ViewPager, and bind casts the view with ID rv_doors_code to ViewPager, so the
   * layout must use that class or a subclass there.
   */
  @NonNull
  public final ViewPager rvDoorsCode;

  @NonNull
  public final RecyclerView rvFacilities;

  /**
   * Not looked up as a child; it is the root itself, cast in bind.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The four toolbar fields are each found by their own toolbar_ ID and cast to
   * AppCompatImageView; bind requires all four.
   */
  @NonNull
  public final AppCompatImageView toolbarInfo;

  @NonNull
  public final AppCompatImageView toolbarMenu;

  @NonNull
  public final AppCompatImageView toolbarMessages;

  @NonNull
  public final AppCompatImageView toolbarSupport;

  /**
   * The same ID, top_image, is cast to KenBurnsView in other bindings here, but in this one the
   * view must be an AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView topImage;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCheckin;

  @NonNull
  public final TextView tvDateCheckIn;

  @NonNull
  public final TextView tvDateCheckOut;

  /**
   * The four description and title fields use JustifiedTextView from the imported library, and
   * bind casts to it, so a plain TextView with those IDs would fail.
   */
  @NonNull
  public final JustifiedTextView tvDescription1;

  @NonNull
  public final JustifiedTextView tvDescription2;

  @NonNull
  public final TextView tvHourCheckIn;

  @NonNull
  public final TextView tvHourCheckOut;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMsgAccess;

  @NonNull
  public final TextView tvNameBuilding;

  @NonNull
  public final TextView tvNameRoom;

  @NonNull
  public final TextView tvOpenGoogleMaps;

  @NonNull
  public final TextView tvTelephone;

  @NonNull
  public final JustifiedTextView tvTitle1;

  @NonNull
  public final JustifiedTextView tvTitle2;

  /**
   * Takes rootView and scrollView as separate parameters, though bind passes the same object for
   * both; a caller that passes two different views breaks that pairing. The arguments are stored
   * without null checks.
   */
  public FragmentLlavesNewBinding(@NonNull NestedScrollView rootView,
      @NonNull Guideline guideline10, @NonNull AppCompatImageView ivMap,
      @NonNull LinearLayout llAcesDoorsCode, @NonNull LinearLayout llDateIn,
      @NonNull LinearLayout llFacilities, @NonNull LinearLayout llInfoApartment,
      @NonNull LinearLayout llInfoBuilding, @NonNull ViewPager rvDoorsCode,
      @NonNull RecyclerView rvFacilities, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatImageView toolbarInfo, @NonNull AppCompatImageView toolbarMenu,
      @NonNull AppCompatImageView toolbarMessages, @NonNull AppCompatImageView toolbarSupport,
      @NonNull AppCompatImageView topImage, @NonNull TextView tvAddress,
      @NonNull TextView tvCheckin, @NonNull TextView tvDateCheckIn,
      @NonNull TextView tvDateCheckOut, @NonNull JustifiedTextView tvDescription1,
      @NonNull JustifiedTextView tvDescription2, @NonNull TextView tvHourCheckIn,
      @NonNull TextView tvHourCheckOut, @NonNull TextView tvLocation,
      @NonNull TextView tvMsgAccess, @NonNull TextView tvNameBuilding,
      @NonNull TextView tvNameRoom, @NonNull TextView tvOpenGoogleMaps,
      @NonNull TextView tvTelephone, @NonNull JustifiedTextView tvTitle1,
      @NonNull JustifiedTextView tvTitle2) {
    this.rootView = rootView;
    this.guideline10 = guideline10;
    this.ivMap = ivMap;
    this.llAcesDoorsCode = llAcesDoorsCode;
    this.llDateIn = llDateIn;
    this.llFacilities = llFacilities;
    this.llInfoApartment = llInfoApartment;
    this.llInfoBuilding = llInfoBuilding;
    this.rvDoorsCode = rvDoorsCode;
    this.rvFacilities = rvFacilities;
    this.scrollView = scrollView;
    this.toolbarInfo = toolbarInfo;
    this.toolbarMenu = toolbarMenu;
    this.toolbarMessages = toolbarMessages;
    this.toolbarSupport = toolbarSupport;
    this.topImage = topImage;
    this.tvAddress = tvAddress;
    this.tvCheckin = tvCheckin;
    this.tvDateCheckIn = tvDateCheckIn;
    this.tvDateCheckOut = tvDateCheckOut;
    this.tvDescription1 = tvDescription1;
    this.tvDescription2 = tvDescription2;
    this.tvHourCheckIn = tvHourCheckIn;
    this.tvHourCheckOut = tvHourCheckOut;
    this.tvLocation = tvLocation;
    this.tvMsgAccess = tvMsgAccess;
    this.tvNameBuilding = tvNameBuilding;
    this.tvNameRoom = tvNameRoom;
    this.tvOpenGoogleMaps = tvOpenGoogleMaps;
    this.tvTelephone = tvTelephone;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  /**
   * Returns the NestedScrollView root, which is the same object as scrollView.
   */
  @NonNull

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }
  /**
   * Resolves the thirty required children of rootView and returns a binding that holds them and
   * the root, or throws. id is set before each lookup, so after a break it names the step that
   * failed. Example: if guideline10 and iv_map are found but ll_acces_doors_code is absent, the
   * third step breaks with id equal to that ID, the message names id/ll_acces_doors_code, and none
   * of the later IDs is looked up.
   */
  public static FragmentLlavesNewBinding bind(@NonNull View rootView) {
    int id;
    // Label for the early exit; the block ends in a return, so control reaches the throw only
    // through a break.
    missingId: {
      id = R.id.guideline10;
      Guideline guideline10 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.iv_map;
      AppCompatImageView ivMap = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMap == null) {
        break missingId;
      }

      id = R.id.ll_acces_doors_code;
      LinearLayout llAcesDoorsCode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAcesDoorsCode == null) {
        break missingId;
      }

      id = R.id.ll_date_in;
      LinearLayout llDateIn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDateIn == null) {
        break missingId;
      }

      id = R.id.ll_facilities;
      LinearLayout llFacilities = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFacilities == null) {
        break missingId;
      }

      id = R.id.ll_info_apartment;
      LinearLayout llInfoApartment = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInfoApartment == null) {
        break missingId;
      }

      id = R.id.ll_info_building;
      LinearLayout llInfoBuilding = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInfoBuilding == null) {
        break missingId;
      }

      id = R.id.rv_doors_code;
      ViewPager rvDoorsCode = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (rvDoorsCode == null) {
        break missingId;
      }

      id = R.id.rv_facilities;
      RecyclerView rvFacilities = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFacilities == null) {
        break missingId;
      }

      // The root is cast here, after nine lookups and before the rest. If it is not a
      // NestedScrollView, the ClassCastException comes from this line, while a missing ID among
      // the first nine is still reported first. No id is set and no null check is made here,
      // because the root was not looked up.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.toolbar_info;
      AppCompatImageView toolbarInfo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarInfo == null) {
        break missingId;
      }

      id = R.id.toolbar_menu;
      AppCompatImageView toolbarMenu = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenu == null) {
        break missingId;
      }

      id = R.id.toolbar_messages;
      AppCompatImageView toolbarMessages = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarMessages == null) {
        break missingId;
      }

      id = R.id.toolbar_support;
      AppCompatImageView toolbarSupport = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSupport == null) {
        break missingId;
      }

      // Cast to AppCompatImageView, the class this layout needs for the ID top_image.
      id = R.id.top_image;
      AppCompatImageView topImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_description_1;
      // Casts to JustifiedTextView; a view of another class with this ID fails here with a
      // ClassCastException.
      JustifiedTextView tvDescription1 = (JustifiedTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription1 == null) {
        break missingId;
      }

      id = R.id.tv_description_2;
      JustifiedTextView tvDescription2 = (JustifiedTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription2 == null) {
        break missingId;
      }

      id = R.id.tv_hour_check_in;
      TextView tvHourCheckIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHourCheckIn == null) {
        break missingId;
      }

      id = R.id.tv_hour_check_out;
      TextView tvHourCheckOut = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHourCheckOut == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_msg_access;
      TextView tvMsgAccess = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMsgAccess == null) {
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

      id = R.id.tv_title_1;
      JustifiedTextView tvTitle1 = (JustifiedTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      JustifiedTextView tvTitle2 = (JustifiedTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // scrollView is passed twice, once as rootView and once for the scrollView field, matching
      // the order of the constructor's parameters.
      return new FragmentLlavesNewBinding(scrollView, guideline10, ivMap,
          llAcesDoorsCode, llDateIn, llFacilities, llInfoApartment, llInfoBuilding, rvDoorsCode,
          rvFacilities, scrollView, toolbarInfo, toolbarMenu, toolbarMessages, toolbarSupport,
          topImage, tvAddress, tvCheckin, tvDateCheckIn, tvDateCheckOut, tvDescription1,
          tvDescription2, tvHourCheckIn, tvHourCheckOut, tvLocation, tvMsgAccess, tvNameBuilding,
          tvNameRoom, tvOpenGoogleMaps, tvTelephone, tvTitle1, tvTitle2);
    }
    // Converts the failed ID to its full resource name, in the form package:type/entry, for the
    // message; getResourceName throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException because the required view came back null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
