package es.dorbelor.app.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.staymyway.app.R;

import e1.c_2;

/**
 * NotificationWifiDialog_ViewBinding extends this, so these four fields are also bound for the
 * wifi dialog.
 */
public class NotificationDialog_ViewBinding implements Unbinder {

    public NotificationDialog target;

    public NotificationDialog_ViewBinding(NotificationDialog notificationDialog, View view) {
        this.target = notificationDialog;

        notificationDialog.container = c_2.d(view, R.id.sv_container, "field 'container'", ScrollView.class);
        notificationDialog.tvTitle = c_2.d(view, R.id.dialog_tittle, "field 'tvTitle'", TextView.class);
        notificationDialog.tvMessage = c_2.d(view, R.id.dialog_message, "field 'tvMessage'", TextView.class);
        notificationDialog.btnOk = c_2.d(view, R.id.bttn_ok, "field 'btnOk'", Button.class);
    }
}
