/*
 * Wraps a layout made of a single FrameLayout, exposed both as the root and as containerFragment.
 * bind performs no ID lookups, only a null check and a cast.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class CointainerFragmentBinding implements ViewBinding {
    public final FrameLayout containerFragment;
    public final FrameLayout rootView;

    public CointainerFragmentBinding(FrameLayout rootView,
            FrameLayout containerFragment) {
        this.rootView = rootView;
        this.containerFragment = containerFragment;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CointainerFragmentBinding bind(View rootView) {
        // With no child lookups, a null root is the only missing-input case bind reports.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        final var rootLayout = (FrameLayout) rootView;
        // The same FrameLayout fills both parameters, so containerFragment and rootView are one
        // object.
        return new CointainerFragmentBinding(rootLayout,
            rootLayout);
    }
}
