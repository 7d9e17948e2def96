/*
 * Notification sheet that offers to join a Wi-Fi network, using its own layout with an extra No
 * button and justified text. OK connects to the stored ssid and password only when fine location
 * permission is granted, and then closes. No just closes. Neither path marks the notification read
 * or calls the dismiss callback. setWifiCredentials should be called before OK is pressed.
 */
package es.dorbelor.app.ui.dialogs;

import android.Manifest;
import android.view.View;
import android.widget.Button;

import app.util.WifiConnector;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codesgood.views.JustifiedTextView;
import com.staymyway.app.R;

import permission.PermissionRequester;

public class NotificationWifiDialog extends NotificationDialog {

    @BindView(R.id.bttn_no)
    Button btnNo;
    @BindView(R.id.jtv_connect_wifi)
    JustifiedTextView jtvConnectWifi;

    public PermissionRequester permissionHelper;
    public String ssid = "";
    public String password = "";

    @Override
    public void bindListeners() {
        btnOk.setOnClickListener(this::onOkClick);
        // These method references point to this class's methods, replacing the base private OK
        // handler.
        btnNo.setOnClickListener(this::onNoClick);
    }

    public final void onNoClick(View view) {
        dismiss();
    }

    public void setWifiCredentials(String ssid, String password){
        this.ssid = ssid;
        this.password = password;
    }

    @Override
    public int getThemeResId() {
        return R.style.InfoBottomSheetDialog;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.notificacion_wifi_dialog;
    }

    public final void onOkClick(View view) {
        // Without the permission the click does nothing and the sheet stays open.
        if (permissionHelper.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            new WifiConnector().connectToNetwork(this.getContext(), ssid, password);
            dismiss();
        }
    }

    @Override
    public View createContentView() {
        // The base method binds through ButterKnife for the runtime class, so btnNo is already
        // bound when the overridden bindListeners runs; the second bind assigns the same views
        // again.
        View view = super.createContentView();
        ButterKnife.bind(this, view);
        jtvConnectWifi.setTextColor(getResources().getColor(R.color.apts_text_hard_dark));
        permissionHelper = new PermissionRequester(getActivity());
        return view;
    }
}
