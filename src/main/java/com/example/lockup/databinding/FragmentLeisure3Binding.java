/*
 * Wraps one layout's views in final public fields: a ConstraintLayout root, seven GridViewItem
 * views, an ImageView, a LinearLayout and a TextView. Callers obtain an instance through bind,
 * which looks up each child by id in a fixed order and fails fast on the first one it cannot find.
 * A successful bind yields an instance whose fields all hold the views found, and getRoot exposes
 * the top container.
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

import es.dorbelor.app.ui.custom.view.GridViewItem;

public final class FragmentLeisure3Binding implements ViewBinding {
  public final ConstraintLayout root;

  public final GridViewItem gridItem1;

  public final GridViewItem gridItem2;

  public final GridViewItem gridItem3;

  public final GridViewItem gridItem4;

  public final GridViewItem gridItem5;

  public final GridViewItem gridItem6;

  public final GridViewItem gridItem7;

  public final ImageView ivIcon;

  public final LinearLayout llTop;

  public final TextView tvTitle;

  /**
   * Performs plain assignment only, so every value must already be valid because nothing here
   * checks for null.
   */
  public FragmentLeisure3Binding(ConstraintLayout root, GridViewItem gridItem1,
      GridViewItem gridItem2, GridViewItem gridItem3,
      GridViewItem gridItem4, GridViewItem gridItem5,
      GridViewItem gridItem6, GridViewItem gridItem7,
      ImageView ivIcon, LinearLayout llTop,
      TextView tvTitle) {
    this.root = root;
    this.gridItem1 = gridItem1;
    this.gridItem2 = gridItem2;
    this.gridItem3 = gridItem3;
    this.gridItem4 = gridItem4;
    this.gridItem5 = gridItem5;
    this.gridItem6 = gridItem6;
    this.gridItem7 = gridItem7;
    this.ivIcon = ivIcon;
    this.llTop = llTop;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the stored root, which is the same view object that was passed to bind.
   */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static FragmentLeisure3Binding bind(View rootView) {
    // Keeps the last id tried, so the failure path can report which lookup broke the block.
    int id;
    missingId: {
      id = R.id.imageView1;
      // The first lookup runs before any other, so an absent imageView1 id is reported even when
      // later views are also absent.
      GridViewItem gridItem1 = (GridViewItem) ViewBindings.findChildViewById(rootView, id);
      if (gridItem1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      GridViewItem gridItem2 = (GridViewItem) ViewBindings.findChildViewById(rootView, id);
      if (gridItem2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      GridViewItem gridItem3 = (GridViewItem) ViewBindings.findChildViewById(rootView, id);
      if (gridItem3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      GridViewItem gridItem4 = (GridViewItem) ViewBindings.findChildViewById(rootView, id);
      if (gridItem4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      GridViewItem gridItem5 = (GridViewItem) ViewBindings.findChildViewById(rootView, id);
      if (gridItem5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      GridViewItem gridItem6 = (GridViewItem) ViewBindings.findChildViewById(rootView, id);
      if (gridItem6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      GridViewItem gridItem7 = (GridViewItem) ViewBindings.findChildViewById(rootView, id);
      if (gridItem7 == null) {
        break missingId;
      }

      // The icon is checked after all seven grid views, so a layout missing both reports the grid
      // view.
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

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout, so a root of another type throws ClassCastException
      // even when every child exists.
      return new FragmentLeisure3Binding((ConstraintLayout) rootView, gridItem1,
          gridItem2, gridItem3, gridItem4, gridItem5, gridItem6, gridItem7, ivIcon, llTop,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException with the resource name, so the message shows a readable id instead
    // of a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
