/*
 * Binds the first check-in screen, rooted in a ConstraintLayout, with a guideline, a continue
 * button and two TextViews. bind casts the root, looks up the four children in order and throws a
 * NullPointerException naming the first one not found. Otherwise it builds the binding from them.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class CheckinFirstLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind stores the cast root in both fields.
   */
  @NonNull
  public final ConstraintLayout clFirstLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Button llContinue;

  @NonNull
  public final TextView tvFirstInfo;

  @NonNull
  public final TextView tvTitle;

  public CheckinFirstLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFirstLayout, @NonNull Guideline guideline,
      @NonNull Button llContinue, @NonNull TextView tvFirstInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clFirstLayout = clFirstLayout;
    this.guideline = guideline;
    this.llContinue = llContinue;
    this.tvFirstInfo = tvFirstInfo;
    this.tvTitle = tvTitle;
  }

  @NonNull

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
  public static CheckinFirstLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root of another type fails with
      // ClassCastException even when every child exists.
      ConstraintLayout cl_first_layout = (ConstraintLayout) rootView;

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ll_continue;
      Button llContinue = (Button) ViewBindings.findChildViewById(rootView, id);
      if (llContinue == null) {
        break missingId;
      }

      id = R.id.tv_first_info;
      TextView tvFirstInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFirstInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CheckinFirstLayoutBinding((ConstraintLayout) rootView, cl_first_layout, guideline,
          llContinue, tvFirstInfo, tvTitle);
    }
    // If guideline is found but ll_continue is not, id is still R.id.ll_continue here and the
    // message carries that resource's name. A missing tv_title is reported only when the three
    // earlier lookups succeeded.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
