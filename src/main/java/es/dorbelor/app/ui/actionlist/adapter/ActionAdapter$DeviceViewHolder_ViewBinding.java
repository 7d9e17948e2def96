/*
 * Wires the two views of an ActionAdapter row holder into its fields, looked up by id in the row
 * view, and clears them on unbind. Construction fails if either view is missing or of another
 * type; unbind may run only once, and a second call throws IllegalStateException.
 */
package es.dorbelor.app.ui.actionlist.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.staymyway.app.R;

import butterknife.internal.Utils;

public class ActionAdapter$DeviceViewHolder_ViewBinding implements Unbinder {
  public ActionAdapter.DeviceViewHolder target;

  public ActionAdapter$DeviceViewHolder_ViewBinding(ActionAdapter.DeviceViewHolder target,
      View source) {
    this.target = target;

    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_item_device_list, "field 'llMain'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_device_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ActionAdapter.DeviceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.tvTitle = null;
  }
}
