package com.example.lockup.databinding;

import android.view.View;
import android.widget.TextView;

import viewbinding.RfInterface;

public final class FragmentQuickBinding implements RfInterface {
    public final TextView rootView;

    public FragmentQuickBinding(TextView rootView) {
        this.rootView = rootView;
    }

    /**
     * The layout is a single TextView with no children, so only the root is checked and cast.
     */
    public static FragmentQuickBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentQuickBinding((TextView) rootView);
    }
}
