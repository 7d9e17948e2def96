/*
 * Binds a LinearLayout root that holds a TabLayout and a NonSwipeableViewPager. bind looks up
 * tab_layout and then view_pager, and constructs the binding only if both exist. Otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.NonSwipeableViewPager;

public final class ContainerMyReservationBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TabLayout tabLayout;
    public final NonSwipeableViewPager viewPager;

    public ContainerMyReservationBinding(LinearLayout rootView,
            TabLayout tabLayout, NonSwipeableViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ContainerMyReservationBinding bind(View rootView) {
        // If tab_layout is absent, id still equals R.id.tab_layout when the error is built, and
        // view_pager is never looked up.
        int id;
        missingId: {
            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout != null) {
                id = R.id.view_pager;
                NonSwipeableViewPager viewPager = (NonSwipeableViewPager) ViewBindings.findChildViewById(rootView, id);
                if (viewPager != null) {
                    // The root is cast to LinearLayout only after both children are found, so a
                    // wrong root type fails here with ClassCastException.
                    return new ContainerMyReservationBinding((LinearLayout) rootView, tabLayout,
                        viewPager);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
