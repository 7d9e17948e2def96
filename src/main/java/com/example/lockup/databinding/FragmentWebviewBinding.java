package com.example.lockup.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import b1.a_2;
import b1.b_2;

import com.staymyway.app.R;

public final class FragmentWebviewBinding implements a_2 {
  public final LinearLayout rootView;

  public final WebView webView;

  public FragmentWebviewBinding(LinearLayout rootView, WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  /**
   * Only the webView child is required. The root must be a LinearLayout, or the cast at
   * construction throws ClassCastException.
   */
  public static FragmentWebviewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.webView;
      WebView webView = (WebView) b_2.a(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentWebviewBinding((LinearLayout) rootView, webView);
    }
    // Reached only when the webView lookup returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
