/*
 * ButterKnife binder for NotificationDialog: it assigns the scroll container, title, message and
 * OK button from the view by id and type, and keeps the dialog as target. Subclasses extend this
 * constructor to bind their additional views.
 */
package es.dorbelor.app.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.staymyway.app.R;

import butterknife.internal.Utils;

public class NotificationDialog_ViewBinding implements Unbinder {

    public NotificationDialog target;

    public NotificationDialog_ViewBinding(NotificationDialog notificationDialog, View view) {
        this.target = notificationDialog;

        notificationDialog.container = Utils.findRequiredViewAsType(view, R.id.sv_container, "field 'container'", ScrollView.class);
        notificationDialog.tvTitle = Utils.findRequiredViewAsType(view, R.id.dialog_tittle, "field 'tvTitle'", TextView.class);
        notificationDialog.tvMessage = Utils.findRequiredViewAsType(view, R.id.dialog_message, "field 'tvMessage'", TextView.class);
        notificationDialog.btnOk = Utils.findRequiredViewAsType(view, R.id.bttn_ok, "field 'btnOk'", Button.class);
    }

    @Override
    public void unbind() {
        // Clears the dialog reference only; the assigned view fields stay set.
        target = null;
    }
}
