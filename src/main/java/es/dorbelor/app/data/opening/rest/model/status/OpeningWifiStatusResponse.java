/*
 * The Gson model of one status poll of a Wi-Fi opening. status is kept as a String rather than the
 * OpeningStatus enum, so it can be compared with that enum's names such as PENDING, and an unknown
 * value does not fail parsing.
 */
package es.dorbelor.app.data.opening.rest.model.status;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of GET v1/openingWifi/{idOpening}.
 */
public class OpeningWifiStatusResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("openingWifi")
    private OpeningWifi openingWifi;

    public boolean isSuccess() {
        return success;
    }

    public OpeningWifi getOpeningWifi() {
        return openingWifi;
    }

    public static class OpeningWifi {
        @SerializedName("id")
        private int id;
        @SerializedName("status")
        private String status;

        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }
    }
}
