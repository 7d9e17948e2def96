/*
 * Binds a feeding fragment whose ConstraintLayout root holds six GridViewItem children with ids
 * imageView1 through imageView6. bind resolves them in numeric order and throws a
 * NullPointerException naming the first id not found. Otherwise it returns a binding in which each
 * gridItemN field holds the view with id imageViewN.
 */
package com.example.lockup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.GridViewItem;

public final class FragmentFeedingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The id is imageView1, but bind casts the element to GridViewItem, so it must be that type or a
   * subclass.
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

  public FragmentFeedingBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridViewItem gridItem1, @NonNull GridViewItem gridItem2,
      @NonNull GridViewItem gridItem3, @NonNull GridViewItem gridItem4,
      @NonNull GridViewItem gridItem5, @NonNull GridViewItem gridItem6) {
    this.root = rootView;
    this.gridItem1 = gridItem1;
    this.gridItem2 = gridItem2;
    this.gridItem3 = gridItem3;
    this.gridItem4 = gridItem4;
    this.gridItem5 = gridItem5;
    this.gridItem6 = gridItem6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentFeedingBinding bind(@NonNull View rootView) {
    // The lookups stop at the first gap: with imageView3 missing, id holds R.id.imageView3 and
    // imageView4 to imageView6 are never searched.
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

      // The root is cast to ConstraintLayout only here, after all six children have been found.
      return new FragmentFeedingBinding((ConstraintLayout) rootView, gridItem1, gridItem2, gridItem3,
          gridItem4, gridItem5, gridItem6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
