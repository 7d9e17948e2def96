/*
 * Holds the state of one check-in submission and drives its uploads. loadCheckIn fixes the CheckIn
 * being edited, setDocumentType derives the document, country and region codes sent with every
 * upload, and setFrontFile and setBackFile keep the captured images. Each upload's success, or
 * accepted error, goes through handleResponse to applyResponse, which records the guid and the
 * chosen document type per check-in id. saveCheckInByGuid later fetches the guest by guid, copies
 * the local identifiers onto it, saves it and posts a CheckInEvent.
 */
package es.dorbelor.app.ui.checkin.sendcheckin.presenter;

import android.util.SparseIntArray;

import de.greenrobot.event.EventBus;

import checkin.CheckInUploader;
import checkin.GuestLookup;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.app.eventbus.CheckInEvent;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.data.checkin.model.uploadfile.response.SendCheckInResponse;

import app.identification.task.IdentificationTask;

import java.io.File;

public abstract class CheckInPresenterImp extends CheckInPresenter {
    public CheckInUploader uploadApi;
    public GuestLookup checkInApi;
    public PreferencesManager preferences;

    /**
     * Default bus of the greenrobot EventBus library; saveCheckInByGuid posts on it after saving.
     */
    public EventBus eventBus = EventBus.getDefault();
    /**
     * Set by loadCheckIn; uploads and saves read its tracker and identifiers.
     */
    public CheckIn checkIn;
    public File frontFile, backFile;
    public int documentType;

    public String checkInGuid;
    public String placeholder = "";
    /**
     * Counts retries taken after error codes that allow one; both upload methods share it.
     */
    public int retryCount = 0;
    /**
     * Maps a check-in id to documentType + 1, so the 0 that SparseIntArray returns for an absent
     * key means no type was recorded.
     */
    public SparseIntArray sentDocumentTypes;
    public IdentificationTask dataSource;
    public String documentCode = "";
    public String countryCode = "", regionCode = "";

    public CheckInPresenterImp(CheckInUploader uploadApi, GuestLookup checkInApi, IdentificationTask dataSource, PreferencesManager preferences) {
        this.uploadApi = uploadApi;
        this.checkInApi = checkInApi;
        this.dataSource = dataSource;
        this.preferences = preferences;
        sentDocumentTypes = new SparseIntArray();
    }

    @Override
    public void loadCheckIn(String trackerCode) {
        // A stored check-in keeps its tracker as stored, and only a new one gets the upper-cased
        // code. With no stored row, a null trackerCode throws at toUpperCase.
        this.checkIn = CheckIn.getByTracker(trackerCode);
        if (this.checkIn == null) {
            this.checkIn = new CheckIn();
            this.checkIn.setTracker(trackerCode.toUpperCase());
        }
    }

    /**
     * The found CheckIn parameter below shadows the field, hence the qualified
     * CheckInPresenterImp.this.checkIn for the values copied from the presenter.
     */
    public void saveCheckInByGuid(String guid) {
        checkInApi.startLookup(guid, new GuestLookup.ResultListener() {
            @Override
            public void onError(String error) {
                getView().dismissProgress();
                getView().showSendError();
            }

            @Override
            public void onGuestFound(CheckIn checkIn) {
                checkIn.setTracker(CheckInPresenterImp.this.checkIn.getTracker().toUpperCase());
                checkIn.setCheckInIdentification(CheckInPresenterImp.this.checkIn.getCheckInIdentification());
                checkIn.setCheckInGuid(CheckInPresenterImp.this.checkIn.getCheckInGuid());
                checkIn.setIdCheckIn(CheckInPresenterImp.this.checkIn.getIdCheckIn());
                checkIn.setOriginTracker(CheckInPresenterImp.this.checkIn.getOriginTracker());
                // Example: an upload with documentType 0 stored 1 under its check-in id, so
                // storedType is 1 and the saved doc type is 0. With nothing recorded, the
                // presenter's own doc type is kept.
                int storedType = sentDocumentTypes.get(CheckInPresenterImp.this.checkIn.getCheckInIdentification());
                if (storedType != 0) {
                    checkIn.setDocType(storedType - 1);
                } else {
                    checkIn.setDocType(CheckInPresenterImp.this.checkIn.getDocType());
                }
                // The row is saved before the view returns to start and before the event carrying
                // the upper-cased tracker is posted.
                checkIn.save();

                getView().returnToStart();
                getView().dismissProgress();
                eventBus.post(new CheckInEvent(checkIn.getTracker(), false));
            }
        });
    }

