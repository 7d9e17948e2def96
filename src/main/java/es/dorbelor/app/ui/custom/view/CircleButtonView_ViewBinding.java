/*
 * Links a CircleButtonView to its child views. The constructor looks up five ids in the source
 * view and stores each in the matching field, failing if one is missing or of the wrong type. No
 * click listeners are set here, because the view handles touches itself. unbind nulls the five
 * fields.
 */
package es.dorbelor.app.ui.custom.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.staymyway.app.R;

public class CircleButtonView_ViewBinding implements Unbinder {
  public CircleButtonView target;

  @UiThread
  public CircleButtonView_ViewBinding(CircleButtonView target, View source) {
    this.target = target;

    target.clButton = Utils.findRequiredViewAsType(source, R.id.cl_open, "field 'clButton'", ConstraintLayout.class);
    target.circleButton = Utils.findRequiredViewAsType(source, R.id.boton_abrir, "field 'circleButton'", LottieAnimationView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvButton'", TextView.class);
    target.civOpenBackground = Utils.findRequiredViewAsType(source, R.id.civ_open_button_back, "field 'civOpenBackground'", AppCompatImageView.class);
    target.ivKey = Utils.findRequiredViewAsType(source, R.id.iv_key, "field 'ivKey'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleButtonView target = this.target;
    // Unbinding twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clButton = null;
    target.circleButton = null;
    target.tvButton = null;
    target.civOpenBackground = null;
    target.ivKey = null;
  }
}
