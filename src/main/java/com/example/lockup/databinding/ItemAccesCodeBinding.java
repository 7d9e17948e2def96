/*
 * Binds a CardView root to its code image, its code text and the tv_edificio text view. bind looks
 * up the three children by id in that order and throws a NullPointerException naming the first one
 * that is absent. Otherwise it hands the children to the constructor, and getRoot returns the
 * card.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.staymyway.app.R;

public final class ItemAccesCodeBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final ImageView ivCode;

    @NonNull
    public final TextView tvCode;

    @NonNull
    public final TextView tvEdificio;

    public ItemAccesCodeBinding(@NonNull CardView rootView, @NonNull ImageView ivCode,
            @NonNull TextView tvCode, @NonNull TextView tvEdificio) {
        this.rootView = rootView;
        this.ivCode = ivCode;
        this.tvCode = tvCode;
        this.tvEdificio = tvEdificio;
    }

    @NonNull

    @Override
    public CardView getRoot() {
        return rootView;
    }
    /**
     * Throws ClassCastException if the view passed in is not a CardView. This happens only after
     * all three lookups have succeeded, because the cast is done at construction.
     */
    public static ItemAccesCodeBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_code;
            ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
            if (ivCode == null) {
                break missingId;
            }

            id = R.id.tv_code;
            TextView tvCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCode == null) {
                break missingId;
            }

            id = R.id.tv_edificio;
            TextView tvEdificio = ViewBindings.findChildViewById(rootView, id);
            if (tvEdificio == null) {
                break missingId;
            }

            return new ItemAccesCodeBinding((CardView) rootView, ivCode, tvCode, tvEdificio);
        }
        // The exception message carries the resource name of whichever id was assigned last before
        // the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
