/*
 * Binds a tutorial layout: a ConstraintLayout root with a guideline, a LinearLayout for dots, a
 * TabLayout, a ViewPagerCustom pager and two TextViews. bind resolves the children in a fixed
 * order and passes them to the constructor, which stores them as public final fields. rootView and
 * rootLayout refer to the same root object. The first absent child stops binding with a
 * NullPointerException naming its ID.
 */
package com.example.lockup.databinding;

import android.content.res.Resources;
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

public final class ActivityTutorialBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Looked up by ID guideline15, so the field name does not match the resource ID.
     */
    public final Guideline guideline;
    public final LinearLayout dotsLayout;
    public final ConstraintLayout rootLayout;
    public final TabLayout tabDots;
    /**
     * Typed as ViewPagerCustom, so the cast in bind requires the layout to declare that class or a
     * subclass at tutorialViewPager.
     */
    public final ViewPagerCustom tutorialViewPager;
    public final TextView nextStepsText;
    public final TextView skipWizardText;

    public ActivityTutorialBinding(ConstraintLayout constraintLayout, Guideline guideline, LinearLayout linearLayout, ConstraintLayout constraintLayout2, TabLayout tabLayout, ViewPagerCustom viewPagerCustom, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.guideline = guideline;
        this.dotsLayout = linearLayout;
        this.rootLayout = constraintLayout2;
        this.tabDots = tabLayout;
        this.tutorialViewPager = viewPagerCustom;
        this.nextStepsText = textView;
        this.skipWizardText = textView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Checks run in the order guideline15, ll_dots, tab_dots, tutorialViewPager, tv_next_steps,
     * tv_skip_wizard, and the root cast sits between ll_dots and tab_dots. So a
     * non-ConstraintLayout root with the guideline and dots present fails with ClassCastException.
     * A missing guideline15 is reported first whatever the root type.
     */
    public static ActivityTutorialBinding bind(View view) {
        int missingId;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline15);
        if (guideline != null) {
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_dots);
            if (linearLayout != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tab_dots);
                if (tabLayout != null) {
                    ViewPagerCustom viewPagerCustom = (ViewPagerCustom) ViewBindings.findChildViewById(view, R.id.tutorialViewPager);
                    if (viewPagerCustom != null) {
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_next_steps);
                        if (textView != null) {
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_skip_wizard);
                            if (textView2 != null) {
                                return new ActivityTutorialBinding(constraintLayout, guideline, linearLayout, constraintLayout, tabLayout, viewPagerCustom, textView, textView2);
                            }
                            missingId = R.id.tv_skip_wizard;
                        } else {
                            missingId = R.id.tv_next_steps;
                        }
                    } else {
                        missingId = R.id.tutorialViewPager;
                    }
                } else {
                    missingId = R.id.tab_dots;
                }
            } else {
                missingId = R.id.ll_dots;
            }
        } else {
            missingId = R.id.guideline15;
        }
        // Only one ID reaches the message. If tab_dots and tv_skip_wizard are both missing, the
        // text names tab_dots.
        Resources resources = view.getResources();
        throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(missingId)));
    }
}
