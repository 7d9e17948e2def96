/*
 * Binds a layout that is a single TextView, so bind needs no child lookups and only checks for
 * null before casting the root.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FragmentQuickBinding implements ViewBinding {
    public final TextView rootView;

    public FragmentQuickBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static FragmentQuickBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentQuickBinding((TextView) rootView);
    }
}
