/*
 * Holds typed references to the views of a service-info layout whose root is a ConstraintLayout,
 * so callers reach each child through a final field. The static bind method takes an already
 * inflated root view, looks up nine required children by resource id in a fixed order, and passes
 * them with the cast root to the constructor. If any lookup returns null, the constructor never
 * runs; bind instead throws a NullPointerException naming the first id that was missing. getRoot
 * hands back the same root that bind received.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.staymyway.app.R;

public final class FragmentServiceInfoBinding implements ViewBinding {
  /**
   * The layout's top view, cast from the View given to bind; getRoot returns it unchanged.
   */
  public final ConstraintLayout rootView;

  public final FloatingActionButton fabPlus;

  public final LinearLayout llBottom;

  public final RelativeLayout rlTop;

  public final ScrollView scrollView;

  public final TextView serviceDescription;

  public final ImageView serviceImage;

  public final TextView serviceTitle;

  public final TextView tvDots;

  public final TextView tvPrice;

  public FragmentServiceInfoBinding(ConstraintLayout rootView,
      FloatingActionButton fabPlus, LinearLayout llBottom,
      RelativeLayout rlTop, ScrollView scrollView,
      TextView serviceDescription, ImageView serviceImage,
      TextView serviceTitle, TextView tvDots, TextView tvPrice) {
    this.rootView = rootView;
    this.fabPlus = fabPlus;
    this.llBottom = llBottom;
    this.rlTop = rlTop;
    this.scrollView = scrollView;
    this.serviceDescription = serviceDescription;
    this.serviceImage = serviceImage;
    this.serviceTitle = serviceTitle;
    this.tvDots = tvDots;
    this.tvPrice = tvPrice;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must contain every listed id, each with the cast type, and must itself
   * be a ConstraintLayout. A child of the wrong type throws ClassCastException at its own lookup.
   * A root of the wrong type throws only after all nine lookups succeed, because the root cast
   * happens in the return.
   */
  public static FragmentServiceInfoBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.fab_plus;
      FloatingActionButton fabPlus = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabPlus == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      // The id is scrollView2 while the field is named scrollView; renaming either side must keep
      // this lookup pointing at R.id.scrollView2.
      id = R.id.scrollView2;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.service_description;
      TextView serviceDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceDescription == null) {
        break missingId;
      }

      id = R.id.service_image;
      ImageView serviceImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (serviceImage == null) {
        break missingId;
      }

      id = R.id.service_title;
      TextView serviceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceTitle == null) {
        break missingId;
      }

      id = R.id.tv_dots;
      TextView tvDots = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDots == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      return new FragmentServiceInfoBinding((ConstraintLayout) rootView, fabPlus, llBottom, rlTop,
          scrollView, serviceDescription, serviceImage, serviceTitle, tvDots, tvPrice);
    }
    // Reached only by a break, and id still holds the id whose lookup failed, because each step
    // assigns id before searching. Example: with fab_plus found but ll_bottom absent, id is
    // R.id.ll_bottom here and the message ends with its resource name; if both are absent,
    // fab_plus is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
