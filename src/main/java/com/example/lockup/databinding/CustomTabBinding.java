/*
 * Binds a layout rooted in a LinearLayout to an image, a title text and a tab_selected image, and
 * also exposes the root a second time as container. bind throws on the first child it cannot find.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class CustomTabBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView image;

  public final TextView pstsTabTitle;

  /**
   * bind passes the same root for both rootView and container, so the two fields refer to one
   * view.
   */
  public CustomTabBinding(LinearLayout rootView, ImageView image, TextView pstsTabTitle,
      LinearLayout container, ImageView tabSelected) {
    this.rootView = rootView;
    this.image = image;
    this.pstsTabTitle = pstsTabTitle;
    this.container = container;
    this.tabSelected = tabSelected;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CustomTabBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image != null) {
        id = R.id.psts_tab_title;
        TextView pstsTabTitle = ViewBindings.findChildViewById(rootView, id);
        if (pstsTabTitle != null) {
          // container is the root itself, so this step needs no lookup and cannot report a missing
          // view.
          LinearLayout container = (LinearLayout) rootView;

          id = R.id.tab_selected;
          ImageView tabSelected = ViewBindings.findChildViewById(rootView, id);
          if (tabSelected != null) {
            return new CustomTabBinding((LinearLayout) rootView, image, pstsTabTitle, container,
                tabSelected);
          }
        }
      }
      break missingId;
    }
    // id holds image, psts_tab_title or tab_selected, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Declared after bind but still assigned in the constructor; where a field is declared in the
   * class does not affect that assignment.
   */
  public final LinearLayout container;

  public final ImageView tabSelected;
}
