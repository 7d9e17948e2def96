/*
 * Wraps a ConstraintLayout root that holds a guideline, an empty-state image and text, and a
 * RecyclerView for notifications. bind finds the four children by id in a fixed order and builds
 * the holder. A missing child aborts the call with an exception that names it.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class ListaNotificacionesBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  /**
   * The field is named guideline, but bind fills it from the id R.id.guideline6, so code that
   * searches by id needs that name.
   */
  public final Guideline guideline;
  public final ImageView ivEmptyNotificaciones;
  public final TextView msgEmptyText;
  public final RecyclerView notificacionesRecyclerView;
  public ListaNotificacionesBinding(ConstraintLayout rootView, Guideline guideline,
      ImageView ivEmptyNotificaciones, TextView msgEmptyText,
      RecyclerView notificacionesRecyclerView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivEmptyNotificaciones = ivEmptyNotificaciones;
    this.msgEmptyText = msgEmptyText;
    this.notificacionesRecyclerView = notificacionesRecyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
  public static ListaNotificacionesBinding bind(View rootView) {
    int id;
    missingId: {
      // Every child is required, including the guideline. A layout without it makes bind throw
      // before the list is ever looked up.
      id = R.id.guideline6;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_empty_notificaciones;
      ImageView ivEmptyNotificaciones = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyNotificaciones == null) {
        break missingId;
      }

      id = R.id.msg_empty_text;
      TextView msgEmptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (msgEmptyText == null) {
        break missingId;
      }

      id = R.id.notificaciones_recycler_view;
      RecyclerView notificacionesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (notificacionesRecyclerView == null) {
        break missingId;
      }

      return new ListaNotificacionesBinding((ConstraintLayout) rootView, guideline,
          ivEmptyNotificaciones, msgEmptyText, notificacionesRecyclerView);
    }
    // getResourceName converts the id kept from the failed step into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
