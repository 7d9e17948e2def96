/*
 * Binds a ConstraintLayout root to a Guideline, a RecyclerView and two TextViews found by id. bind
 * checks all four in order and throws a NullPointerException naming the first one that is missing.
 * It keeps no second reference to the root besides rootView.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class CheckinSelectIdBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Guideline is a View subclass, so it is found by id like any other child and must be present
   * for bind to succeed.
   */
  public final Guideline guideline;

  public final RecyclerView rvIdentificationSelect;

  public final TextView tvSelect1;

  public final TextView tvSelect2;

  public CheckinSelectIdBinding(ConstraintLayout rootView, Guideline guideline,
      RecyclerView rvIdentificationSelect, TextView tvSelect1, TextView tvSelect2) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.rvIdentificationSelect = rvIdentificationSelect;
    this.tvSelect1 = tvSelect1;
    this.tvSelect2 = tvSelect2;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks guideline, rv_identification_select, tv_select_1 and tv_select_2 in that order. The
   * root is cast only in the final constructor call, so a wrong root type surfaces only after all
   * four lookups pass.
   */
  public static CheckinSelectIdBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline != null) {
        id = R.id.rv_identification_select;
        RecyclerView rvIdentificationSelect = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (rvIdentificationSelect != null) {
          id = R.id.tv_select_1;
          TextView tvSelect1 = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (tvSelect1 != null) {
            id = R.id.tv_select_2;
            TextView tvSelect2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSelect2 != null) {
              return new CheckinSelectIdBinding((ConstraintLayout) rootView, guideline,
                  rvIdentificationSelect, tvSelect1, tvSelect2);
            }
          }
        }
      }
      // Reached when a check failed; id then identifies that view for the message.
      break missingId;
    }
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
