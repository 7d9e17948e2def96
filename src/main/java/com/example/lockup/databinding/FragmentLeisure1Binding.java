/*
 * Binds a leisure layout, a ConstraintLayout root with seven GridViewItem cells (ids imageView1 to
 * imageView7), an icon image, a top LinearLayout and a title text. bind looks the ten children up
 * in order, leaves the labelled block at the first null and reports that id in a
 * NullPointerException. When all ten are found it returns a binding whose fields are final. The
 * grid ids repeat those of FragmentFeedingBinding, with imageView7 added.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.GridViewItem;

public final class FragmentLeisure1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Each gridItemN field is filled from the view with id imageViewN, so the numbering of fields
   * and ids must stay aligned.
   */
  @NonNull
  public final GridViewItem gridItem1;

  @NonNull
  public final GridViewItem gridItem2;

  @NonNull
  public final GridViewItem gridItem3;

  @NonNull
  public final GridViewItem gridItem4;

  @NonNull
  public final GridViewItem gridItem5;

  @NonNull
  public final GridViewItem gridItem6;

  @NonNull
  public final GridViewItem gridItem7;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters are positional, and seven neighbours share the GridViewItem type, so reordering
   * them still compiles but puts cells in the wrong fields.
   */
  public FragmentLeisure1Binding(@NonNull ConstraintLayout rootView,
      @NonNull GridViewItem gridItem1, @NonNull GridViewItem gridItem2,
      @NonNull GridViewItem gridItem3, @NonNull GridViewItem gridItem4,
      @NonNull GridViewItem gridItem5, @NonNull GridViewItem gridItem6,
      @NonNull GridViewItem gridItem7, @NonNull ImageView iconImage,
      @NonNull LinearLayout topLayout, @NonNull TextView titleText) {
    this.root = rootView;
    this.gridItem1 = gridItem1;
    this.gridItem2 = gridItem2;
    this.gridItem3 = gridItem3;
    this.gridItem4 = gridItem4;
    this.gridItem5 = gridItem5;
    this.gridItem6 = gridItem6;
    this.gridItem7 = gridItem7;
    this.iconImage = iconImage;
    this.topLayout = topLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentLeisure1Binding bind(@NonNull View rootView) {
    // id tracks the current lookup; if iv_icon is missing after all seven grid cells are found,
    // the break leaves id at R.id.iv_icon and the message names it.
    int id;
    missingId: {
      id = R.id.imageView1;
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

      id = R.id.iv_icon;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // R.id.tv_title is one int shared by every layout that declares it, but the search runs only
      // under rootView, so it finds this layout's title.
      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast happens last, after all ten children are found, so a wrong root type shows
      // up only once every child lookup has passed.
      return new FragmentLeisure1Binding((ConstraintLayout) rootView, gridItem1, gridItem2, gridItem3,
          gridItem4, gridItem5, gridItem6, gridItem7, iconImage, topLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
