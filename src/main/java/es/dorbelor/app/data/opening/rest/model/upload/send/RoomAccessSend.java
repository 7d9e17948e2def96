/*
 * Wraps the openings list under the key openings. setOpenings keeps the given list itself, so
 * later changes to that list show in the body, and default Gson leaves out a null list.
 */
package es.dorbelor.app.data.opening.rest.model.upload.send;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of POST v1/roomAccess/tracker: the openings to upload.
 */
public class RoomAccessSend {
    @SerializedName("openings")
    private List<RoomAccessItemSend> openings;

    public void setOpenings(List<RoomAccessItemSend> openings) {
        this.openings = openings;
    }

    public List<RoomAccessItemSend> getOpenings() {
        return openings;
    }
}
