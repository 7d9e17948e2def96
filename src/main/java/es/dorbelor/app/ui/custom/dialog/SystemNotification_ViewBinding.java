/*
 * Connects a SystemNotification to its inflated layout. The constructor finds each required view
 * by id and stores it in the six view fields. It attaches click listeners to the cancel and ok
 * buttons that call onCancel and onAccept. It keeps the two clickable views so unbind can detach
 * their listeners. unbind clears every reference and can run only once.
 */
package es.dorbelor.app.ui.custom.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.RoundLayout;

public class SystemNotification_ViewBinding implements Unbinder {
  public SystemNotification target;

  public View cancelView;

  public View okView;

  @UiThread
  public SystemNotification_ViewBinding(final SystemNotification target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the field name in its message if the id is missing or has
    // another type.
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RoundLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_tittle, "field 'tvTitle'", TextView.class);
    target.tvBody = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'tvBody'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel_dialog, "field 'ivCancel' and method 'onCancel'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel_dialog, "field 'ivCancel'", Button.class);
    cancelView = view;
    // The debouncing listener ignores a click that arrives straight after another one, so a double
    // tap does not notify the listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ok_dialog, "field 'ivOk' and method 'onAccept'");
    target.ivOk = Utils.castView(view, R.id.iv_ok_dialog, "field 'ivOk'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccept();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemNotification target = this.target;
    // A second unbind fails instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMain = null;
    target.llTop = null;
    target.tvTitle = null;
    target.tvBody = null;
    target.ivCancel = null;
    target.ivOk = null;

    // Listeners are removed so the views no longer call into the released dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
