/*
 * Binds a ConstraintLayout-rooted screen with a Button, two ImageViews and two TextViews. bind
 * looks up each child under the root in field order and builds the binding once all five are
 * found. The first missing one stops the chain with an exception naming its resource. getRoot
 * returns the root for the caller to attach.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class FragmentRegistrarInicioBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Button aceptarYContinuar;
    public final ImageView imageView;
    public final ImageView ivLogo;
    public final TextView terminosYCondiciones;
    public final TextView tvLegalNotice;

    public FragmentRegistrarInicioBinding(ConstraintLayout rootView, Button aceptarYContinuar, ImageView imageView, ImageView ivLogo,
                                           TextView terminosYCondiciones, TextView tvLegalNotice) {
        this.rootView = rootView;
        this.aceptarYContinuar = aceptarYContinuar;
        this.imageView = imageView;
        this.ivLogo = ivLogo;
        this.terminosYCondiciones = terminosYCondiciones;
        this.tvLegalNotice = tvLegalNotice;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * id always matches the last lookup made, so a layout lacking iv_logo passes the button and
     * imageView lookups and then throws naming iv_logo. The root is cast to ConstraintLayout only
     * on success. A wrong root type therefore still gives the missing-view message if a child is
     * absent, and ClassCastException only when all five are present.
     */
    public static FragmentRegistrarInicioBinding bind(View rootView) {
        int id = R.id.aceptar_y_continuar;
        Button aceptarYContinuar = (Button) ViewBindings.findChildViewById(rootView, R.id.aceptar_y_continuar);
        if (aceptarYContinuar != null) {
            id = R.id.imageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView);
            if (imageView != null) {
                id = R.id.iv_logo;
                ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_logo);
                if (ivLogo != null) {
                    id = R.id.terminos_y_condiciones;
                    TextView terminosYCondiciones = (TextView) ViewBindings.findChildViewById(rootView, R.id.terminos_y_condiciones);
                    if (terminosYCondiciones != null) {
                        id = R.id.tvLegalNotice;
                        TextView tvLegalNotice = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvLegalNotice);
                        if (tvLegalNotice != null) {
                            return new FragmentRegistrarInicioBinding((ConstraintLayout) rootView, aceptarYContinuar, imageView, ivLogo, terminosYCondiciones, tvLegalNotice);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
