/*
 * Wraps the root ConstraintLayout of the activities fragment layout together with its single
 * WebView; bind finds the web view by id under the given root and fails with a
 * NullPointerException naming the id when it is absent.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class FragmentActivitiesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final WebView webView;

  public FragmentActivitiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView webView) {
    this.root = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentActivitiesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wv_activities;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only after the web view is found, so a root that is not a
      // ConstraintLayout gives ClassCastException here rather than the missing-view message.
      return new FragmentActivitiesBinding((ConstraintLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
