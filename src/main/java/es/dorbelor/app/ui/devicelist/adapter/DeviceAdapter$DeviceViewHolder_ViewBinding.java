/*
 * Connects the four views of a device list row to the fields of DeviceAdapter.DeviceViewHolder by
 * resource id, and unbind clears those fields again. findRequiredViewAsType checks that each view
 * exists with the expected type, and otherwise fails with a message naming the field.
 */
package es.dorbelor.app.ui.devicelist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.staymyway.app.R;

public class DeviceAdapter$DeviceViewHolder_ViewBinding implements Unbinder {
    public DeviceAdapter.DeviceViewHolder target;

    public DeviceAdapter$DeviceViewHolder_ViewBinding(DeviceAdapter.DeviceViewHolder target, View source) {
        this.target = target;

        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_item_device_list, "field 'llMain'", ConstraintLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_device_title, "field 'tvTitle'", TextView.class);
        target.ivDeviceType = Utils.findRequiredViewAsType(source, R.id.iv_device_type, "field 'ivDeviceType'", ImageView.class);
        target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    }

    @Override
    public void unbind() {
        DeviceAdapter.DeviceViewHolder target = this.target;
        // A second unbind throws, because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llMain = null;
        target.tvTitle = null;
        target.ivDeviceType = null;
        target.tvAction = null;
    }
}
