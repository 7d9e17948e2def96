/*
 * Holds the views of a grid item layout whose root is a RelativeLayout containing a
 * ConstraintLayout, an ImageView and a TextView. bind looks up the three children by id in the
 * order cl_main, imageView, textView and returns a holder with the cast root. If any child is
 * missing, it throws a NullPointerException naming the first missing id.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class GridLayoutItemBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ConstraintLayout clMain;

  public final ImageView imageView;

  public final TextView textView;

  public GridLayoutItemBinding(RelativeLayout rootView,
      ConstraintLayout clMain, ImageView imageView, TextView textView) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a RelativeLayout. The cast in the return runs after all three lookups, so a
   * different root type surfaces as ClassCastException only when all children exist; a missing
   * child is reported first.
   */
  public static GridLayoutItemBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cl_main;
      ConstraintLayout clMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new GridLayoutItemBinding((RelativeLayout) rootView, clMain, imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
