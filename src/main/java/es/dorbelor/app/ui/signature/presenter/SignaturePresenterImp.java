/*
 * Runs the signature check-in flow: it identifies the guest with the stored token, writes the
 * returned document and face images as PNG files, uploads them with the signature, then merges the
 * identity data into the local check-in record and submits the signature details. Each step starts
 * the next from its success callback, and every failure callback only hides the loading indicator.
 * setToken must run before sign, because it stores the token used by identify and loads the
 * checkIn that the upload callback updates. The eIdResponse and image-file fields carry data
 * between these callbacks.
 */
package es.dorbelor.app.ui.signature.presenter;

import android.util.Base64;
import android.util.Log;

import checkin.CheckInUploader;
import checkin.GuestLookup;

import app.checkin.CheckInValidator;

import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.eventbus.CheckInEvent;
import es.dorbelor.app.app.exception.DateTimeParseException;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.data.checkin.model.uploadfile.response.SendCheckInResponse;
import es.dorbelor.app.data.identification.model.EIdResponse;

import de.greenrobot.event.EventBus;

import app.identification.task.IdentificationTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.navigation.Navigator;

import app.util.JodaDateUtils;

public class SignaturePresenterImp extends SignaturePresenter {

  public IdentificationTask identityService;
  public CheckInUploader checkInService;
  public PreferencesManager preferences;
  public Navigator navigator;

  /**
   * Each image field is null until a sign call writes that image, and the uploader receives the
   * fields as they are.
   */
  public File frontImage = null;
  public File backImage = null;
  public File selfieImage = null;
  public EventBus eventBus = EventBus.getDefault();

  public EIdResponse eIdResponse;
  public CheckIn checkIn;
  public String token = "";
  /**
   * Set by loadCheckIn; later used to find the Permission whose entry date is sent with the
   * signature.
   */
  public String tracker;
  public GuestLookup checkInRepository;
  public CheckInValidator signatureRepository;


  public SignaturePresenterImp(IdentificationTask identityService, CheckInUploader checkInService,
                               PreferencesManager preferences, Navigator navigator, GuestLookup checkInRepository, CheckInValidator signatureRepository) {
    this.identityService = identityService;
    this.checkInService = checkInService;
    this.preferences = preferences;
    this.navigator = navigator;
    this.checkInRepository = checkInRepository;
    this.signatureRepository = signatureRepository;
  }

  @Override
  public void sign(final File tempDirectory, final String type, File signaturePath, final String countryCode, final String phone,
                   final String reward) {
    // The indicator stays up through all the nested callbacks and is hidden on any error or after
    // the final submit succeeds.
    getView().showLoading();
    identityService.identify(token, new IdentificationTask.IdentificationListener() {
      @Override
      public void onSuccess(EIdResponse eIdResponse) {
        SignaturePresenterImp.this.eIdResponse = eIdResponse;
        String frontImage;
        String backImage;
        // A single scan replaces front and back: it is written as the front image, and no back
        // image comes from this response.
        if (eIdResponse.getDocument().getScan() == null) {
          frontImage = eIdResponse.getDocument().getFront();
          backImage = eIdResponse.getDocument().getBack();
        } else {
          frontImage = eIdResponse.getDocument().getScan();
          backImage = null;
        }
        String selfie = eIdResponse.getBiometrics().getFace().getImage();
        // All images go into a "desk" subfolder of the given temp directory, which is created
        // along with its parents if missing.
        String tempPath = tempDirectory + File.separator + "desk";
        File tempFolder;
        byte[] tempFile;
        tempFolder = new File(tempPath);
        if (!tempFolder.exists()) {
          tempFolder.mkdirs();
        }

        // Each image is written only when its string is non-empty, and an existing file with that
        // name is deleted first so the new bytes replace it.
        if (frontImage != null && !frontImage.isEmpty()) {
          tempFile = SignaturePresenterImp.this.decodeBase64(frontImage);
          SignaturePresenterImp.this.frontImage = new File(tempPath + File.separator + "IMG_FRONT.png");
          if (SignaturePresenterImp.this.frontImage.exists()) SignaturePresenterImp.this.frontImage.delete();
          SignaturePresenterImp.this.writeFile(tempFile, SignaturePresenterImp.this.frontImage);
        }
        if (backImage != null && !backImage.isEmpty()) {
          tempFile = SignaturePresenterImp.this.decodeBase64(backImage);
          SignaturePresenterImp.this.backImage = new File(tempPath + File.separator + "IMG_BACK.png");
          if (SignaturePresenterImp.this.backImage.exists()) SignaturePresenterImp.this.backImage.delete();
          SignaturePresenterImp.this.writeFile(tempFile, SignaturePresenterImp.this.backImage);
        }
        if (selfie != null && !selfie.isEmpty()) {
          tempFile = SignaturePresenterImp.this.decodeBase64(selfie);
          SignaturePresenterImp.this.selfieImage = new File(tempPath + File.separator + "IMG_SELFIE.png");
          if (SignaturePresenterImp.this.selfieImage.exists()) SignaturePresenterImp.this.selfieImage.delete();
          SignaturePresenterImp.this.writeFile(tempFile, SignaturePresenterImp.this.selfieImage);
        }

        // The tracker is read fresh from preferences here instead of being taken from the tracker
        // field.
        checkInService.submitAllImages(preferences.getCurrentTracker(), SignaturePresenterImp.this.frontImage, SignaturePresenterImp.this.backImage, SignaturePresenterImp.this.selfieImage, signaturePath, countryCode, phone, reward, new CheckInUploader.UploadListener() {
          @Override
          public void onSuccess(SendCheckInResponse sendCheckInResponse) {
            // If a local check-in already has the returned GUID, its document type is copied into
            // the check-in loaded by setToken.
            CheckIn existingCheckIn = CheckIn.getByGuid(sendCheckInResponse.getCheckInGuid());
            if (existingCheckIn != null) {
              checkIn.setDocType(existingCheckIn.getDocType());
            }
            checkIn.setCheckInIdentification(sendCheckInResponse.getCheckInId());
            callSaveCheckIn(sendCheckInResponse.getCheckInGuid());

          }

          @Override
          public void onError(int errorCode, SendCheckInResponse guest) {
            getView().hideLoading();
          }
        });
      }

      @Override
      public void onError() {
        getView().hideLoading();
      }
    });
  }

