/*
 * Gives the code that drives a dialog typed references to the 27 child views under its RoundLayout
 * root: two Buttons, two ImageViews, four Lottie animation views, two RecyclerViews, eight
 * LinearLayouts and nine TextViews. The static bind method is the way in. It looks up each child
 * by id in a fixed order and, only after every lookup succeeds, casts the root and passes
 * everything to the constructor, which just stores it. Callers then work through the public final
 * fields and attach getRoot to the dialog. The class holds no state beyond those references, and
 * it does not show, hide or fill in any view.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.RoundLayout;

/**
 * Each field is assigned once in the constructor and never changes, so a binding stays tied to the
 * one view tree it was built from. A fresh inflation of the layout needs a new call to bind.
 */
public final class DialogListDevicesBinding implements ViewBinding {
    /**
     * This is the view handed to bind; bind finds the other 27 fields by searching beneath it.
     */
    public final RoundLayout root;
    /**
     * bind attaches no click listeners to btOpen or btStateSucces, so the code that holds the
     * binding must add any behaviour.
     */
    public final Button btOpen;
    public final Button btStateSucces;
    public final ImageView ivLogoAa;
    public final ImageView ivState;
    public final LottieAnimationView lavAnimationAssaAbloy;
    public final LottieAnimationView lavAnimationOpen;
    public final LottieAnimationView lavAnimationOpenIntercom;
    public final LottieAnimationView lavLoading;
    /**
     * bind attaches no adapter to either list, so the code that holds the binding must set up
     * whatever items they show.
     */
    public final RecyclerView listActionsBoton;
    public final RecyclerView listDevicesBoton;
    public final LinearLayout llActionsTop;
    /**
     * DialogSendSelfieBinding binds the same ids that back llCargando, lavLoading, tvCargando and
     * tvCargandoMsg, and also the ids behind ivState and llState.
     */
    public final LinearLayout llCargando;
    public final LinearLayout llDevicesTop;
    public final LinearLayout llListActions;
    public final LinearLayout llListDevices;
    public final LinearLayout llOpenAssaAbloy;
    public final LinearLayout llOpenWifiIntercom;
    public final LinearLayout llState;
    public final TextView tituloListaActions;
    public final TextView tituloListaDispositivos;
    public final TextView tvCargando;
    public final TextView tvCargandoMsg;
    public final TextView tvCodeIntercom;
    public final TextView tvMsg;
    public final TextView tvMsgStep1;
    public final TextView tvMsgStep2;
    public final TextView tvSucces;

    /**
     * Stores each argument as given, with no null checks, so only bind guarantees that the fields
     * are non-null. The arguments are positional, and nine of them are TextViews and eight are
     * LinearLayouts. Swapping two of the same type still compiles but wires the wrong view to a
     * field, so any change here must be mirrored in the order bind passes them.
     */
    public DialogListDevicesBinding(RoundLayout root, Button btOpen, Button btStateSucces, ImageView ivLogoAa, ImageView ivState, LottieAnimationView lavAnimationAssaAbloy, LottieAnimationView lavAnimationOpen, LottieAnimationView lavAnimationOpenIntercom, LottieAnimationView lavLoading, RecyclerView listActionsBoton, RecyclerView listDevicesBoton, LinearLayout llActionsTop, LinearLayout llCargando, LinearLayout llDevicesTop, LinearLayout llListActions, LinearLayout llListDevices, LinearLayout llOpenAssaAbloy, LinearLayout llOpenWifiIntercom, LinearLayout llState, TextView tituloListaActions, TextView tituloListaDispositivos, TextView tvCargando, TextView tvCargandoMsg, TextView tvCodeIntercom, TextView tvMsg, TextView tvMsgStep1, TextView tvMsgStep2, TextView tvSucces) {
        this.root = root;
        this.btOpen = btOpen;
        this.btStateSucces = btStateSucces;
        this.ivLogoAa = ivLogoAa;
        this.ivState = ivState;
        this.lavAnimationAssaAbloy = lavAnimationAssaAbloy;
        this.lavAnimationOpen = lavAnimationOpen;
        this.lavAnimationOpenIntercom = lavAnimationOpenIntercom;
        this.lavLoading = lavLoading;
        this.listActionsBoton = listActionsBoton;
        this.listDevicesBoton = listDevicesBoton;
        this.llActionsTop = llActionsTop;
        this.llCargando = llCargando;
        this.llDevicesTop = llDevicesTop;
        this.llListActions = llListActions;
        this.llListDevices = llListDevices;
        this.llOpenAssaAbloy = llOpenAssaAbloy;
        this.llOpenWifiIntercom = llOpenWifiIntercom;
        this.llState = llState;
        this.tituloListaActions = tituloListaActions;
        this.tituloListaDispositivos = tituloListaDispositivos;
        this.tvCargando = tvCargando;
        this.tvCargandoMsg = tvCargandoMsg;
        this.tvCodeIntercom = tvCodeIntercom;
        this.tvMsg = tvMsg;
        this.tvMsgStep1 = tvMsgStep1;
        this.tvMsgStep2 = tvMsgStep2;
        this.tvSucces = tvSucces;
    }

    // Looks up every required child view; throws naming the first missing one.

