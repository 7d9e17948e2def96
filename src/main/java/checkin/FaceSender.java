package checkin;

import java.io.File;

/**
 * Sends the first-access selfie of a tracker; in FaceSendTask, send also starts the upload.
 */
public interface FaceSender {
    void send(String tracker, File selfie, Listener listener);

    interface Listener {
        void onFaceChecked(double similarityLevel);
        void onError();
    }
}
