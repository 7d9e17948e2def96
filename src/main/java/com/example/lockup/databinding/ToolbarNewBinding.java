/*
 * Holds typed references for a toolbar layout whose root is an AppCompat Toolbar with two
 * guidelines, a text view, four icons and a title. bind casts the root to Toolbar and stores it
 * both as rootView and as toolbar, then looks up eight children by id in a fixed order. A missing
 * child stops the lookups and raises a NullPointerException naming its resource. A root of another
 * type raises ClassCastException first.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

import me.grantland.widget.AutofitTextView;

public final class ToolbarNewBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  /**
   * Same object as rootView, taken from the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Guidelines are looked up like any other child, so removing one from the layout makes bind fail
   * even if nothing reads this field.
   */
  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final TextView markAllRead;

  @NonNull
  public final ImageView toolbarLegalInfo;

  @NonNull
  public final ImageView toolbarMenu;

  @NonNull
  public final ImageView toolbarMessages;

  @NonNull
  public final ImageView toolbarSupport;

  /**
   * Uses the same id and type as the title in ToolbarBinding, so both layouts must declare it as
   * an AutofitTextView.
   */
  @NonNull
  public final AutofitTextView toolbarTitle;

  /**
   * Arguments are matched by position with the call in bind; the four ImageView parameters would
   * swap silently if reordered on one side only.
   */
  public ToolbarNewBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull Guideline guideline7, @NonNull Guideline guideline9, @NonNull TextView markAllRead,
      @NonNull ImageView toolbarLegalInfo, @NonNull ImageView toolbarMenu,
      @NonNull ImageView toolbarMessages, @NonNull ImageView toolbarSupport,
      @NonNull AutofitTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.guideline7 = guideline7;
    this.guideline9 = guideline9;
    this.markAllRead = markAllRead;
    this.toolbarLegalInfo = toolbarLegalInfo;
    this.toolbarMenu = toolbarMenu;
    this.toolbarMessages = toolbarMessages;
    this.toolbarSupport = toolbarSupport;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull

  @Override
  public Toolbar getRoot() {
    return rootView;
  }
  /**
   * Lookups run from guideline7 to toolbar_title; if both guidelines are missing, only guideline7
   * is named in the exception.
   */
  public static ToolbarNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.guideline7;
      Guideline guideline7 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.mark_all_read;
      TextView markAllRead = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (markAllRead == null) {
        break missingId;
      }

      id = R.id.toolbar_legal_info;
      ImageView toolbarLegalInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLegalInfo == null) {
        break missingId;
      }

      id = R.id.toolbar_menu;
      ImageView toolbarMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenu == null) {
        break missingId;
      }

      id = R.id.toolbar_messages;
      ImageView toolbarMessages = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarMessages == null) {
        break missingId;
      }

      id = R.id.toolbar_support;
      ImageView toolbarSupport = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSupport == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AutofitTextView toolbarTitle = (AutofitTextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarNewBinding((Toolbar) rootView, toolbar, guideline7, guideline9, markAllRead,
          toolbarLegalInfo, toolbarMenu, toolbarMessages, toolbarSupport, toolbarTitle);
    }
    // id still holds the lookup that returned null, because every lookup assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
