package com.example.lockup.databinding;

import android.view.View;
import android.widget.FrameLayout;

import b1.a_2;

public final class ActivityRegisterBinding implements a_2 {
    public final FrameLayout rootView;
    public final FrameLayout rootLayout;

    public ActivityRegisterBinding(FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.rootLayout = frameLayout2;
    }

    /**
     * A null root throws NullPointerException("rootView"). Otherwise the single FrameLayout fills
     * both rootView and rootLayout.
     */
    public static ActivityRegisterBinding bind(View view) {
        if (view != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            return new ActivityRegisterBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }
}
