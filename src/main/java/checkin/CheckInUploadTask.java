/*
 * Uploads a guest's check-in images, along with the name, surname and document number, through the
 * api object. It works in one of four modes, chosen by which submit method is called. Each submit
 * method stores its arguments in fields, sets mode and calls dispatch(); run() then switches on
 * mode to the matching send method, which reads those same fields. The api callbacks are funnelled
 * into postSuccess or postError, which go through runAsync to the UploadListener. After a
 * successful upload that included a selfie, the selfie is also copied into app storage under a
 * name built from the tracker and the returned check-in GUID.
 */
package checkin;

import android.content.Context;
import android.util.Log;

import es.dorbelor.app.data.checkin.model.uploadfile.response.SendCheckInResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.base.BaseDispatcher;
import app.checkin.upload.CheckInUploadCallbacks;
import app.storage3.AppDirStorage;
import app.storage3.StorageManager;
import app.util.ImageDownloader;

import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;

public class CheckInUploadTask extends BaseDispatcher implements CheckInUploader {

    private static final String TAG = "r";
    private final CheckInUploadCallbacks api;
    private final AppDirStorage storage;
    private final Context context;

    /**
     * Request state shared between the submit methods and the send methods. A later submit
     * overwrites only the fields its own mode uses, so fields that mode ignores keep their earlier
     * values.
     */
    private String guestName;
    private String guestSurname;
    private String guestDni;
    private String tracker;
    private File frontFile;
    private File backFile;
    private File signatureFile;
    private File selfieFile;
    // 0: front, 1: selfie and signature, 2: front and back, 3: all images
    private int mode;

    /**
     * Each submit method sets this before dispatch(), because notifySuccess and notifyError read
     * it.
     */
    private CheckInUploader.UploadListener listener;

    public CheckInUploadTask(InteractorExecutor interactorExecutor,
                             MainThreadExecutor mainThreadExecutor,
                             Context context,
                             CheckInUploadCallbacks api) {
        super(interactorExecutor, mainThreadExecutor);
        this.api = api;
        this.storage = StorageManager.getAppStorage(context);
        this.context = context;
    }

    @Override
    public void submitSelfieImages(String tracker, File selfieFile, File signatureFile, String name, String surname, String dni, UploadListener listener) {
        this.tracker = tracker;
        this.selfieFile=selfieFile;
        this.signatureFile=signatureFile;
        // Mode 1 reads only the tracker, selfie, signature and guest fields, so the front and back
        // files are left untouched.
        this.mode=1;
        this.guestName = name;
        this.guestSurname = surname;
        this.guestDni = dni;
        this.listener = listener;
        this.dispatch();
    }

    @Override
    public void submitAllImages(String tracker, File frontFile, File backFile, File selfieFile, File signatureFile, String name, String surname, String dni, UploadListener listener) {
        this.tracker = tracker;
        this.frontFile = frontFile;
        this.backFile = backFile;
        this.selfieFile = selfieFile;
        this.signatureFile = signatureFile;
        this.mode=3;
        this.listener = listener;
        this.guestName = name;
        this.guestSurname = surname;
        this.guestDni = dni;
        this.dispatch();
    }

    @Override
    public void submitFrontImage(String tracker, File frontFile, String name, String surname, String dni, UploadListener listener) {
        this.tracker = tracker;
        this.frontFile = frontFile;
        this.listener = listener;
        this.mode = 0;
        this.guestName = name;
        this.guestSurname = surname;
        this.guestDni = dni;
        this.dispatch();
    }

    @Override
    public void submitFrontBackImages(String tracker, File frontFile, File backFile, String name, String surname, String dni, UploadListener listener) {
        this.tracker = tracker;
        this.frontFile = frontFile;
        this.backFile = backFile;
        this.listener = listener;
        this.mode = 2;
        this.guestName = name;
        this.guestSurname = surname;
        this.guestDni = dni;
        this.dispatch();
    }

    /**
     * Does nothing when the source is null; otherwise it streams the source's bytes into the
     * destination through ImageDownloader.copyStream.
     */
    private void copyFile(File in, File out) throws IOException {
        if (in != null) {
            InputStream input = new FileInputStream(in);
            ImageDownloader.copyStream(input, out);
        }
    }

