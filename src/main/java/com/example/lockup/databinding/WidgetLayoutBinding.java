/*
 * Wraps a LinearLayout root that holds a button and a text view, found under abrirW and edificioW.
 * bind checks those two ids in order and throws a NullPointerException naming the first one that
 * is missing. Only after both are found is the root cast to LinearLayout and stored twice, as
 * rootView and containerLayout.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class WidgetLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button openButton;

  @NonNull
  public final TextView buildingText;

  /**
   * Same object as rootView, from the cast in bind.
   */
  @NonNull
  public final LinearLayout containerLayout;

  public WidgetLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button openButton,
      @NonNull TextView buildingText, @NonNull LinearLayout containerLayout) {
    this.rootView = rootView;
    this.openButton = openButton;
    this.buildingText = buildingText;
    this.containerLayout = containerLayout;
  }

  @NonNull

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
  public static WidgetLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.abrirW;
      Button openButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.edificioW;
      TextView buildingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buildingText == null) {
        break missingId;
      }

      // This cast comes after both lookups, so a root that is not a LinearLayout fails with
      // ClassCastException only when both children exist.
      LinearLayout containerLayout = (LinearLayout) rootView;

      return new WidgetLayoutBinding((LinearLayout) rootView, openButton, buildingText,
          containerLayout);
    }
    // id here is abrirW or edificioW, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
