/*
 * Holds the views of a help list item with a ConstraintLayout root: a FrameLayout, two arrow
 * images, a help icon, a title RelativeLayout and a title text. bind looks up the six children by
 * id in field order and passes them with the cast root to the constructor. If a child is missing,
 * bind throws a NullPointerException carrying that child's resource name instead of returning a
 * partial holder.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class HelpItemLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout flHelp;

  /**
   * ivArrow and ivArrow2 come from distinct ids, iv_arrow and iv_arrow_2, and bind requires both.
   */
  public final ImageView ivArrow;

  public final ImageView ivArrow2;

  public final ImageView ivHelpIcon;

  public final RelativeLayout rlTitle;

  public final TextView tvTitle;

  public HelpItemLayoutBinding(ConstraintLayout rootView, FrameLayout flHelp,
      ImageView ivArrow, ImageView ivArrow2, ImageView ivHelpIcon,
      RelativeLayout rlTitle, TextView tvTitle) {
    this.rootView = rootView;
    this.flHelp = flHelp;
    this.ivArrow = ivArrow;
    this.ivArrow2 = ivArrow2;
    this.ivHelpIcon = ivHelpIcon;
    this.rlTitle = rlTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A non-null return means every field is non-null, so callers need no further checks. The root
   * cast is the last step, after all six lookups, so a wrong root type is reported as
   * ClassCastException rather than as a missing id.
   */
  public static HelpItemLayoutBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.fl_help;
      FrameLayout flHelp = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flHelp == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow_2;
      ImageView ivArrow2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow2 == null) {
        break missingId;
      }

      id = R.id.iv_help_icon;
      ImageView ivHelpIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHelpIcon == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HelpItemLayoutBinding((ConstraintLayout) rootView, flHelp, ivArrow, ivArrow2,
          ivHelpIcon, rlTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