    @Override
    public void run() {
        // A mode outside 0 to 3 matches no case, so nothing is sent and the listener is never
        // called.
        switch (mode) {
            case 0:
                sendFrontImage();
                break;
            case 1:
                sendSelfieImages();
                break;
            case 2:
                sendFrontBackImages();
                break;
            case 3:
                sendAllImages();
                break;
        }
    }

    private void sendFrontImage() {
        // Mode 0 sends the front image only; both outcomes are forwarded unchanged.
        api.uploadImage(tracker, frontFile, guestName, guestSurname, guestDni, new CheckInUploadCallbacks.UploadResultCallback() {
            @Override
            public void onSuccess(SendCheckInResponse response) {
                postSuccess(response);
            }

            @Override
            public void onFailure(int httpCode, SendCheckInResponse response) {
                postError(httpCode, response);
            }
        });
    }

    private void sendSelfieImages() {
        api.uploadPhotos(tracker, selfieFile, signatureFile, guestName, guestSurname, guestDni, new CheckInUploadCallbacks.UploadCallback() {
            @Override
            public void onError(String error) {
                // uploadPhotos reports a failure only as a message, so a response with check-in id
                // -1 and an HTTP code of -1 is built to fit the listener's error signature.
                SendCheckInResponse response = new SendCheckInResponse();
                response.setCheckInId(-1);
                postError(-1,response);
            }

            @Override
            public void onSuccess(SendCheckInResponse response) {
                // Keep a local copy of the uploaded selfie
                if (selfieFile != null) {
                    String outFileName = ImageDownloader.selfieFileName(tracker, response.getCheckInGuid());
                    File outFile = storage.getFile("images_selfie", outFileName);
                    // Removes any earlier copy with the same name, so the stored selfie matches
                    // this upload.
                    if (outFile.exists()) {
                        outFile.delete();
                    }
                    try {
                        copyFile(selfieFile, outFile);
                    } catch (Exception e) {
                        Log.e(TAG,e.getMessage());
                    }
                }
                postSuccess(response);
            }
        });
    }

    private void sendFrontBackImages() {
        // Mode 2 sends the front and back images, and forwards both outcomes the same way as mode
        // 0.
        api.uploadFiles(tracker, frontFile, backFile, guestName, guestSurname, guestDni ,new CheckInUploadCallbacks.UploadResultCallback() {
            @Override
            public void onSuccess(SendCheckInResponse response) {
                postSuccess(response);
            }

            @Override
            public void onFailure(int httpCode, SendCheckInResponse response) {
                postError(httpCode, response);
            }
        });
    }

    private void sendAllImages() {
        api.uploadAllFiles(tracker, frontFile, backFile, selfieFile, signatureFile, guestName, guestSurname, guestDni, new CheckInUploadCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(SendCheckInResponse response) {
                // Keep a local copy of the uploaded selfie
                if (selfieFile != null) {
                    // Unlike mode 1, this builds the file name from the upper-cased tracker.
                    String outFileName = ImageDownloader.selfieFileName(tracker.toUpperCase(), response.getCheckInGuid());
                    File outFile = storage.getFile("images_selfie", outFileName);
                    if (outFile.exists()) {
                        outFile.delete();
                    }
                    try {
                        copyFile(selfieFile, outFile);
                    } catch (Exception e) {
                        Log.e(TAG,e.getMessage());
                    }
                }
                postSuccess(response);
            }

            @Override
            public void onFailure(int i, SendCheckInResponse response) {
                CheckInUploadTask.this.postError(i, response);
            }
        });
    }

    /**
     * The listener is called only from notifySuccess and notifyError, and both are reached through
     * runAsync rather than directly from the api callback.
     */
    private void postSuccess(final SendCheckInResponse response) {
        runAsync(() -> notifySuccess(response));
    }

    private void postError(final int httpCode, final SendCheckInResponse response) {
        runAsync(() -> notifyError(httpCode,response));
    }

    private void notifySuccess(SendCheckInResponse response) {
        listener.onSuccess(response);
    }

    private void notifyError(int httpCode, SendCheckInResponse response) {
        listener.onError(httpCode,response);
    }
}
