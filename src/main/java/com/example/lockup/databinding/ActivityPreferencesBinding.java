/*
 * Binds a LinearLayout root that must contain a FrameLayout with ID fl_settings, exposed as
 * settingsContainer. bind looks that child up first and only then casts the root, storing it as
 * both rootView and rootLayout.
 */
package com.example.lockup.databinding;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class ActivityPreferencesBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout settingsContainer;
    public final LinearLayout rootLayout;

    public ActivityPreferencesBinding(LinearLayout linearLayout, FrameLayout frameLayout, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.settingsContainer = frameLayout;
        this.rootLayout = linearLayout2;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPreferencesBinding bind(View view) {
        // The field is named settingsContainer but the lookup uses fl_settings. A missing child
        // throws NullPointerException naming fl_settings, and a root that is not a LinearLayout
        // throws ClassCastException on the next line.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fl_settings);
        if (frameLayout != null) {
            LinearLayout linearLayout = (LinearLayout) view;
            return new ActivityPreferencesBinding(linearLayout, frameLayout, linearLayout);
        }
        Resources resources = view.getResources();
        throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(R.id.fl_settings)));
    }
}
