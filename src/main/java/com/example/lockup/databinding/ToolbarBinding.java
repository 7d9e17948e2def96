/*
 * Gives typed access to a toolbar layout whose root is an AppCompat Toolbar holding containers,
 * icons, text views and a title. bind casts the root to Toolbar, then finds twelve children by id
 * in a fixed order and hands them to the constructor; the root is stored twice, as rootView and
 * toolbar. The first missing id ends the search with a NullPointerException naming that resource.
 * A root of another type fails earlier, with ClassCastException.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

import me.grantland.widget.AutofitTextView;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  /**
   * Same instance as rootView, assigned from the cast root in bind rather than from a lookup.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Found under iv_check_in_back; the TextView backCheckIn further down comes from the separate id
   * tv_back_check_in.
   */
  @NonNull
  public final ImageView checkInBack;

  @NonNull
  public final LinearLayout backToolbarContainer;

  @NonNull
  public final LinearLayout mainToolbarContainer;

  @NonNull
  public final TextView markAllRead;

  /**
   * Found under rl_checkin_toolbar, and it must be a RelativeLayout in the layout, or the cast in
   * bind throws.
   */
  @NonNull
  public final RelativeLayout checkInToolbar;

  @NonNull
  public final ImageView separator;

  @NonNull
  public final ImageView toolbarImage;

  @NonNull
  public final ImageView toolbarMenu;

  @NonNull
  public final ImageView toolbarMessages;

  @NonNull
  public final ImageView toolbarSupport;

  /**
   * A plain TextView under toolbar_title would fail the AutofitTextView cast in bind.
   */
  @NonNull
  public final AutofitTextView toolbarTitle;

  @NonNull
  public final TextView backCheckIn;

  /**
   * Arguments are matched by position with the call in bind. Six of them are ImageViews, so
   * reordering one side without the other would silently swap icons without a compile error.
   */
  public ToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull ImageView checkInBack, @NonNull LinearLayout backToolbarContainer,
      @NonNull LinearLayout mainToolbarContainer, @NonNull TextView markAllRead,
      @NonNull RelativeLayout checkInToolbar, @NonNull ImageView separator,
      @NonNull ImageView toolbarImage, @NonNull ImageView toolbarMenu,
      @NonNull ImageView toolbarMessages, @NonNull ImageView toolbarSupport,
      @NonNull AutofitTextView toolbarTitle, @NonNull TextView backCheckIn) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.checkInBack = checkInBack;
    this.backToolbarContainer = backToolbarContainer;
    this.mainToolbarContainer = mainToolbarContainer;
    this.markAllRead = markAllRead;
    this.checkInToolbar = checkInToolbar;
    this.separator = separator;
    this.toolbarImage = toolbarImage;
    this.toolbarMenu = toolbarMenu;
    this.toolbarMessages = toolbarMessages;
    this.toolbarSupport = toolbarSupport;
    this.toolbarTitle = toolbarTitle;
    this.backCheckIn = backCheckIn;
  }

  /**
   * Returns the same Toolbar object that the toolbar field holds.
   */
  @NonNull

  @Override
  public Toolbar getRoot() {
    return rootView;
  }
  /**
   * Each lookup overwrites id before searching, so when a null result breaks out, id names exactly
   * that view. For example, with mark_all_read absent, the three lookups before it succeed, the
   * fourth returns null, and the exception names mark_all_read.
   */
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting the root before any lookup means a non-Toolbar root fails here with
      // ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.iv_check_in_back;
      ImageView checkInBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkInBack == null) {
        break missingId;
      }

      id = R.id.ll_back_toolbar;
      LinearLayout backToolbarContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (backToolbarContainer == null) {
        break missingId;
      }

      id = R.id.ll_main_toolbar;
      LinearLayout mainToolbarContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarContainer == null) {
        break missingId;
      }

      id = R.id.mark_all_read;
      TextView markAllRead = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (markAllRead == null) {
        break missingId;
      }

      id = R.id.rl_checkin_toolbar;
      RelativeLayout checkInToolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkInToolbar == null) {
        break missingId;
      }

      id = R.id.separator;
      ImageView separator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.toolbar_image;
      ImageView toolbarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarImage == null) {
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

      id = R.id.tv_back_check_in;
      TextView backCheckIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (backCheckIn == null) {
        break missingId;
      }

      return new ToolbarBinding((Toolbar) rootView, toolbar, checkInBack, backToolbarContainer,
          mainToolbarContainer, markAllRead, checkInToolbar, separator, toolbarImage, toolbarMenu,
          toolbarMessages, toolbarSupport, toolbarTitle, backCheckIn);
    }
    // Only the first missing view is reported; ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
