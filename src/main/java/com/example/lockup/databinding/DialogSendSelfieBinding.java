/*
 * Binds a dialog with a RoundLayout root to eight children: an ImageView, a LottieAnimationView,
 * two LinearLayouts and four TextViews. bind looks up each one by id in name order, casts the root
 * last and hands all of them to the constructor, which only stores the references. The first
 * missing id ends the chain with a NullPointerException that names it.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.RoundLayout;

public final class DialogSendSelfieBinding implements ViewBinding {
    public final RoundLayout root;
    public final ImageView ivState;
    public final LottieAnimationView lavLoading;
    public final LinearLayout llCargando;
    public final LinearLayout llState;
    public final TextView tvCargando;
    public final TextView tvCargandoMsg;
    /**
     * Mapped from the id tv_msg_sate, spelled as in the layout; bind looks it up under that exact
     * id.
     */
    public final TextView tvMsgSate;
    public final TextView tvTitleState;

    /**
     * Stores the root and the eight children as given, with no checks. The argument order is
     * positional and must match the call in bind, where four TextViews in a row could be swapped
     * without a compile error.
     */
    public DialogSendSelfieBinding(RoundLayout root, ImageView ivState, LottieAnimationView lavLoading, LinearLayout llCargando, LinearLayout llState, TextView tvCargando, TextView tvCargandoMsg, TextView tvMsgSate, TextView tvTitleState) {
        this.root = root;
        this.ivState = ivState;
        this.lavLoading = lavLoading;
        this.llCargando = llCargando;
        this.llState = llState;
        this.tvCargando = tvCargando;
        this.tvCargandoMsg = tvCargandoMsg;
        this.tvMsgSate = tvMsgSate;
        this.tvTitleState = tvTitleState;
    }

    // Looks up every required child view; throws naming the first missing one.

    @Override
    public RoundLayout getRoot() {
        return root;
    }
    public static DialogSendSelfieBinding bind(View view) {
        // DialogListDevicesBinding also binds iv_state, lav_loading, ll_cargando, ll_state,
        // tv_cargando and tv_cargando_msg. Each binding searches only inside the view passed to
        // its own bind, so the shared ids do not clash.
        int i2 = R.id.iv_state;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_state);
        if (imageView != null) {
            i2 = R.id.lav_loading;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lav_loading);
            if (lottieAnimationView != null) {
                i2 = R.id.ll_cargando;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_cargando);
                if (linearLayout != null) {
                    i2 = R.id.ll_state;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_state);
                    if (linearLayout2 != null) {
                        i2 = R.id.tv_cargando;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_cargando);
                        if (textView != null) {
                            i2 = R.id.tv_cargando_msg;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_cargando_msg);
                            if (textView2 != null) {
                                i2 = R.id.tv_msg_sate;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_msg_sate);
                                if (textView3 != null) {
                                    i2 = R.id.tv_title_state;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title_state);
                                    if (textView4 != null) {
                                        // The root cast comes after all eight lookups, so a root
                                        // that is not a RoundLayout throws ClassCastException only
                                        // once every child has been found.
                                        return new DialogSendSelfieBinding((RoundLayout) view, imageView, lottieAnimationView, linearLayout, linearLayout2, textView, textView2, textView3, textView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if only tv_title_state is missing, i2 was last set to R.id.tv_title_state
        // and the message ends with ":id/tv_title_state".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }
}
