/*
 * Binds a ConstraintLayout root to a RoundedImageView flag and a country TextView. bind finds
 * iv_flag and then tv_country by id, builds the holder when both exist, and otherwise throws a
 * NullPointerException naming the first one that is absent.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.staymyway.app.R;

public final class ItemListaPaisesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RoundedImageView ivFlag;

    @NonNull
    public final TextView tvCountry;

    public ItemListaPaisesBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundedImageView ivFlag, @NonNull TextView tvCountry) {
        this.rootView = rootView;
        this.ivFlag = ivFlag;
        this.tvCountry = tvCountry;
    }

    @NonNull

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    public static ItemListaPaisesBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_flag;
            // Typed as the library's RoundedImageView. If the view with this id has another class,
            // the assignment throws ClassCastException instead of yielding null.
            RoundedImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivFlag == null) {
                break missingId;
            }

            id = R.id.tv_country;
            TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
            if (tvCountry == null) {
                break missingId;
            }

            return new ItemListaPaisesBinding((ConstraintLayout) rootView, ivFlag, tvCountry);
        }
        // When iv_flag exists but tv_country does not, id still holds tv_country here, so the
        // message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
