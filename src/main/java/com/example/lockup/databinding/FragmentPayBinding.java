/*
 * Binds a layout whose root is a CardView containing two ImageViews and a LinearLayout. bind
 * resolves them once and holds them in final fields for the caller.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class FragmentPayBinding implements ViewBinding {
    public final CardView rootView;
    public final CardView cardView;
    public final ImageView ivClosePay;
    public final ImageView ivPay;
    public final LinearLayout llContainer;

    public FragmentPayBinding(CardView rootView, CardView cardView, ImageView ivClosePay, ImageView ivPay, LinearLayout llContainer) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.ivClosePay = ivClosePay;
        this.ivPay = ivPay;
        this.llContainer = llContainer;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * The root itself is cast to CardView before any lookup, so a root of another type fails with
     * ClassCastException rather than the missing-view message. That same object fills both
     * rootView and cardView, so the two fields always refer to one view. Lookups run close image,
     * pay image, then container, and id records the current one for the error text.
     */
    public static FragmentPayBinding bind(View rootView) {
        CardView flContainer = (CardView) rootView;
        int id = R.id.iv_close_pay;
        ImageView ivClosePay = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_close_pay);
        if (ivClosePay != null) {
            id = R.id.iv_pay;
            ImageView ivPay = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_pay);
            if (ivPay != null) {
                id = R.id.ll_container;
                LinearLayout llContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_container);
                if (llContainer != null) {
                    return new FragmentPayBinding(flContainer, flContainer, ivClosePay, ivPay, llContainer);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
