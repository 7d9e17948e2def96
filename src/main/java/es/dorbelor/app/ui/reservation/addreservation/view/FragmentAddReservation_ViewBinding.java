/*
 * Connects FragmentAddReservation to its layout. It puts the et_localizador view into the
 * fragment's localizador field and routes btn_add_tracker clicks through a debouncing listener to
 * addTracker. unbind clears the held references and can only succeed once.
 */
package es.dorbelor.app.ui.reservation.addreservation.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.staymyway.app.R;

import es.dorbelor.app.GUI.edittext.SquarePinField;

public class FragmentAddReservation_ViewBinding implements Unbinder {
  public FragmentAddReservation fragment;

  public View rootView;

  public FragmentAddReservation_ViewBinding(final FragmentAddReservation fragment, View source) {
    this.fragment = fragment;

    View view;
    // ButterKnife throws if the id is missing from the layout or the view is not a SquarePinField.
    // The quoted text names the field in that error.
    fragment.localizador = Utils.findRequiredViewAsType(source, R.id.et_localizador, "field 'localizador'", SquarePinField.class);
    view = Utils.findRequiredView(source, R.id.btn_add_tracker, "method 'addTracker'");
    rootView = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.addTracker();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds fragment already null and throws instead of silently doing nothing.
    if (this.fragment == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;
    rootView = null;

  }
}
