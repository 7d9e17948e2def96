/*
 * A Gson request item with no getters, so the constructor sets every field. The SerializedName
 * keys send idDevice as id_device and trackerId as tracker.
 */
package es.dorbelor.app.data.opening.rest.model.upload.send;

import com.google.gson.annotations.SerializedName;

/**
 * One stored opening: which device, under which booking, when.
 */
public class RoomAccessItemSend {
    @SerializedName("id_device")
    private String idDevice;
    @SerializedName("tracker")
    private String trackerId;
    /**
     * date is sent as the caller formats it, since no format is enforced here.
     */
    @SerializedName("date")
    private String date;

    public RoomAccessItemSend(String idDevice, String trackerId, String date) {
        this.idDevice = idDevice;
        this.trackerId = trackerId;
        this.date = date;
    }
}
