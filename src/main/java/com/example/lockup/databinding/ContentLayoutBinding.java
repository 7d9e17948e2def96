/*
 * Binds a LinearLayout root to a NonSwipeableViewPager named pager and a PagerSlidingTabStrip
 * named tabs, with activityContentLayout standing for the root itself. bind casts the root first
 * and then looks up pager followed by tabs. If either is absent, it throws a NullPointerException
 * with the resource name of the first one missing.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.astuetz.PagerSlidingTabStrip;
import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.NonSwipeableViewPager;

public final class ContentLayoutBinding implements ViewBinding {
    /**
     * Always the same object as rootView, since bind passes the cast root for both parameters.
     */
    public final LinearLayout activityContentLayout;
    public final NonSwipeableViewPager pager;
    public final LinearLayout rootView;
    public final PagerSlidingTabStrip tabs;

    public ContentLayoutBinding(LinearLayout rootView,
            LinearLayout activityContentLayout,
            NonSwipeableViewPager pager, PagerSlidingTabStrip tabs) {
        this.rootView = rootView;
        this.activityContentLayout = activityContentLayout;
        this.pager = pager;
        this.tabs = tabs;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ContentLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            // Casting before the lookups means a root that is not a LinearLayout fails with
            // ClassCastException even when both children exist.
            final var rootLayout = (LinearLayout) rootView;
            id = R.id.pager;
            NonSwipeableViewPager pager = (NonSwipeableViewPager) ViewBindings.findChildViewById(rootView, id);
            if (pager != null) {
                id = R.id.tabs;
                PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) ViewBindings.findChildViewById(rootView, id);
                if (tabs != null) {
                    return new ContentLayoutBinding(rootLayout,
                        rootLayout, pager, tabs);
                }
            }
        }
        // id here is R.id.pager or R.id.tabs, whichever lookup returned null first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
