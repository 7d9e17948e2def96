/*
 * Declares the check-in operations: notifying and fetching a check-in, uploading its photos,
 * video, single images or all files, and validating a list of user check-ins. Every operation is
 * keyed by checkInId and reports back through one of the nested callback interfaces rather than a
 * return value. The exception is validateCheckIns, which answers synchronously with a boolean.
 */
package app.checkin.upload;

import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.data.checkin.model.uploadfile.response.SendCheckInResponse;
import es.dorbelor.app.data.checkin.model.verification.UserCheckInValidation;

import java.io.File;
import java.util.List;

public interface CheckInUploadCallbacks {
    void notifyCheckIn(String checkInId, CheckInCallback callback);

    void fetchCheckIn(String checkInId, StringCallback callback);

    void uploadPhotos(String checkInId, File frontFile, File backFile, String extension,
                      String fileType, String token, UploadCallback callback);

    void uploadVideoFile(String checkInId, File videoFile, ProgressListener callback);

    void uploadImage(String checkInId, File image, String token, String extension,
                     String fileType, UploadResultCallback callback);

    /**
     * Takes the front and back images, the video and the info document in one call, and reports a
     * single result for all of them through ResponseCallback.
     */
    void uploadAllFiles(String checkInId, File frontFile, File backFile,
                        File videoFile, File infoDocument,
                        String token, String extension,
                        String fileType, ResponseCallback callback);

    void uploadFiles(String checkInId, File imageFront, File imageBack,
                     String token, String extension,
                     String fileType, UploadResultCallback callback);

    boolean validateCheckIns(List<UserCheckInValidation> userCheckInList);


    interface StringCallback {
        void onSuccess(String result);

        void onError(String error);
    }

    interface CheckInCallback {
        void onSuccess(CheckIn checkIn);

        void onError(String error);
    }

    /**
     * ResponseCallback and UploadResultCallback declare the same methods but are separate types,
     * so a ResponseCallback cannot be passed where uploadImage or uploadFiles expects an
     * UploadResultCallback.
     */
    interface ResponseCallback {
        void onSuccess(SendCheckInResponse response);

        /**
         * Failure carries the status code together with whatever response body was received.
         */
        void onFailure(int statusCode, SendCheckInResponse response);
    }

    interface UploadResultCallback {
        void onSuccess(SendCheckInResponse response);

        void onFailure(int statusCode, SendCheckInResponse response);
    }

    interface UploadCallback {
        void onSuccess(SendCheckInResponse response);

        void onError(String error);
    }

    /**
     * Has no success method, so progress values and errors are the only signals this listener
     * receives.
     */
    interface ProgressListener {
        void onProgress(double progress);

        void onError(String error);
    }
}
