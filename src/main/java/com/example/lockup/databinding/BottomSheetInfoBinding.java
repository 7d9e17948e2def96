/*
 * Binds a RoundLayout root to five typed child fields: a button, an image, a LinearLayout and two
 * text views. bind looks each one up by id in a fixed order and constructs the instance only after
 * all five are found. At the first missing id, it throws a NullPointerException naming that id.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.RoundLayout;

public final class BottomSheetInfoBinding implements ViewBinding {
    /**
     * Typed as RoundLayout; bind casts the root to it only in the final constructor call.
     */
    public final RoundLayout rootView;

    public final Button btStateSucces;

    public final ImageView ivState;

    public final LinearLayout llState;

    public final TextView tvMsg;

    public final TextView tvSucces;

    /**
     * Assigns the arguments unchecked, so only instances from bind are sure to hold no nulls.
     */
    public BottomSheetInfoBinding(RoundLayout rootView, Button btStateSucces,
            ImageView ivState, LinearLayout llState, TextView tvMsg,
            TextView tvSucces) {
        this.rootView = rootView;
        this.btStateSucces = btStateSucces;
        this.ivState = ivState;
        this.llState = llState;
        this.tvMsg = tvMsg;
        this.tvSucces = tvSucces;
    }

    /**
     * Returns the root under its RoundLayout type.
     */
    @Override
    public RoundLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the inflated root of this layout, since every child is searched for beneath
     * it.
     */
    public static BottomSheetInfoBinding bind(View rootView) {
        // Set before each lookup, so it still holds the absent id when a lookup returns null.
        int id;
        // Any null lookup breaks out to the exception; for example, with ll_state absent, control
        // leaves after the third lookup and id is R.id.ll_state.
        missingId: {
            id = R.id.bt_state_succes;
            Button btStateSucces = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btStateSucces == null) {
                break missingId;
            }

            id = R.id.iv_state;
            ImageView ivState = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivState == null) {
                break missingId;
            }

            id = R.id.ll_state;
            LinearLayout llState = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llState == null) {
                break missingId;
            }

            id = R.id.tv_msg;
            TextView tvMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.tv_succes;
            TextView tvSucces = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSucces == null) {
                break missingId;
            }

            // Reached only when all five children were found; a root that is not a RoundLayout
            // fails this cast with ClassCastException.
            return new BottomSheetInfoBinding((RoundLayout) rootView, btStateSucces, ivState,
                    llState, tvMsg, tvSucces);
        }
        // Resolves the failing id to its resource name so the message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