    @Override
    public void checkBuildingType() {
        Building building = Building.getByTracker(preferences.getCurrentTracker());
        if (building != null) {
            // A compareTo result of 0 is an exact match with "B"; any other type, or no building
            // for the current tracker, leaves the steps unchanged.
            if (building.getCheckInType().compareTo("B") == 0) {
                getView().markLastStepUnchecked();
            }
        }
    }

    @Override
    public void uploadFile(File file) {
        // Sends only the front image with the current codes; the callback then either applies the
        // response or shows a message.
        getView().showUploadProgress(documentType);

        uploadApi.submitFrontImage(checkIn.getTracker(), file, documentCode,
                countryCode, regionCode, new CheckInUploader.UploadListener() {
                    @Override
                    public void onSuccess(SendCheckInResponse response) {
                        handleResponse(CheckInPresenterImp.this, response);
                    }

                    @Override
                    public void onError(int errorResId, SendCheckInResponse response) {
                        // Progress is dismissed first, so every branch below, including the retry
                        // animation, starts with it hidden.
                        getView().dismissProgress();
                        // Codes 1, 2, 3, 7 and 12 skip this branch and go to the retry logic
                        // below. Among the rest, 8 shows the expired-document message, 4 is
                        // applied as if it had succeeded, and every other code ends in
                        // showSendError.
                        if (errorResId != 1 && errorResId != 3 && errorResId != 2 && errorResId != 7 && errorResId != 12 && errorResId != 1) {
                            if (errorResId == 8) {
                                getView().showExpiredDocument();
                            } else if (errorResId == 4) {
                                handleResponse(CheckInPresenterImp.this, response);
                            } else if (errorResId != 5 && errorResId != 6 && errorResId != 9 && errorResId != 11 && errorResId != 10) {
                                if (errorResId == 2) {
                                    getView().askUnder16(documentType);
                                } else {
                                    getView().showSendError();
                                }
                            } else {
                                getView().showSendError();
                            }
                        } else if (getRetryCount(CheckInPresenterImp.this) < 1) {
                            // Allow a single retry before accepting the response
                            getView().showCheckInAnimation(documentType);
                            // Example: a first code 7 shows the animation and raises retryCount
                            // from 0 to 1 without applying the response. A later code in the same
                            // group finds 1, which is not below 1, and applies the response.
                            incrementRetryCount(CheckInPresenterImp.this);
                        } else {
                            handleResponse(CheckInPresenterImp.this, response);
                        }
                    }
                });
    }


