/*
 * Binds two required views under a ConstraintLayout root: a Guideline and a CustomViewPager. bind
 * looks them up in order, guideline12 and then view_pager, and throws a NullPointerException that
 * names the first one absent.
 */
package com.example.lockup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

import es.dorbelor.app.utilidades.CustomViewPager;

public final class FragmentMyReservationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline12;

  /**
   * Cast from the view with ID view_pager, so the layout must use CustomViewPager or a subclass.
   */
  @NonNull
  public final CustomViewPager viewPager;

  public FragmentMyReservationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline12, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.guideline12 = guideline12;
    this.viewPager = viewPager;
  }

  @NonNull

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
  /**
   * If both IDs are missing, only guideline12 is reported, because the first null breaks out
   * before view_pager is looked up; the root is cast last, after both lookups succeed.
   */
  public static FragmentMyReservationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideline12;
      Guideline guideline12 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.view_pager;
      CustomViewPager viewPager = (CustomViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentMyReservationBinding((ConstraintLayout) rootView, guideline12, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
