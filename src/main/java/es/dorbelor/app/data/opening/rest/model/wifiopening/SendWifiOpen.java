/*
 * A Gson body with no getters, whose constructor sets both fields. idDevice goes out as a JSON
 * number under id_device, and mobile goes out under its own name.
 */
package es.dorbelor.app.data.opening.rest.model.wifiopening;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST v1/openingWifi and v1/emergencyRemoteOpeningWifi.
 */
public class SendWifiOpen {
    @SerializedName("id_device")
    private int idDevice;
    @SerializedName("mobile")
    private String mobile;

    public SendWifiOpen(int idDevice, String mobile) {
        this.idDevice = idDevice;
        this.mobile = mobile;
    }
}
