package com.example.lockup.databinding;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import b1.a_2;
import b1.b_2;

import com.staymyway.app.R;

public final class ActivityPreferencesBinding implements a_2 {
    public final LinearLayout rootView;
    public final FrameLayout settingsContainer;
    public final LinearLayout rootLayout;

    public ActivityPreferencesBinding(LinearLayout linearLayout, FrameLayout frameLayout, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.settingsContainer = frameLayout;
        this.rootLayout = linearLayout2;
    }

    /**
     * Requires fl_settings under the root, stored as settingsContainer. The root cast runs only
     * after that lookup succeeds, so a missing fl_settings is reported even when the root type is
     * also wrong.
     */
    public static ActivityPreferencesBinding bind(View view) {
        FrameLayout frameLayout = (FrameLayout) b_2.a(view, R.id.fl_settings);
        if (frameLayout != null) {
            LinearLayout linearLayout = (LinearLayout) view;
            return new ActivityPreferencesBinding(linearLayout, frameLayout, linearLayout);
        }
        Resources resources = view.getResources();
        throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(R.id.fl_settings)));
    }
}
