/*
 * Every method returns void, so data flows only from the caller into the view; the header image
 * arrives either as a File or as the default.
 */
package contract;

import java.io.File;

/**
 * The stay information screen, as its presenter fills it.
 */
public interface InfoView {

    void showBookingInfo(String name, String roomName, int buildPic, String checkInDate, String checkOutDate, String location, String phone, int buildingId, String numRoom, String address, String hourIn, String hourOut);

    void setSupportVisible(boolean visible);

    void showTopImage(File buildPicFile);

    void showDefaultTopImage();

    void loadMap(String urlMap);
}
