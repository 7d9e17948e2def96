/*
 * Generated ButterKnife binding that fills the fragment's three view fields from the inflated
 * layout. It routes clicks on the continue button to checkInContinue through a
 * DebouncingOnClickListener, which drops repeat clicks that arrive in quick succession. The
 * continue view is kept so that unbind can detach the listener.
 */
package es.dorbelor.app.ui.checkin.firstview.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.staymyway.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CheckInFirstFragment_ViewBinding implements Unbinder {
  public CheckInFirstFragment target;

  public View continueView;

  public CheckInFirstFragment_ViewBinding(final CheckInFirstFragment target, View source) {
    this.target = target;

    View view;
    target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_first_check_in_main, "field 'clMain'", ConstraintLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_first_info, "field 'tvInfo'", TextView.class);
    // The same view serves both the field and the click handler, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.ll_continue, "field 'llContinue' and method 'checkInContinue'");
    target.llContinue = Utils.castView(view, R.id.ll_continue, "field 'llContinue'", Button.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.checkInContinue();
      }
    });
  }

  @Override
  public void unbind() {
    CheckInFirstFragment target = this.target;
    // A second unbind finds target null and throws, so unbind must run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clMain = null;
    target.tvInfo = null;
    target.llContinue = null;

    continueView.setOnClickListener(null);
    continueView = null;
  }
}
