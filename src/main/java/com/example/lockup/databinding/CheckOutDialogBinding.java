/*
 * Binds the views of a dialog layout rooted in a NestedScrollView: two buttons, an EditText, three
 * LinearLayout sections, a RatingBar and three TextViews. bind looks up these ten children by
 * resource id in declaration order and stops at the first one that is missing, throwing a
 * NullPointerException that names it. Only when every lookup succeeds is the root cast and the
 * constructor called. getRoot returns the stored root.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class CheckOutDialogBinding implements ViewBinding {
  /**
   * The scroll container handed to bind; it is not also stored under a child name.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final Button btComment;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final Button evaluar;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llThanksComments;

  @NonNull
  public final TextView pregunta;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView subtituloDialogo;

  @NonNull
  public final TextView tituloDialogo;

  public CheckOutDialogBinding(@NonNull NestedScrollView rootView, @NonNull Button btComment,
      @NonNull EditText etComment, @NonNull Button evaluar, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llThanksComments,
      @NonNull TextView pregunta, @NonNull RatingBar ratingBar, @NonNull TextView subtituloDialogo,
      @NonNull TextView tituloDialogo) {
    this.rootView = rootView;
    this.btComment = btComment;
    this.etComment = etComment;
    this.evaluar = evaluar;
    this.llComment = llComment;
    this.llFeedback = llFeedback;
    this.llThanksComments = llThanksComments;
    this.pregunta = pregunta;
    this.ratingBar = ratingBar;
    this.subtituloDialogo = subtituloDialogo;
    this.tituloDialogo = tituloDialogo;
  }

  @NonNull

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }
  public static CheckOutDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_comment;
      // The cast applies to whatever view has the id, so a view of another class under bt_comment
      // raises ClassCastException rather than the missing-view exception; the same holds for each
      // later lookup.
      Button btComment = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btComment == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText etComment = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.evaluar;
      Button evaluar = (Button) ViewBindings.findChildViewById(rootView, id);
      if (evaluar == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_thanks_comments;
      LinearLayout llThanksComments = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llThanksComments == null) {
        break missingId;
      }

      id = R.id.pregunta;
      TextView pregunta = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pregunta == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.subtituloDialogo;
      TextView subtituloDialogo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtituloDialogo == null) {
        break missingId;
      }

      id = R.id.tituloDialogo;
      TextView tituloDialogo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tituloDialogo == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups, so a root that is not a
      // NestedScrollView is detected last, once every child has been found.
      return new CheckOutDialogBinding((NestedScrollView) rootView, btComment, etComment, evaluar,
          llComment, llFeedback, llThanksComments, pregunta, ratingBar, subtituloDialogo,
          tituloDialogo);
    }
    // Each break leaves id set to the lookup that failed. With bt_comment through ll_feedback
    // present but ll_thanks_comments absent, the message names the ll_thanks_comments resource.
    // When several views are absent, the order of lookups decides which one is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
