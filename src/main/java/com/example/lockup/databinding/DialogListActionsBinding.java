/*
 * Binds a layout rooted in a RoundLayout to eleven child views: a state icon, a Lottie loading
 * animation, three LinearLayouts for loading, list and state, two RecyclerViews, and four text
 * views. bind looks each one up by ID in a fixed nested order and throws a NullPointerException
 * naming the first one not found. The constructor and getRoot only store and return views.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.RoundLayout;

public final class DialogListActionsBinding implements ViewBinding {
  public final RoundLayout rootView;

  public final ImageView stateIcon;

  public final LottieAnimationView loadingAnimation;

  public final LinearLayout loadingLayout;

  public final LinearLayout listLayout;

  public final LinearLayout stateLayout;

  public final RecyclerView actionsList;

  public final RecyclerView elevatorsList;

  public final TextView loadingText;

  public final TextView loadingMessage;

  public final TextView messageText;

  public final TextView successText;

  /**
   * Arguments follow the field declaration order. The two RecyclerViews are adjacent and share a
   * type, and so do the four TextViews, so any caller must keep their relative order.
   */
  public DialogListActionsBinding(RoundLayout rootView, ImageView stateIcon,
      LottieAnimationView loadingAnimation, LinearLayout loadingLayout, LinearLayout listLayout,
      LinearLayout stateLayout, RecyclerView actionsList, RecyclerView elevatorsList,
      TextView loadingText, TextView loadingMessage, TextView messageText, TextView successText) {
    this.rootView = rootView;
    this.stateIcon = stateIcon;
    this.loadingAnimation = loadingAnimation;
    this.loadingLayout = loadingLayout;
    this.listLayout = listLayout;
    this.stateLayout = stateLayout;
    this.actionsList = actionsList;
    this.elevatorsList = elevatorsList;
    this.loadingText = loadingText;
    this.loadingMessage = loadingMessage;
    this.messageText = messageText;
    this.successText = successText;
  }

  @Override
  public RoundLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup sits inside the previous non-null check, so searches stop at the first absent
   * view. For example, with rv_elevators missing, iv_state through rv_actions are found and id is
   * left at R.id.rv_elevators. The four text lookups never run, and the thrown message names
   * rv_elevators.
   */
  public static DialogListActionsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_state;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon != null) {
        id = R.id.lav_loading;
        // A view under lav_loading of another class fails the assignment with ClassCastException
        // instead of being treated as missing.
        LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
        if (loadingAnimation != null) {
          id = R.id.ll_cargando;
          LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
          if (loadingLayout != null) {
            id = R.id.ll_list;
            LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout != null) {
              id = R.id.ll_state;
              LinearLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
              if (stateLayout != null) {
                id = R.id.rv_actions;
                // Both RecyclerViews are required, so the layout must contain rv_actions and
                // rv_elevators together.
                RecyclerView actionsList = ViewBindings.findChildViewById(rootView, id);
                if (actionsList != null) {
                  id = R.id.rv_elevators;
                  RecyclerView elevatorsList = ViewBindings.findChildViewById(rootView, id);
                  if (elevatorsList != null) {
                    id = R.id.tv_cargando;
                    TextView loadingText = ViewBindings.findChildViewById(rootView, id);
                    if (loadingText != null) {
                      id = R.id.tv_cargando_msg;
                      TextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
                      if (loadingMessage != null) {
                        id = R.id.tv_msg;
                        TextView messageText = ViewBindings.findChildViewById(rootView, id);
                        if (messageText != null) {
                          // Looked up last, so its absence is detected only after every other
                          // child is found.
                          id = R.id.tv_succes;
                          TextView successText = ViewBindings.findChildViewById(rootView, id);
                          if (successText != null) {
                            // The RoundLayout cast is the final check; a root of any other type
                            // throws ClassCastException here.
                            return new DialogListActionsBinding((RoundLayout) rootView, stateIcon,
                                loadingAnimation, loadingLayout, listLayout, stateLayout,
                                actionsList, elevatorsList, loadingText, loadingMessage, messageText,
                                successText);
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
      break missingId;
    }
    // id still holds whichever of the eleven IDs returned null, and its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
