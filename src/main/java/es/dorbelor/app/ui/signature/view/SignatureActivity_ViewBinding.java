/*
 * Connects SignatureActivity's fields and click handlers to the views under a given root. The
 * constructor looks up the drawing pad and back icon and wires the repeat and validate buttons. It
 * keeps those two views so that unbind can later detach their listeners and drop every reference
 * to the activity.
 */
package es.dorbelor.app.ui.signature.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.DrawingView;

public class SignatureActivity_ViewBinding implements Unbinder {
  public SignatureActivity target;

  public View viewRepeat;

  public View viewValidPhoto;

  @UiThread
  public SignatureActivity_ViewBinding(SignatureActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is absent from the layout or has another type, so a
    // layout change fails at bind time rather than later.
    target.dvSign = Utils.findRequiredViewAsType(source, R.id.dv_sign, "field 'dvSign'", DrawingView.class);
    target.ivToolBarBack = Utils.findRequiredViewAsType(source, R.id.iv_check_in_back, "field 'ivToolBarBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_repeat, "method 'onRepeatPhoto'");
    viewRepeat = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepeatPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_valid_photo, "method 'onValidPhoto'");
    viewValidPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignatureActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dvSign = null;
    target.ivToolBarBack = null;

    viewRepeat.setOnClickListener(null);
    viewRepeat = null;
    viewValidPhoto.setOnClickListener(null);
    viewValidPhoto = null;
  }
}