    @Override
    public void uploadFiles(File frontFile, File backFile) {
        getView().showUploadProgress(documentType);

        // Same as uploadFile except that the front and back images go in one request. The files
        // come from the arguments, not the stored fields, and the error handling below must be
        // kept in step with uploadFile's.
        uploadApi.submitFrontBackImages(checkIn.getTracker(), frontFile, backFile,
                documentCode, countryCode, regionCode, new CheckInUploader.UploadListener() {
                    @Override
                    public void onSuccess(SendCheckInResponse response) {
                        handleResponse(CheckInPresenterImp.this, response);
                    }

                    @Override
                    public void onError(int errorResId, SendCheckInResponse response) {
                        getView().dismissProgress();
                        if (errorResId != 1 && errorResId != 3 && errorResId != 2 && errorResId != 7 && errorResId != 12 && errorResId != 1) {
                            if (errorResId == 8) {
                                getView().showExpiredDocument();
                            } else if (errorResId == 4) {
                                handleResponse(CheckInPresenterImp.this, response);
                            } else if (errorResId != 5 && errorResId != 6 && errorResId != 9 && errorResId != 11 && errorResId != 10) {
                                if (errorResId == 2) {
                                    getView().askUnder16(documentType);
                                } else {
                                    getView().showSendError();
                                }
                            } else {
                                getView().showSendError();
                            }
                        } else if (getRetryCount(CheckInPresenterImp.this) < 1) {
                            // Allow a single retry before accepting the response
                            getView().showCheckInAnimation(documentType);
                            incrementRetryCount(CheckInPresenterImp.this);
                        } else {
                            handleResponse(CheckInPresenterImp.this, response);
                        }
                    }
                });
    }



    /**
     * Applies a successful or accepted upload. It stores the guid and the document type (documentType 0
     * is stored as 1), links the id of a stored row with the same guid, sets identification status
     * to 0, then finishes the step.
     */
    public final void applyResponse(SendCheckInResponse response) {
        checkInGuid = response.getCheckInGuid();
        // The doc type is not set on checkIn here; saveCheckInByGuid reads it back from this map.
        sentDocumentTypes.put(response.getCheckInId(), documentType + 1);
        CheckIn checkInDb = CheckIn.getByGuid(response.getCheckInGuid());
        if (checkInDb != null)
            checkIn.setIdCheckIn(checkInDb.getIdCheckIn());
        checkIn.setCheckInIdentification(response.getCheckInId());
        checkIn.setCheckInGuid(response.getCheckInGuid());
        checkIn.setIdentificationStatus(0);
        getView().dismissProgress();
        getView().onStepFinished();

    }


    public static void handleResponse(CheckInPresenterImp presenter, SendCheckInResponse response) {
        presenter.applyResponse(response);
    }


    public static int getRetryCount(CheckInPresenterImp presenter) {
        return presenter.retryCount;
    }

    /**
     * Post-increment returns the count before adding one, for example 0 while the field becomes 1;
     * callers ignore the return value.
     */
    public static int incrementRetryCount(CheckInPresenterImp presenter) {
        return presenter.retryCount++;
    }

    public static SparseIntArray getSentDocumentTypes(CheckInPresenterImp presenter) {
        return presenter.sentDocumentTypes;
    }

    public static EventBus getEventBus(CheckInPresenterImp presenter) {
        return presenter.eventBus;
    }

    @Override
    public void setDocumentType(int index, String countryCode, String regionCode) {
        this.documentType = index;
        this.countryCode = countryCode;
        this.regionCode = regionCode;
        // Example: index 0 or 1 with country ES gives ES_ID. Index 2 with US and region CA gives
        // US-CA_DrivingLicense, and with FR gives FR_DL. Index 3 gives a fixed code regardless of
        // country, and any other index keeps the previous code, which is empty at first.
        switch (this.documentType) {
            case 0:
                this.documentCode = this.countryCode + "_ID";
                break;
            case 1:
                this.documentCode = this.countryCode + "_ID";
                break;
            case 2:
                // The literal on the left keeps a null country from throwing here.
                if ("US".equals(countryCode))
                    this.documentCode = this.countryCode + "-" + this.regionCode + "_DrivingLicense";
                else
                    this.documentCode = this.countryCode + "_DL";
                break;
            case 3:
                this.documentCode = "XX_Passport_YYYY";
                break;
        }
        getView().onStepFinished();
    }

    @Override
    public void setFrontFile(File file) {
        // Kept for submitCheckIn in the default presenter, which sends whichever of the two files
        // are set.
        this.frontFile = file;
        getView().onStepFinished();
    }

    @Override
    public void setBackFile(File file) {
        this.backFile = file;
        getView().onStepFinished();
    }
}
