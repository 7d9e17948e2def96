/*
 * Holds typed, final references to eighteen views of one screen, all found under a
 * ConstraintLayout root. The static bind method fills them. It looks up each of seventeen child
 * IDs in a fixed order and stops at the first one that is absent. It calls the constructor only
 * when every lookup succeeds. A missing view ends in a NullPointerException that names its ID, and
 * a view of the wrong class ends in a ClassCastException from the casts.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.staymyway.app.R;

public final class FragmentLlavesBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dateIn;

  @NonNull
  public final TextView dateOut;

  @NonNull
  public final TextView emptyText;

  /**
   * Found by the ID gridview, whose spelling differs from the field name.
   */
  @NonNull
  public final GridView gridView;

  /**
   * Found by the ID guideline1, not by an ID spelled like the field.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView hourIn;

  @NonNull
  public final TextView hourOut;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout inOut;

  @NonNull
  public final ImageView ivClockIn;

  @NonNull
  public final ImageView ivClockOut;

  @NonNull
  public final ImageView ivOut;

  /**
   * Kept as a plain View, so bind does no cast and any view class with this ID is accepted.
   */
  @NonNull
  public final View llInOutSeparator;

  @NonNull
  public final RecyclerView permissionRecyclerView;

  /**
   * KenBurnsView from the imported library, found by the ID top_image.
   */
  @NonNull
  public final KenBurnsView topImage;

  @NonNull
  public final TextView tvOut;

  @NonNull
  public final TextView tvTextIn;

  public FragmentLlavesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateIn,
      @NonNull TextView dateOut, @NonNull TextView emptyText, @NonNull GridView gridView,
      @NonNull Guideline guideline, @NonNull TextView hourIn, @NonNull TextView hourOut,
      @NonNull ImageView imageView2, @NonNull ConstraintLayout inOut,
      @NonNull ImageView ivClockIn, @NonNull ImageView ivClockOut, @NonNull ImageView ivOut,
      @NonNull View llInOutSeparator, @NonNull RecyclerView permissionRecyclerView,
      @NonNull KenBurnsView topImage, @NonNull TextView tvOut, @NonNull TextView tvTextIn) {
    this.rootView = rootView;
    this.dateIn = dateIn;
    this.dateOut = dateOut;
    this.emptyText = emptyText;
    this.gridView = gridView;
    this.guideline = guideline;
    this.hourIn = hourIn;
    this.hourOut = hourOut;
    this.imageView2 = imageView2;
    this.inOut = inOut;
    this.ivClockIn = ivClockIn;
    this.ivClockOut = ivClockOut;
    this.ivOut = ivOut;
    this.llInOutSeparator = llInOutSeparator;
    this.permissionRecyclerView = permissionRecyclerView;
    this.topImage = topImage;
    this.tvOut = tvOut;
    this.tvTextIn = tvTextIn;
  }

  /**
   * Returns the root given to bind, already typed as ConstraintLayout so callers need no cast.
   */
  @NonNull

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
  /**
   * Resolves every required child of rootView by ID and returns a binding, or throws. Each step
   * first writes the ID into id and then looks it up, so when a lookup gives null the break leaves
   * id holding exactly the failed ID for the error message. Example: with date_in present and
   * date_out absent, the block stops at the second step, the exception names id/date_out, and no
   * later ID is checked.
   */
  public static FragmentLlavesBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block for the early exit; its last statement returns, so control reaches the throw
    // below only through a break.
    missingId: {
      id = R.id.date_in;
      TextView dateIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateIn == null) {
        break missingId;
      }

      id = R.id.date_out;
      TextView dateOut = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateOut == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.gridview;
      GridView gridView = (GridView) ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.hour_in;
      TextView hourIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hourIn == null) {
        break missingId;
      }

      id = R.id.hour_out;
      TextView hourOut = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hourOut == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.in_out;
      ConstraintLayout inOut = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (inOut == null) {
        break missingId;
      }

      id = R.id.iv_clock_in;
      ImageView ivClockIn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClockIn == null) {
        break missingId;
      }

      id = R.id.iv_clock_out;
      ImageView ivClockOut = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClockOut == null) {
        break missingId;
      }

      id = R.id.iv_out;
      ImageView ivOut = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOut == null) {
        break missingId;
      }

      id = R.id.ll_in_out_separator;
      // No cast here, unlike the other lookups, because the field is declared as View.
      View llInOutSeparator = ViewBindings.findChildViewById(rootView, id);
      if (llInOutSeparator == null) {
        break missingId;
      }

      id = R.id.permission_recycler_view;
      RecyclerView permissionRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (permissionRecyclerView == null) {
        break missingId;
      }

      id = R.id.top_image;
      KenBurnsView topImage = (KenBurnsView) ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.tv_out;
      TextView tvOut = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOut == null) {
        break missingId;
      }

      id = R.id.tv_text_in;
      TextView tvTextIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTextIn == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found, so a root that is not a
      // ConstraintLayout fails with a ClassCastException and not with the missing-ID error.
      return new FragmentLlavesBinding((ConstraintLayout) rootView, dateIn, dateOut, emptyText,
          gridView, guideline, hourIn, hourOut, imageView2, inOut, ivClockIn, ivClockOut, ivOut,
          llInOutSeparator, permissionRecyclerView, topImage, tvOut, tvTextIn);
    }
    // Turns the int ID into its full resource name, in the form package:type/entry, for the
    // message; the local String reuses the name of the block label without clashing with it.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view is reported as a NullPointerException, since the required reference came
    // back null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
