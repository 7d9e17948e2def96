/*
 * Wraps a LinearLayout root that has no required children. bind only checks for null and casts,
 * storing the same view as both rootView and rootLayout.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityMainBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout rootLayout;

    public ActivityMainBinding(LinearLayout linearLayout, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.rootLayout = linearLayout2;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding bind(View view) {
        if (view != null) {
            LinearLayout linearLayout = (LinearLayout) view;
            return new ActivityMainBinding(linearLayout, linearLayout);
        }
        // A null view is rejected with the bare message rootView, since there is no child ID to
        // name.
        throw new NullPointerException("rootView");
    }
}