  @Override
  public void setToken(final String token) {
    this.token = token;

    // Loading here makes checkIn ready before any upload callback uses it.
    loadCheckIn();


  }

  public final byte[] decodeBase64(String base64image) {
    // Drops everything up to the first comma (a data URI header, if any)
    base64image = base64image.substring(base64image.indexOf(",") + 1);
    // With no comma, indexOf gives -1 and the substring starts at 0, so the whole string is
    // decoded; for "header,payload" only "payload" is decoded.
    return Base64.decode(base64image.getBytes(), Base64.DEFAULT);
  }

  /**
   * Reuses the check-in stored for the current tracker, or starts a new one tagged with the
   * tracker in upper case, so "ab12" becomes "AB12".
   */
  public final void loadCheckIn() {
    tracker = preferences.getCurrentTracker();
    checkIn = CheckIn.getByTracker(tracker);
    if (checkIn == null) {
      checkIn = new CheckIn();
      checkIn.setTracker(tracker.toUpperCase());
    }
  }

  /**
   * Looks the guest up by the upload's GUID. When found, it overwrites that record with the
   * tracker, ids and origin from checkIn and with the name, personal number and dates from the
   * identity response, saves it, and then submits the signature data.
   */
  private void callSaveCheckIn(final String guid) {
    checkInRepository.startLookup(guid, new GuestLookup.ResultListener() {
      @Override
      public void onGuestFound(CheckIn existingCheckIn) {
        existingCheckIn.setTracker(checkIn.getTracker().toUpperCase());
        existingCheckIn.setCheckInIdentification(checkIn.getCheckInIdentification());
        existingCheckIn.setCheckInGuid(guid);
        existingCheckIn.setOriginTracker(checkIn.getOriginTracker());
        existingCheckIn.setNombre(eIdResponse.getDocument().getSubject().getPrimaryName());
        existingCheckIn.setApellidos(eIdResponse.getDocument().getSubject().getSecondaryName());

        existingCheckIn.setDni_nif(eIdResponse.getDocument().getSubject().getPersonalNumber());
        String expeDate = "";
        // Expiry arrives as a short date and is turned into ISO form before it is stored and used
        // to derive the expedition date.
        String expiryDate = JodaDateUtils.convertShortDateToIso(eIdResponse.getDocument().getExpiryDate());

        // The expedition date is taken as ten years before expiry
        try {
          expeDate = JodaDateUtils.formatIsoDate(JodaDateUtils.parseIsoDate(expiryDate).minusYears(10));
        } catch (DateTimeParseException ex) {
          Log.e("Sig", ex.getMessage());
        }
        // If parsing the expiry failed, expeDate keeps its empty default, so an empty expedition
        // date is saved and sent.
        existingCheckIn.setExpeditionDate(expeDate);
        existingCheckIn.setExpirationDate(expiryDate);

        // The merged record is saved before the submit, so it persists even when the signature
        // submit later fails.
        existingCheckIn.save();

        // The entry date comes from the Permission for the tracker that setToken loaded.
        String dateFormattedIn = Permission.getPermissionByTracker(tracker).getDateIn();

        // Several arguments are fixed: address, zip and signature are empty, both nationality
        // fields are empty while the country goes in the last argument, and the selection flags
        // -1, 1, -1 make allSelected false.
        saveSignature(existingCheckIn.getCheckInIdentification(), 21086,
                eIdResponse.getDocument().getSubject().getPrimaryName(),
                eIdResponse.getDocument().getSubject().getSecondaryName(),
                JodaDateUtils.convertShortDateToIso(eIdResponse.getDocument().getSubject().getBirthDate()), "",
                "", "", "", eIdResponse.getDocument().getSubject().getPersonalNumber(), expeDate, expiryDate, -1, 1, -1, "", 1,
                eIdResponse.getDocument().getSubject().getSex(), dateFormattedIn, eIdResponse.getDocument().getSubject().getNationality());

      }

      @Override
      public void onError(String error) {
        getView().hideLoading();
      }
    });
  }

