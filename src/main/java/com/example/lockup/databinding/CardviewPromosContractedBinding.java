/*
 * Holds typed references to the views of a card layout whose root is a CardView, so callers can
 * reach each child without their own lookups. The static bind method searches the root for each
 * required child by resource id in a fixed order. It leaves the labeled block at the first child
 * that is absent and throws with that id's resource name. When every child is present it passes
 * them all to the constructor, and getRoot returns the root afterwards.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

import es.dorbelor.app.ui.keys.view.ExpandedListView;

public final class CardviewPromosContractedBinding implements ViewBinding {
  /**
   * Shared with promosContractedCardview, because bind passes the same cast root for both.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final RelativeLayout effectLayout;

  @NonNull
  public final ExpandedListView list;

  @NonNull
  public final CardView promosContractedCardview;

  @NonNull
  public final TextView title;

  public CardviewPromosContractedBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout effectLayout, @NonNull ExpandedListView list,
      @NonNull CardView promosContractedCardview, @NonNull TextView title) {
    this.rootView = rootView;
    this.effectLayout = effectLayout;
    this.list = list;
    this.promosContractedCardview = promosContractedCardview;
    this.title = title;
  }

  @NonNull

  @Override
  public CardView getRoot() {
    return rootView;
  }
  public static CardviewPromosContractedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.effect_layout;
      RelativeLayout effectLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (effectLayout == null) {
        break missingId;
      }

      id = R.id.list;
      ExpandedListView list = (ExpandedListView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast comes after two lookups, so a root that is not a CardView throws
      // ClassCastException only once effect_layout and list have been found.
      CardView cardView4 = (CardView) rootView;

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CardviewPromosContractedBinding((CardView) rootView, effectLayout, list, cardView4,
          title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
