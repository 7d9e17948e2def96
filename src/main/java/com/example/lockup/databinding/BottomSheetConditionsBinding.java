/*
 * Binds a layout rooted in a RoundLayout to six typed child fields: a button, a checkbox, two
 * images and two text views. bind finds each child by id in order and builds the instance only
 * when all six are found. A missing id stops the search and raises a NullPointerException naming
 * it.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.RoundLayout;

public final class BottomSheetConditionsBinding implements ViewBinding {
    /**
     * Typed as RoundLayout, so bind accepts only a root of that class; the check happens at the
     * cast in its final constructor call.
     */
    public final RoundLayout rootView;

    public final Button btOk;

    public final CheckBox checkBox;

    public final ImageView ivClose;

    public final ImageView ivHeader;

    public final TextView tvMsg;

    public final TextView tvTitle;

    /**
     * Stores each argument unchecked; the non-null guarantee comes only from bind.
     */
    public BottomSheetConditionsBinding(RoundLayout rootView, Button btOk,
            CheckBox checkBox, ImageView ivClose, ImageView ivHeader,
            TextView tvMsg, TextView tvTitle) {
        this.rootView = rootView;
        this.btOk = btOk;
        this.checkBox = checkBox;
        this.ivClose = ivClose;
        this.ivHeader = ivHeader;
        this.tvMsg = tvMsg;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the root under its RoundLayout type.
     */
    @Override
    public RoundLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the inflated root of this layout, because the lookups search beneath it.
     */
    public static BottomSheetConditionsBinding bind(View rootView) {
        // Always assigned before its lookup, so it names the child that was not found when the
        // block is left.
        int id;
        // A null lookup breaks out here; for example, with no iv_close present, control leaves
        // after the third lookup and id holds R.id.iv_close.
        missingId: {
            id = R.id.bt_ok;
            Button btOk = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btOk == null) {
                break missingId;
            }

            id = R.id.checkBox;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_header;
            ImageView ivHeader = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.tv_msg;
            TextView tvMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only here, after all six lookups, so a root that is not a
            // RoundLayout throws ClassCastException rather than the missing-view exception.
            return new BottomSheetConditionsBinding((RoundLayout) rootView, btOk, checkBox, ivClose, ivHeader, tvMsg, tvTitle);
        }
        // Converts the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
