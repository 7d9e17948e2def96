/*
 * Binds a leisure layout whose ConstraintLayout root has one required TextView, tv_empty; bind
 * throws a NullPointerException naming that id when it is absent and otherwise returns the
 * binding.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class FragmentLeisure0Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView emptyText;

  public FragmentLeisure0Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyText) {
    this.root = rootView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentLeisure0Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_empty;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a different root type fails with
      // ClassCastException, but only after tv_empty has been found.
      return new FragmentLeisure0Binding((ConstraintLayout) rootView, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
