/*
 * Contract for uploading a guest's check-in images in four combinations: front only, front and
 * back, selfie with signature, or all four. Each call also carries the tracker, name, surname and
 * document number, and its UploadListener receives either the response or an HTTP code with the
 * response.
 */
package checkin;

import es.dorbelor.app.data.checkin.model.uploadfile.response.SendCheckInResponse;

import java.io.File;

public interface CheckInUploader {
    void submitFrontImage(String tracker, File frontFile, String name, String surname, String dni, UploadListener listener);
    void submitFrontBackImages(String tracker, File frontFile, File backFile, String name, String surname, String dni, UploadListener listener);
    void submitAllImages(String tracker, File frontFile, File backFile, File selfieFile, File signatureFile, String name, String surname, String dni, UploadListener listener);
    void submitSelfieImages(String tracker, File selfieFile, File signatureFile, String name, String surname, String dni, UploadListener listener);

    interface UploadListener {
        void onSuccess(SendCheckInResponse response);

        void onError(int httpCode, SendCheckInResponse response);
    }
}