    @Override
    public RoundLayout getRoot() {
        // Declared as RoundLayout rather than the View that ViewBinding asks for, so callers get
        // the custom layout type without a cast.
        return root;
    }
    /**
     * Expects view to be the inflated root of this layout: a RoundLayout that contains every
     * listed id. Each lookup sits inside the previous one's null check. The first missing child
     * therefore skips all later lookups and drops straight to the throw at the end.
     */
    public static DialogListDevicesBinding bind(View view) {
        // i2 is set to the id about to be searched before each lookup, so when a lookup returns
        // null it still holds that id for the error message. For example, if bt_open and
        // bt_state_succes are found but iv_logo_aa is not, i2 ends as R.id.iv_logo_aa and no
        // further ids are tried.
        int i2 = R.id.bt_open;
        // If a view with this id exists but is not a Button, the cast throws ClassCastException
        // instead of the missing-view error. Every cast in the chain behaves the same way.
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.bt_open);
        if (button != null) {
            i2 = R.id.bt_state_succes;
            Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.bt_state_succes);
            if (button2 != null) {
                i2 = R.id.iv_logo_aa;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_logo_aa);
                if (imageView != null) {
                    i2 = R.id.iv_state;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_state);
                    if (imageView2 != null) {
                        i2 = R.id.lav_animation_assa_abloy;
                        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lav_animation_assa_abloy);
                        if (lottieAnimationView != null) {
                            i2 = R.id.lav_animation_open;
                            LottieAnimationView lottieAnimationView2 = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lav_animation_open);
                            if (lottieAnimationView2 != null) {
                                i2 = R.id.lav_animation_open_intercom;
                                LottieAnimationView lottieAnimationView3 = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lav_animation_open_intercom);
                                if (lottieAnimationView3 != null) {
                                    i2 = R.id.lav_loading;
                                    LottieAnimationView lottieAnimationView4 = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lav_loading);
                                    if (lottieAnimationView4 != null) {
                                        // Ids are visited in name order (bt_, iv_, lav_, list_,
                                        // ll_, titulo, tv_), which matches the field order. When
                                        // several children are missing, the one reported is the
                                        // first in that order.
                                        i2 = R.id.list_actions_boton;
                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.list_actions_boton);
                                        if (recyclerView != null) {
                                            i2 = R.id.list_devices_boton;
                                            RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.list_devices_boton);
                                            if (recyclerView2 != null) {
                                                i2 = R.id.ll_actions_top;
                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_actions_top);
                                                if (linearLayout != null) {
                                                    i2 = R.id.ll_cargando;
                                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_cargando);
                                                    if (linearLayout2 != null) {
                                                        i2 = R.id.ll_devices_top;
                                                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_devices_top);
                                                        if (linearLayout3 != null) {
                                                            i2 = R.id.ll_list_actions;
                                                            LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_list_actions);
                                                            if (linearLayout4 != null) {
                                                                i2 = R.id.ll_list_devices;
                                                                LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_list_devices);
                                                                if (linearLayout5 != null) {
                                                                    i2 = R.id.ll_open_assa_abloy;
                                                                    LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_open_assa_abloy);
                                                                    if (linearLayout6 != null) {
                                                                        i2 = R.id.ll_open_wifi_intercom;
                                                                        LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_open_wifi_intercom);
                                                                        if (linearLayout7 != null) {
                                                                            i2 = R.id.ll_state;
                                                                            LinearLayout linearLayout8 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_state);
                                                                            if (linearLayout8 != null) {
                                                                                // This id is camelCase, unlike the snake_case ones.
                                                                                // R.id.tituloListaActions maps straight to the field
                                                                                // tituloListaActions, while an id like
                                                                                // tv_cargando_msg maps to the field tvCargandoMsg.
                                                                                i2 = R.id.tituloListaActions;
                                                                                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tituloListaActions);
                                                                                if (textView != null) {
                                                                                    i2 = R.id.tituloListaDispositivos;
                                                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tituloListaDispositivos);
                                                                                    if (textView2 != null) {
                                                                                        i2 = R.id.tv_cargando;
                                                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_cargando);
                                                                                        if (textView3 != null) {
                                                                                            i2 = R.id.tv_cargando_msg;
                                                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_cargando_msg);
                                                                                            if (textView4 != null) {
                                                                                                i2 = R.id.tv_code_intercom;
                                                                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_code_intercom);
                                                                                                if (textView5 != null) {
                                                                                                    i2 = R.id.tv_msg;
                                                                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_msg);
                                                                                                    if (textView6 != null) {
                                                                                                        i2 = R.id.tv_msg_step_1;
                                                                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_msg_step_1);
                                                                                                        if (textView7 != null) {
                                                                                                            i2 = R.id.tv_msg_step_2;
                                                                                                            TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_msg_step_2);
                                                                                                            if (textView8 != null) {
                                                                                                                i2 = R.id.tv_succes;
                                                                                                                TextView textView9 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_succes);
                                                                                                                if (textView9 != null) {
                                                                                                                    // The root is cast only here, after all 27 lookups
                                                                                                                    // have succeeded. A root that is not a RoundLayout
                                                                                                                    // therefore throws ClassCastException only when the
                                                                                                                    // rest of the tree is complete. The argument order
                                                                                                                    // must stay in step with the constructor's parameter
                                                                                                                    // list.
                                                                                                                    return new DialogListDevicesBinding((RoundLayout) view, button, button2, imageView, imageView2, lottieAnimationView, lottieAnimationView2, lottieAnimationView3, lottieAnimationView4, recyclerView, recyclerView2, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, linearLayout8, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9);
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the id into its full
        // "package:type/entry" name, so a missing tv_msg_step_2 gives a message ending in
        // ":id/tv_msg_step_2". If the id is unknown to the view's resources, that call throws
        // Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }
}
