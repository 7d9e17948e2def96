/*
 * Submits the check-in. When a document file was captured, it sends the files with the document
 * codes in one selfie upload, then looks up and saves the guest under the returned guid. Otherwise
 * it goes straight to that lookup with the guid kept from an earlier upload.
 */
package es.dorbelor.app.ui.checkin.sendcheckin.presenter;

import checkin.CheckInUploader;
import checkin.GuestLookup;

import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.data.checkin.model.uploadfile.response.SendCheckInResponse;

import app.identification.task.IdentificationTask;

public class CheckInPresenterDefault extends CheckInPresenterImp {

    public CheckInPresenterDefault(CheckInUploader uploadApi, GuestLookup checkInApi, IdentificationTask dataSource, PreferencesManager preferences) {
        super(uploadApi, checkInApi, dataSource, preferences);
    }

    @Override
    public void submitCheckIn() {
        // Either file alone is enough, and a null one is passed through as is. Without files,
        // checkInGuid must already hold a guid set by applyResponse.
        if (frontFile != null || backFile != null) {
            getView().showSendingProgress();
            uploadApi.submitSelfieImages(checkIn.getTracker(), frontFile, backFile,
                    documentCode, countryCode, regionCode, new CheckInUploader.UploadListener() {
                        @Override
                        public void onSuccess(SendCheckInResponse response) {
                            checkInGuid = response.getCheckInGuid();
                            // A stored row with the same guid supplies the local id and document
                            // type, so the later save keeps them.
                            CheckIn checkInDb = CheckIn.getByGuid(response.getCheckInGuid());
                            if (checkInDb != null) {
                                checkIn.setIdCheckIn(checkInDb.getIdCheckIn());
                                checkIn.setDocType(checkInDb.getDocType());
                            }
                            checkIn.setCheckInIdentification(response.getCheckInId());
                            checkIn.setCheckInGuid(response.getCheckInGuid());
                            // Progress is left showing here; saveCheckInByGuid dismisses it on
                            // both of its outcomes.
                            saveCheckInByGuid(response.getCheckInGuid());

                        }

                        @Override
                        public void onError(int errorResId, SendCheckInResponse response) {
                            getView().dismissProgress();
                            getView().showSendError();
                        }
                    });
        } else
            saveCheckInByGuid(checkInGuid);

    }
}
