/*
 * Binds a simple help text item: a LinearLayout root, also exposed as llRoot, containing a steps
 * LinearLayout and a help TextView. bind looks up ll_help_steps and then tv_help, and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class HelpItemSimpleTextBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Same object as rootView.
   */
  public final LinearLayout llRoot;

  public final LinearLayout llHelpSteps;

  public final TextView tvHelp;

  public HelpItemSimpleTextBinding(LinearLayout rootView, LinearLayout llRoot,
      LinearLayout llHelpSteps, TextView tvHelp) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.llHelpSteps = llHelpSteps;
    this.tvHelp = tvHelp;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HelpItemSimpleTextBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root doubles as llRoot and is cast before any lookup, so a root of another type fails
      // with ClassCastException before any missing-id check runs.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_help_steps;
      LinearLayout llHelpSteps = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHelpSteps == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      return new HelpItemSimpleTextBinding((LinearLayout) rootView, llRoot, llHelpSteps, tvHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
