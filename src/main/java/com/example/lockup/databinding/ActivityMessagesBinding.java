/*
 * Wraps a LinearLayout root with no required children. bind rejects null, casts the view, and
 * stores that one object in both rootView and rootLayout.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityMessagesBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout rootLayout;

    public ActivityMessagesBinding(LinearLayout linearLayout, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.rootLayout = linearLayout2;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMessagesBinding bind(View view) {
        if (view != null) {
            LinearLayout linearLayout = (LinearLayout) view;
            return new ActivityMessagesBinding(linearLayout, linearLayout);
        }
        // Null input gives the message rootView; a non-LinearLayout root instead fails at the cast
        // above.
        throw new NullPointerException("rootView");
    }
}
