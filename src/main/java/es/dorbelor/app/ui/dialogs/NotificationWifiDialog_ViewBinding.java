/*
 * ButterKnife binder for NotificationWifiDialog: the parent constructor binds the shared
 * notification views, then the No button and the justified text view are looked up by id and type.
 */
package es.dorbelor.app.ui.dialogs;

import android.view.View;
import android.widget.Button;

import com.codesgood.views.JustifiedTextView;
import com.staymyway.app.R;

import butterknife.internal.Utils;

public class NotificationWifiDialog_ViewBinding extends NotificationDialog_ViewBinding {

    public NotificationWifiDialog wifiTarget;

    public NotificationWifiDialog_ViewBinding(NotificationWifiDialog permissionDialogWifi, View view) {
        // The base bindings have to come first so all notification views are filled before the
        // Wi-Fi-specific ones.
        super(permissionDialogWifi, view);
        this.wifiTarget = permissionDialogWifi;

        permissionDialogWifi.btnNo = Utils.findRequiredViewAsType(view, R.id.bttn_no, "field 'btnNo'", Button.class);
        permissionDialogWifi.jtvConnectWifi = Utils.findRequiredViewAsType(view, R.id.jtv_connect_wifi, "field 'jtvConnectWifi'", JustifiedTextView.class);
    }
}
