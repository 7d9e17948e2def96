/*
 * Binds a state list item. bind looks up the state image and then the name text under the given
 * root, and wraps them with the root in an object whose fields never change. If either view is
 * absent, it throws an exception that carries the resource name of the missing id.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.staymyway.app.R;

public final class ItemStateUsaBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final RoundedImageView ivState;
  public final TextView tvNameState;
  public ItemStateUsaBinding(ConstraintLayout rootView, RoundedImageView ivState,
      TextView tvNameState) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.tvNameState = tvNameState;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
  public static ItemStateUsaBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block, skipping the return, with id still set to the
    // id just tried. The code after the block reports that id.
    missingId: {
      id = R.id.iv_state;
      RoundedImageView ivState = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_name_state;
      TextView tvNameState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNameState == null) {
        break missingId;
      }

      return new ItemStateUsaBinding((ConstraintLayout) rootView, ivState, tvNameState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
