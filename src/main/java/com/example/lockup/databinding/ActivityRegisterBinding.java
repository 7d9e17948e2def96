/*
 * Wraps a FrameLayout root with no required children. bind checks for null, casts, and stores the
 * same object as both rootView and rootLayout.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityRegisterBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout rootLayout;

    public ActivityRegisterBinding(FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.rootLayout = frameLayout2;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityRegisterBinding bind(View view) {
        if (view != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            return new ActivityRegisterBinding(frameLayout, frameLayout);
        }
        // With no child lookups, null input is the only case reported this way, with the message
        // rootView.
        throw new NullPointerException("rootView");
    }
}
