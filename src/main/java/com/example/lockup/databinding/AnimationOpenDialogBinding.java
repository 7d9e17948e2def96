/*
 * Binds a ConstraintLayout root holding a close image and a LottieAnimationView. bind requires
 * both children, checking iv_close first, and only then casts the root and stores it as rootView.
 */
package com.example.lockup.databinding;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.staymyway.app.R;

public final class AnimationOpenDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView closeImage;
    public final LottieAnimationView animationView;

    public AnimationOpenDialogBinding(ConstraintLayout constraintLayout, ImageView imageView, LottieAnimationView lottieAnimationView) {
        this.rootView = constraintLayout;
        this.closeImage = imageView;
        this.animationView = lottieAnimationView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * If both children are missing, only iv_close is reported. If iv_close exists but
     * lav_animation does not, the message names lav_animation. The root type is checked only after
     * both lookups succeed, so a wrong root with missing children still gets the missing-view
     * message.
     */
    public static AnimationOpenDialogBinding bind(View view) {
        int missingId;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_close);
        if (imageView != null) {
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lav_animation);
            if (lottieAnimationView != null) {
                return new AnimationOpenDialogBinding((ConstraintLayout) view, imageView, lottieAnimationView);
            }
            missingId = R.id.lav_animation;
        } else {
            missingId = R.id.iv_close;
        }
        Resources resources = view.getResources();
        throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(missingId)));
    }
}
