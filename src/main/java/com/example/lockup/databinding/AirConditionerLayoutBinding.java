/*
 * Binds a ConstraintLayout with images at btn_left_image and btn_right_image, a TextView at
 * btn_right_text, the edificio text, two guidelines, a shadow image and an apartment info text.
 * bind fetches the children one by one and stops at the first null. The constructor stores them in
 * the same order as public final fields. The root is stored twice, as rootView and rootLayout.
 * Nothing here reacts to the views; it only resolves and holds them.
 */
package com.example.lockup.databinding;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class AirConditionerLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * leftImage, rightImage and rightText come from IDs prefixed btn_, while the fields drop that
     * prefix. Look up the layout by the ID, not the field name.
     */
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final TextView rightText;
    public final ConstraintLayout rootLayout;
    public final TextView edificioText;
    /**
     * firstGuideline and secondGuideline map to guideline2 and guideline3, matching the
     * constructor's argument order.
     */
    public final Guideline firstGuideline;
    public final Guideline secondGuideline;
    public final ImageView shadowImage;
    public final TextView apartmentInfoText;

    /**
     * Argument order matters: two ImageViews, a TextView, then the root again. Swapping the two
     * ImageViews or the two Guidelines would compile yet bind the wrong widgets.
     */
    public AirConditionerLayoutBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, TextView textView, ConstraintLayout constraintLayout2, TextView textView2, Guideline guideline, Guideline guideline2, ImageView imageView3, TextView textView3) {
        this.rootView = constraintLayout;
        this.leftImage = imageView;
        this.rightImage = imageView2;
        this.rightText = textView;
        this.rootLayout = constraintLayout2;
        this.edificioText = textView2;
        this.firstGuideline = guideline;
        this.secondGuideline = guideline2;
        this.shadowImage = imageView3;
        this.apartmentInfoText = textView3;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Checks IDs in this sequence: btn_left_image, btn_right_image, btn_right_text, edificio,
     * guideline2, guideline3, iv_shadow, tv_info_apartment. The root cast comes after the first
     * three succeed. Each null branch sets missingId to its ID and falls through to the shared
     * throw below.
     */
    public static AirConditionerLayoutBinding bind(View view) {
        int missingId;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_left_image);
        if (imageView != null) {
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_right_image);
            if (imageView2 != null) {
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.btn_right_text);
                if (textView != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.edificio);
                    if (textView2 != null) {
                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline2);
                        if (guideline != null) {
                            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline3);
                            if (guideline2 != null) {
                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_shadow);
                                if (imageView3 != null) {
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_info_apartment);
                                    if (textView3 != null) {
                                        return new AirConditionerLayoutBinding(constraintLayout, imageView, imageView2, textView, constraintLayout, textView2, guideline, guideline2, imageView3, textView3);
                                    }
                                    missingId = R.id.tv_info_apartment;
                                } else {
                                    missingId = R.id.iv_shadow;
                                }
                            } else {
                                missingId = R.id.guideline3;
                            }
                        } else {
                            missingId = R.id.guideline2;
                        }
                    } else {
                        missingId = R.id.edificio;
                    }
                } else {
                    missingId = R.id.btn_right_text;
                }
            } else {
                missingId = R.id.btn_right_image;
            }
        } else {
            missingId = R.id.btn_left_image;
        }
        // Example: a layout missing only iv_shadow passes six checks, sets missingId to iv_shadow,
        // and throws with that resource name.
        Resources resources = view.getResources();
        throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(missingId)));
    }
}
