/*
 * Binds the services layout: a ConstraintLayout root holding a failure group (containerFail,
 * ivFail, tvMsgFail), containerServices, and seven name groups (buffet, gym, meeting room,
 * parking, pool, restaurants, spa), each with a LinearLayout, a RecyclerView and a TextView field.
 * bind takes the inflated root, fetches all 25 children by id in a fixed order, and hands them to
 * the constructor, which only stores them. Any missing child stops the sequence, and bind throws a
 * NullPointerException naming that child's resource, so it never returns a partial binding.
 * getRoot returns the root passed to bind.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class FragmentServicesBinding implements ViewBinding {
  /**
   * Same object as the View passed to bind, narrowed to ConstraintLayout.
   */
  public final ConstraintLayout rootView;

  /**
   * containerFail, ivFail and tvMsgFail are each looked up independently by id; bind does not
   * check how they are nested relative to one another.
   */
  public final ConstraintLayout containerFail;

  public final LinearLayout containerServices;

  public final ImageView ivFail;

  public final LinearLayout llBuffet;

  public final LinearLayout llGym;

  public final LinearLayout llMeetingRoom;

  public final LinearLayout llParking;

  public final LinearLayout llPool;

  public final LinearLayout llRestaurants;

  public final LinearLayout llSpa;

  public final RecyclerView rvBuffet;

  public final RecyclerView rvGym;

  public final RecyclerView rvMeetingRoom;

  public final RecyclerView rvParking;

  public final RecyclerView rvPool;

  public final RecyclerView rvRestaurants;

  public final RecyclerView rvSpa;

  public final TextView tvBuffet;

  public final TextView tvGym;

  public final TextView tvMeetingRoom;

  public final TextView tvMsgFail;

  public final TextView tvParking;

  public final TextView tvPool;

  public final TextView tvRestaurants;

  public final TextView tvSpa;

  /**
   * Stores the 26 references exactly as given, with no null checks. The non-null guarantee comes
   * from bind, so a caller using this constructor directly must supply non-null views itself.
   */
  public FragmentServicesBinding(ConstraintLayout rootView,
      ConstraintLayout containerFail, LinearLayout containerServices,
      ImageView ivFail, LinearLayout llBuffet, LinearLayout llGym,
      LinearLayout llMeetingRoom, LinearLayout llParking,
      LinearLayout llPool, LinearLayout llRestaurants,
      LinearLayout llSpa, RecyclerView rvBuffet, RecyclerView rvGym,
      RecyclerView rvMeetingRoom, RecyclerView rvParking,
      RecyclerView rvPool, RecyclerView rvRestaurants,
      RecyclerView rvSpa, TextView tvBuffet, TextView tvGym,
      TextView tvMeetingRoom, TextView tvMsgFail, TextView tvParking,
      TextView tvPool, TextView tvRestaurants, TextView tvSpa) {
    this.rootView = rootView;
    this.containerFail = containerFail;
    this.containerServices = containerServices;
    this.ivFail = ivFail;
    this.llBuffet = llBuffet;
    this.llGym = llGym;
    this.llMeetingRoom = llMeetingRoom;
    this.llParking = llParking;
    this.llPool = llPool;
    this.llRestaurants = llRestaurants;
    this.llSpa = llSpa;
    this.rvBuffet = rvBuffet;
    this.rvGym = rvGym;
    this.rvMeetingRoom = rvMeetingRoom;
    this.rvParking = rvParking;
    this.rvPool = rvPool;
    this.rvRestaurants = rvRestaurants;
    this.rvSpa = rvSpa;
    this.tvBuffet = tvBuffet;
    this.tvGym = tvGym;
    this.tvMeetingRoom = tvMeetingRoom;
    this.tvMsgFail = tvMsgFail;
    this.tvParking = tvParking;
    this.tvPool = tvPool;
    this.tvRestaurants = tvRestaurants;
    this.tvSpa = tvSpa;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups are grouped by view type rather than by name group, so when several ids are missing,
   * the error names the earliest one in this order. Example: if both rv_gym and tv_buffet are
   * absent, rv_gym is reported because every RecyclerView lookup comes before the TextView ones.
   */
  public static FragmentServicesBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.container_fail;
      ConstraintLayout containerFail = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerFail == null) {
        break missingId;
      }

      id = R.id.container_services;
      LinearLayout containerServices = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerServices == null) {
        break missingId;
      }

      id = R.id.iv_fail;
      ImageView ivFail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFail == null) {
        break missingId;
      }

      // Seven LinearLayout lookups follow in the order buffet, gym, meeting room, parking, pool,
      // restaurants, spa; the RecyclerView and TextView groups repeat the same order.
      id = R.id.ll_buffet;
      LinearLayout llBuffet = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBuffet == null) {
        break missingId;
      }

      id = R.id.ll_gym;
      LinearLayout llGym = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llGym == null) {
        break missingId;
      }

      id = R.id.ll_meeting_room;
      LinearLayout llMeetingRoom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMeetingRoom == null) {
        break missingId;
      }

      id = R.id.ll_parking;
      LinearLayout llParking = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llParking == null) {
        break missingId;
      }

      id = R.id.ll_pool;
      LinearLayout llPool = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPool == null) {
        break missingId;
      }

      id = R.id.ll_restaurants;
      LinearLayout llRestaurants = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRestaurants == null) {
        break missingId;
      }

      id = R.id.ll_spa;
      LinearLayout llSpa = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSpa == null) {
        break missingId;
      }

      id = R.id.rv_buffet;
      RecyclerView rvBuffet = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvBuffet == null) {
        break missingId;
      }

      id = R.id.rv_gym;
      RecyclerView rvGym = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvGym == null) {
        break missingId;
      }

      id = R.id.rv_meeting_room;
      RecyclerView rvMeetingRoom = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMeetingRoom == null) {
        break missingId;
      }

      id = R.id.rv_parking;
      RecyclerView rvParking = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvParking == null) {
        break missingId;
      }

      id = R.id.rv_pool;
      RecyclerView rvPool = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPool == null) {
        break missingId;
      }

      id = R.id.rv_restaurants;
      RecyclerView rvRestaurants = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRestaurants == null) {
        break missingId;
      }

      id = R.id.rv_spa;
      RecyclerView rvSpa = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSpa == null) {
        break missingId;
      }

      id = R.id.tv_buffet;
      TextView tvBuffet = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBuffet == null) {
        break missingId;
      }

      id = R.id.tv_gym;
      TextView tvGym = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGym == null) {
        break missingId;
      }

      id = R.id.tv_meeting_room;
      TextView tvMeetingRoom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingRoom == null) {
        break missingId;
      }

      // tv_msg_fail is checked among the name-group titles, between meeting room and parking, not
      // alongside container_fail and iv_fail at the start.
      id = R.id.tv_msg_fail;
      TextView tvMsgFail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMsgFail == null) {
        break missingId;
      }

      id = R.id.tv_parking;
      TextView tvParking = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvParking == null) {
        break missingId;
      }

      id = R.id.tv_pool;
      TextView tvPool = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPool == null) {
        break missingId;
      }

      id = R.id.tv_restaurants;
      TextView tvRestaurants = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRestaurants == null) {
        break missingId;
      }

      id = R.id.tv_spa;
      TextView tvSpa = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpa == null) {
        break missingId;
      }

      // Only reached when all 25 lookups returned non-null. The root cast happens here, last, so a
      // root of another type fails with ClassCastException only after every child was found.
      return new FragmentServicesBinding((ConstraintLayout) rootView, containerFail, containerServices,
          ivFail, llBuffet, llGym, llMeetingRoom, llParking, llPool, llRestaurants, llSpa,
          rvBuffet, rvGym, rvMeetingRoom, rvParking, rvPool, rvRestaurants, rvSpa, tvBuffet, tvGym,
          tvMeetingRoom, tvMsgFail, tvParking, tvPool, tvRestaurants, tvSpa);
    }
    // id holds the id whose lookup just failed. getResourceName turns it into a readable name of
    // the form package:type/entry, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
