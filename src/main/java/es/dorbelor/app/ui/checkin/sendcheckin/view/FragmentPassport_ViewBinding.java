/*
 * Assigns FragmentPassport's two extra views after the superclass binding has done its own.
 * findRequiredViewAsType throws, naming the field, when a view is missing or has the wrong type.
 */
package es.dorbelor.app.ui.checkin.sendcheckin.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.staymyway.app.R;

import butterknife.internal.Utils;

public class FragmentPassport_ViewBinding extends FragmentTakePhoto_ViewBinding {
    public FragmentPassport target;

    public FragmentPassport_ViewBinding(FragmentPassport target, View source) {
        super(target, source);
        this.target = target;

        target.cameraMarco = Utils.findRequiredViewAsType(source, R.id.camera_marco, "field 'cameraMarco'", ImageView.class);
        target.btOrientationId = Utils.findRequiredViewAsType(source, R.id.bt_orientation_id, "field 'btOrientationId'", Button.class);
    }
}
