/*
 * Holds typed references to the views of one facility item layout so callers can reach the image
 * and text without repeated lookups. inflate builds the view tree from the layout and hands it to
 * bind, which finds each required child by id, checks that it exists and wraps the results in an
 * instance whose fields are final. The root and container fields point to the same
 * ConstraintLayout object.
 */
package com.example.lockup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class FacilityItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemText;

  public FacilityItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView itemImage,
      @NonNull TextView itemText) {
    this.root = rootView;
    this.container = container;
    this.itemImage = itemImage;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FacilityItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout root rather than the
    // parent, so bind receives the item's own view; the addView below still honours the caller's
    // attach request.
    View root = inflater.inflate(R.layout.facility_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacilityItemBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so when a lookup returns null the break leaves it naming
    // the missing view.
    int id;
    missingId: {
      // The root itself serves as the container, so this cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.item_image;
      ImageView itemImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      return new FacilityItemBinding((ConstraintLayout) rootView, container, itemImage, itemText);
    }
    // Reached only through a break; if item_image is found but item_text is not, id is still
    // R.id.item_text and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
