/*
 * Binds a ConstraintLayout-rooted screen holding a Button, a SquarePinField, a Guideline, an
 * ImageView and two TextViews. bind resolves these six children one after another and returns a
 * binding only when every one is found; otherwise it throws with the name of the first absent one.
 * The binding stores references only, and the caller reads them through the public fields and
 * getRoot.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

import es.dorbelor.app.GUI.edittext.SquarePinField;

public final class FragmentRegistrarLocalizadorBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Button btRegister;
    /**
     * Cast to SquarePinField in bind, so the view with id et_localizador must be that class or a
     * subclass, or binding fails with ClassCastException.
     */
    public final SquarePinField etLocalizador;
    public final Guideline guideLocalizador;
    public final ImageView ivAddUpStay;
    public final TextView tvMsg;
    public final TextView tvTitle;

    public FragmentRegistrarLocalizadorBinding(ConstraintLayout rootView, Button btRegister, SquarePinField etLocalizador, Guideline guideLocalizador, ImageView ivAddUpStay,
                                                TextView tvMsg, TextView tvTitle) {
        this.rootView = rootView;
        this.btRegister = btRegister;
        this.etLocalizador = etLocalizador;
        this.guideLocalizador = guideLocalizador;
        this.ivAddUpStay = ivAddUpStay;
        this.tvMsg = tvMsg;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups go bt_register, et_localizador, guide_localizador, iv_add_up_stay, tv_msg, then
     * tv_title, each preceded by storing its id. If et_localizador is missing, only the button
     * lookup has succeeded and the message names et_localizador. Success also requires rootView to
     * be a ConstraintLayout, since it is cast in the return.
     */
    public static FragmentRegistrarLocalizadorBinding bind(View rootView) {
        int id = R.id.bt_register;
        Button btRegister = (Button) ViewBindings.findChildViewById(rootView, R.id.bt_register);
        if (btRegister != null) {
            id = R.id.et_localizador;
            SquarePinField etLocalizador = (SquarePinField) ViewBindings.findChildViewById(rootView, R.id.et_localizador);
            if (etLocalizador != null) {
                id = R.id.guide_localizador;
                Guideline guideLocalizador = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guide_localizador);
                if (guideLocalizador != null) {
                    id = R.id.iv_add_up_stay;
                    ImageView ivAddUpStay = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_add_up_stay);
                    if (ivAddUpStay != null) {
                        id = R.id.tv_msg;
                        TextView tvMsg = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_msg);
                        if (tvMsg != null) {
                            id = R.id.tv_title;
                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
                            if (tvTitle != null) {
                                return new FragmentRegistrarLocalizadorBinding((ConstraintLayout) rootView, btRegister, etLocalizador, guideLocalizador, ivAddUpStay, tvMsg, tvTitle);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
