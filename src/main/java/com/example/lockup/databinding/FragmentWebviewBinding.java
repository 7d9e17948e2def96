/*
 * Binds a layout made of a LinearLayout root and one WebView child. bind finds the WebView by id
 * and wraps both in this holder; if the WebView is absent, it throws a NullPointerException naming
 * the id.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class FragmentWebviewBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final WebView webView;

  public FragmentWebviewBinding(LinearLayout rootView, WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentWebviewBinding bind(View rootView) {
    int id;
    // Single-lookup form of the labelled block: the break skips the return and falls through to
    // the error path below, with id still set to R.id.webView.
    missingId: {
      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentWebviewBinding((LinearLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
