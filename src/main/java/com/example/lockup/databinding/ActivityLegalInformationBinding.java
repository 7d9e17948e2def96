/*
 * Binds a screen whose ConstraintLayout root holds an app bar and ten TextViews for app version,
 * legal data, legal notice and soVersion text. bind resolves the appbar child and hands it to
 * ToolbarNewBinding.bind, so the nested toolbar binding is built from that subtree. It then
 * resolves each TextView in a fixed order. The constructor only stores what bind found, and
 * rootView and rootLayout end up as the same ConstraintLayout. Any absent ID stops construction
 * with a NullPointerException naming that resource.
 */
package com.example.lockup.databinding;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class ActivityLegalInformationBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Comes from ToolbarNewBinding.bind applied to the child with ID appbar, so the field name and
     * the looked-up ID differ.
     */
    public final ToolbarNewBinding toolbar;
    public final ConstraintLayout rootLayout;
    public final TextView appVersionText;
    public final TextView appVersionTitleText;
    public final TextView legalDataLinkText;
    public final TextView legalDataMsgText;
    public final TextView legalDataTitleText;
    public final TextView legalNoticeLinkText;
    public final TextView legalNoticeMsgText;
    public final TextView legalNoticeTitleText;
    public final TextView soVersionText;
    public final TextView soVersionTitleText;

    /**
     * Arguments follow the lookup order in bind. The ten TextViews arrive as app version, its
     * title, legal data link, message and title, legal notice link, message and title, then
     * soVersion and its title. Swapping two of them would still compile but bind the wrong
     * widgets.
     */
    public ActivityLegalInformationBinding(ConstraintLayout constraintLayout, ToolbarNewBinding toolbarNewBinding, ConstraintLayout constraintLayout2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10) {
        this.rootView = constraintLayout;
        this.toolbar = toolbarNewBinding;
        this.rootLayout = constraintLayout2;
        this.appVersionText = textView;
        this.appVersionTitleText = textView2;
        this.legalDataLinkText = textView3;
        this.legalDataMsgText = textView4;
        this.legalDataTitleText = textView5;
        this.legalNoticeLinkText = textView6;
        this.legalNoticeMsgText = textView7;
        this.legalNoticeTitleText = textView8;
        this.soVersionText = textView9;
        this.soVersionTitleText = textView10;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Walks the children as a chain of nested null checks, appbar first, then tvAppVersion through
     * tvSOVersionTitle. Each level either goes deeper or records its own ID in missingId, so
     * exactly one ID is reported: the first one absent in that order. For example, a layout
     * lacking both tvLegalDataMsg and tvSOVersion reports tvLegalDataMsg.
     */
    public static ActivityLegalInformationBinding bind(View view) {
        int missingId;
        View appbarView = ViewBindings.findChildViewById(view, R.id.appbar);
        if (appbarView != null) {
            // Runs before any TextView lookup, so any exception from ToolbarNewBinding.bind takes
            // precedence over a report of a missing TextView.
            ToolbarNewBinding toolbarNewBinding = ToolbarNewBinding.bind(appbarView);
            // The root is cast only after appbar is found. A root of another type then fails here
            // with ClassCastException rather than with the missing-view message.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvAppVersion);
            if (textView != null) {
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvAppVersionTitle);
                if (textView2 != null) {
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tvLegalDataLink);
                    if (textView3 != null) {
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tvLegalDataMsg);
                        if (textView4 != null) {
                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tvLegalDataTitle);
                            if (textView5 != null) {
                                TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.tvLegalNoticeLink);
                                if (textView6 != null) {
                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.tvLegalNoticeMsg);
                                    if (textView7 != null) {
                                        TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.tvLegalNoticeTitle);
                                        if (textView8 != null) {
                                            TextView textView9 = (TextView) ViewBindings.findChildViewById(view, R.id.tvSOVersion);
                                            if (textView9 != null) {
                                                TextView textView10 = (TextView) ViewBindings.findChildViewById(view, R.id.tvSOVersionTitle);
                                                if (textView10 != null) {
                                                    // The cast root is passed twice, filling both
                                                    // rootView and rootLayout.
                                                    return new ActivityLegalInformationBinding(constraintLayout, toolbarNewBinding, constraintLayout, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10);
                                                }
                                                missingId = R.id.tvSOVersionTitle;
                                            } else {
                                                missingId = R.id.tvSOVersion;
                                            }
                                        } else {
                                            missingId = R.id.tvLegalNoticeTitle;
                                        }
                                    } else {
                                        missingId = R.id.tvLegalNoticeMsg;
                                    }
                                } else {
                                    missingId = R.id.tvLegalNoticeLink;
                                }
                            } else {
                                missingId = R.id.tvLegalDataTitle;
                            }
                        } else {
                            missingId = R.id.tvLegalDataMsg;
                        }
                    } else {
                        missingId = R.id.tvLegalDataLink;
                    }
                } else {
                    missingId = R.id.tvAppVersionTitle;
                }
            } else {
                missingId = R.id.tvAppVersion;
            }
        } else {
            missingId = R.id.appbar;
        }
        // Reached only when some lookup returned null. getResourceName turns the int ID into a
        // package:id/name string for the message.
        Resources resources = view.getResources();
        throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(missingId)));
    }
}