  /**
   * Forwards the check-in data to the validator, adding the derived allSelected flag and the
   * surname split in two. On success it posts a CheckInEvent for subscribers, hides the loading
   * indicator and closes the screen.
   */
  public final void saveSignature(int checkinId, int versionLPD, String checkInName, String checkInFirstSurname,
                             String checkInBirthDate, String checkInNationality, String checkInNationalityIso3, String checkInAddress,
                             String checkInZip, String checkInDocumentId, String checkInSupportDate, String checkInExpirationDate,
                             int arasaacSelected, int textSearcherSelected, int permanentDataSelected, String signature,
                             int signatureSize, String isMr, String dates, String pais) {
    // True only when all three flags equal 1; any other value, such as -1, makes it false.
    boolean allSelected = (arasaacSelected == 1 && textSearcherSelected == 1 && permanentDataSelected == 1);

    // Splits the surnames at the first space
    String checkInFirstSurname1 = checkInFirstSurname.split(" ")[0];
    // For "Perez Gil Mora" the first part is "Perez" and the second is "Gil Mora"; with no space
    // the second part is empty.
    String checkInFirstSurname2 = checkInFirstSurname.indexOf(" ") < 0 ? ""
            : checkInFirstSurname.substring(checkInFirstSurname.indexOf(" ") + 1);

    signatureRepository.submitCheckIn(checkinId, versionLPD, checkInName, checkInFirstSurname, checkInBirthDate, checkInNationality, checkInNationalityIso3, checkInAddress, checkInZip, checkInDocumentId, checkInSupportDate, checkInExpirationDate, allSelected, arasaacSelected, textSearcherSelected, permanentDataSelected, signature, signatureSize, checkInFirstSurname1, checkInFirstSurname2, isMr, dates, pais,
            new CheckInValidator.ValidationCallback() {
              @Override
              public void onSuccess() {
                // The event is posted before the activity finishes, so subscribers hear of the new
                // check-in while this screen closes.
                eventBus.post(new CheckInEvent());
                getView().hideLoading();
                navigator.finishActivity();
              }

              @Override
              public void onError() {
                getView().hideLoading();
              }
            });

  }

  /**
   * Writes the bytes to the file and replaces its contents. On an IOException the error is logged
   * and the partial file is deleted, and no exception reaches the caller.
   */
  public final void writeFile(byte[] api, File currentFile) {
    BufferedOutputStream bos = null;
    try {
      bos = new BufferedOutputStream(new FileOutputStream(currentFile));
      bos.write(api);
      bos.flush();
    } catch (IOException e) {
      Log.e("Sig", e.getMessage());
      currentFile.delete();
    } finally {
      // The stream is null when opening the file failed, so only a stream that was opened gets
      // closed.
      if (bos != null) {
        try {
          bos.close();
        } catch (IOException e) {
          Log.e("Sig", e.getMessage());
        }
      }
    }
  }

}
