/*
 * Binds a layout with an open button, a close image, a LottieAnimationView and six TextViews for
 * an intercom code, an intercom icon, and two steps with their info texts. bind checks each child
 * in turn and, once all nine are found, casts the root inline while calling the constructor. There
 * is no rootLayout field, so only rootView refers to the root. Any missing child ends binding with
 * a NullPointerException naming the first absent ID.
 */
package com.example.lockup.databinding;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.staymyway.app.R;

public final class AnimationIntercomOpenDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Button openButton;
    public final ImageView closeImage;
    public final LottieAnimationView animationView;
    public final TextView intercomCodeText;
    /**
     * Held as a TextView even though the ID says icon, so the layout must declare a TextView or
     * subclass at tv_intercom_icon.
     */
    public final TextView intercomIconText;
    /**
     * The four step fields map to tv_step_1, tv_step_1_info, tv_step_2 and tv_step_2_info, in that
     * constructor order.
     */
    public final TextView stepOneText;
    public final TextView stepOneInfoText;
    public final TextView stepTwoText;
    public final TextView stepTwoInfoText;

    public AnimationIntercomOpenDialogBinding(ConstraintLayout constraintLayout, Button button, ImageView imageView, LottieAnimationView lottieAnimationView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        this.rootView = constraintLayout;
        this.openButton = button;
        this.closeImage = imageView;
        this.animationView = lottieAnimationView;
        this.intercomCodeText = textView;
        this.intercomIconText = textView2;
        this.stepOneText = textView3;
        this.stepOneInfoText = textView4;
        this.stepTwoText = textView5;
        this.stepTwoInfoText = textView6;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The order is btn_open, iv_close, lav_animation, tv_intercom_code, tv_intercom_icon,
     * tv_step_1, tv_step_1_info, tv_step_2, tv_step_2_info. The root cast happens only on the
     * success path, so a root of the wrong type surfaces as ClassCastException only when every
     * child exists; otherwise the missing-view message wins.
     */
    public static AnimationIntercomOpenDialogBinding bind(View view) {
        int missingId;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_open);
        if (button != null) {
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_close);
            if (imageView != null) {
                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lav_animation);
                if (lottieAnimationView != null) {
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_intercom_code);
                    if (textView != null) {
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_intercom_icon);
                        if (textView2 != null) {
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_step_1);
                            if (textView3 != null) {
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_step_1_info);
                                if (textView4 != null) {
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_step_2);
                                    if (textView5 != null) {
                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_step_2_info);
                                        if (textView6 != null) {
                                            // The cast here types rootView as ConstraintLayout. If
                                            // the root is another kind of view, this line throws
                                            // after all lookups have passed.
                                            return new AnimationIntercomOpenDialogBinding((ConstraintLayout) view, button, imageView, lottieAnimationView, textView, textView2, textView3, textView4, textView5, textView6);
                                        }
                                        missingId = R.id.tv_step_2_info;
                                    } else {
                                        missingId = R.id.tv_step_2;
                                    }
                                } else {
                                    missingId = R.id.tv_step_1_info;
                                }
                            } else {
                                missingId = R.id.tv_step_1;
                            }
                        } else {
                            missingId = R.id.tv_intercom_icon;
                        }
                    } else {
                        missingId = R.id.tv_intercom_code;
                    }
                } else {
                    missingId = R.id.lav_animation;
                }
            } else {
                missingId = R.id.iv_close;
            }
        } else {
            missingId = R.id.btn_open;
        }
        // Example: with tv_step_2 absent, the descent stops at the eighth check, missingId becomes
        // tv_step_2, and the message names it.
        Resources resources = view.getResources();
        throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(missingId)));
    }
}
