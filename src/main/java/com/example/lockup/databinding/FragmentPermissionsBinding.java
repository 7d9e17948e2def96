/*
 * Binds a ConstraintLayout-rooted layout holding a guideline, a LinearLayout, a TabLayout, a
 * ViewPagerCustom and two TextViews. bind resolves the six children in declaration order and stops
 * at the first one not found, throwing with its resource name. On success the constructor just
 * stores the references, and getRoot returns the root for attaching to a parent.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.staymyway.app.R;

import es.dorbelor.app.GUI.viewPager.ViewPagerCustom;

public final class FragmentPermissionsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Guideline guideline15;
    public final LinearLayout llDots;
    /**
     * Set by bind to the same object as rootView; the root layout has no separate child lookup.
     */
    public final ConstraintLayout rootLayout;
    public final TabLayout tabDots;
    public final ViewPagerCustom tutorialViewPager;
    public final TextView tvNextSteps;
    public final TextView tvSkipWizard;

    public FragmentPermissionsBinding(ConstraintLayout rootView, Guideline guideline15, LinearLayout llDots, ConstraintLayout rootLayout,
                                       TabLayout tabDots, ViewPagerCustom tutorialViewPager, TextView tvNextSteps, TextView tvSkipWizard) {
        this.rootView = rootView;
        this.guideline15 = guideline15;
        this.llDots = llDots;
        this.rootLayout = rootLayout;
        this.tabDots = tabDots;
        this.tutorialViewPager = tutorialViewPager;
        this.tvNextSteps = tvNextSteps;
        this.tvSkipWizard = tvSkipWizard;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root is cast to ConstraintLayout only after guideline15 and llDots are found, so if
     * either is missing, the missing-view exception comes before any cast is tried. Each id
     * assignment precedes its lookup, so the throw reports exactly the view that came back null.
     * For example, a layout lacking tv_skip_wizard fails after five successful lookups, with that
     * id in the message.
     */
    public static FragmentPermissionsBinding bind(View rootView) {
        int id = R.id.guideline15;
        Guideline guideline15 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline15);
        if (guideline15 != null) {
            id = R.id.ll_dots;
            LinearLayout llDots = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_dots);
            if (llDots != null) {
                ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                id = R.id.tab_dots;
                TabLayout tabDots = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tab_dots);
                if (tabDots != null) {
                    id = R.id.tutorialViewPager;
                    ViewPagerCustom tutorialViewPager = (ViewPagerCustom) ViewBindings.findChildViewById(rootView, R.id.tutorialViewPager);
                    if (tutorialViewPager != null) {
                        id = R.id.tv_next_steps;
                        TextView tvNextSteps = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_next_steps);
                        if (tvNextSteps != null) {
                            id = R.id.tv_skip_wizard;
                            TextView tvSkipWizard = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_skip_wizard);
                            if (tvSkipWizard != null) {
                                return new FragmentPermissionsBinding(rootLayout, guideline15, llDots, rootLayout, tabDots, tutorialViewPager, tvNextSteps, tvSkipWizard);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
