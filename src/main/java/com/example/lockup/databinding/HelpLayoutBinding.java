/*
 * Holds the views of a help screen layout whose ConstraintLayout root contains a help item
 * container, a ScrollView and an empty-state text. bind casts the root once, uses it for both
 * rootView and clRoot, and looks up the three children by id. If any of them is absent, it throws
 * a NullPointerException naming that id.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class HelpLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; bind passes one reference for both.
   */
  public final ConstraintLayout clRoot;

  public final LinearLayout llHelpItemContainer;

  public final ScrollView svHelp;

  public final TextView tvEmptyHelp;

  public HelpLayoutBinding(ConstraintLayout rootView, ConstraintLayout clRoot,
      LinearLayout llHelpItemContainer, ScrollView svHelp,
      TextView tvEmptyHelp) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.llHelpItemContainer = llHelpItemContainer;
    this.svHelp = svHelp;
    this.tvEmptyHelp = tvEmptyHelp;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static HelpLayoutBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Casting first means a root that is not a ConstraintLayout throws ClassCastException before
      // any lookup. The single cast result is reused for both constructor arguments.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.ll_help_item_container;
      LinearLayout llHelpItemContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHelpItemContainer == null) {
        break missingId;
      }

      id = R.id.sv_help;
      ScrollView svHelp = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svHelp == null) {
        break missingId;
      }

      id = R.id.tv_empty_help;
      TextView tvEmptyHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHelp == null) {
        break missingId;
      }

      return new HelpLayoutBinding(rootView2, rootView2, llHelpItemContainer, svHelp, tvEmptyHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
