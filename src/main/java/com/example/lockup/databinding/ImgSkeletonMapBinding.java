/*
 * Wraps a ConstraintLayout root and its single map ImageView. bind finds that image by id and
 * either returns the holder or throws a NullPointerException carrying the id's resource name.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.staymyway.app.R;

public final class ImgSkeletonMapBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivMap;

    public ImgSkeletonMapBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMap) {
        this.rootView = rootView;
        this.ivMap = ivMap;
    }

    @NonNull

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    public static ImgSkeletonMapBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump past the return to the shared error path
        // below, with id still set to the lookup that failed.
        missingId:
        {
            id = R.id.iv_map;
            ImageView ivMap = ViewBindings.findChildViewById(rootView, id);
            if (ivMap == null) {
                break missingId;
            }

            return new ImgSkeletonMapBinding((ConstraintLayout) rootView, ivMap);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
