/*
 * Binds a layout with a continue button, a close image, a LottieAnimationView, a separator image
 * and two TextViews under a ConstraintLayout root. bind casts the root as soon as the button is
 * found, then looks up the rest and builds the instance only when all are present. The root is
 * stored as both rootView and rootLayout. A missing child produces a NullPointerException naming
 * its ID.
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

public final class AnimationCheckInDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Button continueButton;
    public final ConstraintLayout rootLayout;
    public final ImageView closeImage;
    /**
     * The Lottie animation widget found at lav_animation. The binding only holds the reference and
     * neither starts nor configures it.
     */
    public final LottieAnimationView animationView;
    /**
     * Cast to ImageView from the child with ID separator, so the layout must declare an ImageView
     * or subclass there.
     */
    public final ImageView separatorImage;
    public final TextView stepOneText;
    public final TextView titleText;

    public AnimationCheckInDialogBinding(ConstraintLayout constraintLayout, Button button, ConstraintLayout constraintLayout2, ImageView imageView, LottieAnimationView lottieAnimationView, ImageView imageView2, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.continueButton = button;
        this.rootLayout = constraintLayout2;
        this.closeImage = imageView;
        this.animationView = lottieAnimationView;
        this.separatorImage = imageView2;
        this.stepOneText = textView;
        this.titleText = textView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order btn_continue, iv_close, lav_animation, separator, tv_step_1,
     * tv_title, and the first null stops any further lookups. If btn_continue is absent, the root
     * is never cast, so a wrong root type goes unnoticed and the missing-button message is thrown
     * instead.
     */
    public static AnimationCheckInDialogBinding bind(View view) {
        int missingId;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_continue);
        if (button != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_close);
            if (imageView != null) {
                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lav_animation);
                if (lottieAnimationView != null) {
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.separator);
                    if (imageView2 != null) {
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_step_1);
                        if (textView != null) {
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                            if (textView2 != null) {
                                return new AnimationCheckInDialogBinding(constraintLayout, button, constraintLayout, imageView, lottieAnimationView, imageView2, textView, textView2);
                            }
                            missingId = R.id.tv_title;
                        } else {
                            missingId = R.id.tv_step_1;
                        }
                    } else {
                        missingId = R.id.separator;
                    }
                } else {
                    missingId = R.id.lav_animation;
                }
            } else {
                missingId = R.id.iv_close;
            }
        } else {
            missingId = R.id.btn_continue;
        }
        // getResourceName needs an ID that exists in the resources. missingId is always one of the
        // R.id values above, so the message names the absent view.
        Resources resources = view.getResources();
        throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(missingId)));
    }
}
