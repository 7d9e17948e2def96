/*
 * Binds a ConstraintLayout root to one RecyclerView and two TextViews found by id and exposes them
 * as final fields, with getRoot returning the root. The bind factory does all the lookups, and the
 * constructor only stores the results.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class CheckinListMainBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind casts the root instead of searching for a child.
   */
  public final ConstraintLayout clMain;

  public final RecyclerView rvCheckInList;

  public final TextView tvMsg;

  public final TextView tvTitle;

  public CheckinListMainBinding(ConstraintLayout rootView, ConstraintLayout clMain,
      RecyclerView rvCheckInList, TextView tvMsg, TextView tvTitle) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.rvCheckInList = rvCheckInList;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CheckinListMainBinding bind(View rootView) {
    // Cast first, so a root that is not a ConstraintLayout fails with ClassCastException before
    // any id is checked.
    ConstraintLayout clMain = (ConstraintLayout) rootView;
    // id is updated before each lookup so that, if a nested check fails, the code after the ifs
    // reports the id that was null.
    int id = R.id.rv_check_in_list;
    RecyclerView rvCheckInList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (rvCheckInList != null) {
      id = R.id.tv_msg;
      TextView tvMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMsg != null) {
        id = R.id.tv_title;
        TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvTitle != null) {
          return new CheckinListMainBinding((ConstraintLayout) rootView, clMain, rvCheckInList, tvMsg, tvTitle);
        }
      }
    }
    // Reached only by falling out of the nested ifs; it names the first missing view in the order
    // rv_check_in_list, tv_msg, tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
