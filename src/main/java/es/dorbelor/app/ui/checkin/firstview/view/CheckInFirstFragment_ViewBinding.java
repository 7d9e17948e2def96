package es.dorbelor.app.ui.checkin.firstview.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.staymyway.app.R;

import e1.b_2;
import e1.c_2;

/**
 * Binds the three views of CheckInFirstFragment and sends clicks on ll_continue to
 * checkInContinue. unbind undoes each of these.
 */
public class CheckInFirstFragment_ViewBinding implements Unbinder {
  public CheckInFirstFragment target;

  public View continueView;

  public CheckInFirstFragment_ViewBinding(final CheckInFirstFragment target, View source) {
    this.target = target;

    View view;
    target.clMain = c_2.d(source, R.id.cl_first_check_in_main, "field 'clMain'", ConstraintLayout.class);
    target.tvInfo = c_2.d(source, R.id.tv_first_info, "field 'tvInfo'", TextView.class);
    view = c_2.c(source, R.id.ll_continue, "field 'llContinue' and method 'checkInContinue'");
    target.llContinue = c_2.a(view, R.id.ll_continue, "field 'llContinue'", Button.class);
    // Kept so unbind can detach the click listener after the target's fields are cleared.
    continueView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clicked) {
        target.checkInContinue();
      }
    });
  }

  @Override
  public void unbind() {
    CheckInFirstFragment target = this.target;
    // A second call throws, so the bindings are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clMain = null;
    target.tvInfo = null;
    target.llContinue = null;

    continueView.setOnClickListener(null);
    continueView = null;
  }
}
