/*
 * Wraps a LinearLayout root that holds a top row, an icon, a title, empty-state text and a
 * RecyclerView for services. bind resolves the five child ids in order and returns the holder, or
 * throws naming the first id it could not find.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class ListaServiceBinding implements ViewBinding {
  /**
   * The root is typed as LinearLayout. bind casts the given view to that type only after all five
   * lookups pass, so a root of another type fails with ClassCastException at that point.
   */
  public final LinearLayout rootView;
  public final TextView emptyText;
  public final ImageView ivIcon;
  public final LinearLayout llTop;
  public final RecyclerView serviceRecyclerView;
  public final TextView tvTitle;
  public ListaServiceBinding(LinearLayout rootView, TextView emptyText, ImageView ivIcon,
      LinearLayout llTop, RecyclerView serviceRecyclerView, TextView tvTitle) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.ivIcon = ivIcon;
    this.llTop = llTop;
    this.serviceRecyclerView = serviceRecyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
  public static ListaServiceBinding bind(View rootView) {
    int id;
    // Each null result breaks out of this block with id still set to the id that failed. Later
    // lookups are skipped, so at most one missing id is ever reported.
    missingId: {
      id = R.id.empty_text;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.service_recycler_view;
      RecyclerView serviceRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (serviceRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListaServiceBinding((LinearLayout) rootView, emptyText, ivIcon, llTop,
          serviceRecyclerView, tvTitle);
    }
    // The thrown message names the resource of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
