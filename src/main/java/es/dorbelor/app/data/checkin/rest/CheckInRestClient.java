/*
 * Wraps the check-in REST API declared in CheckInService. It looks up a check-in, uploads document
 * images, selfie, signature and a selfie video as multipart forms, registers a guest by tracker,
 * and verifies a list of user check-ins. Every call except validateCheckIns is enqueued and
 * reports through the callback passed in; validateCheckIns blocks on execute(). For uploadFiles,
 * uploadImage and uploadAllFiles, server error codes are translated into integer failure codes,
 * and network failures arrive as code 0 with a placeholder whose check-in id is 0. The Retrofit
 * service is built with the stored REST token in the constructor and rebuilt only in
 * notifyCheckIn.
 */
package es.dorbelor.app.data.checkin.rest;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import app.base.BaseRestClient;
import app.checkin.upload.CheckInUploadCallbacks;
import app.util.Utilities;

import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.data.checkin.model.addguest.response.AddGuestResponse;
import es.dorbelor.app.data.checkin.model.getcheckin.response.CheckInResponse;
import es.dorbelor.app.data.checkin.model.sendface.SendFaceResponse;
import es.dorbelor.app.data.checkin.model.uploadfile.response.SendCheckInResponse;
import es.dorbelor.app.data.checkin.model.verification.UserCheckInValidation;
import es.dorbelor.app.data.checkin.model.verification.UsersCheckInRequest;
import es.dorbelor.app.data.checkin.model.verification.VerificationResponse;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.checkin.listener.CheckInListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckInRestClient extends BaseRestClient implements CheckInUploadCallbacks {

    /**
     * Replaced each time initService runs. Methods other than notifyCheckIn use whichever instance
     * was built last, so they carry the token that was current at that moment.
     */
    public CheckInService service;
    /**
     * Converts a CheckInResponse into a CheckIn model in notifyCheckIn. In uploadVideoFile the
     * ProgressListener parameter of the same name shadows this field.
     */
    public CheckInListener listener;
    public PreferencesManager preferences;
    public static final String TAG = "a";

    public CheckInRestClient(final OkHttpClient client, final PreferencesManager preferences, final CheckInListener listener) {
        super(client);
        // initService runs before the preferences field is assigned, so the token here comes from
        // the constructor argument.
        this.initService(preferences.getTokenRest());
        this.listener = listener;
        this.preferences = preferences;
    }

    private void initService(String token) {
        this.service = buildRetrofit2(token, 60L).create(CheckInService.class);
    }

    /**
     * Reads the error body of a non-2xx response as the message text. If reading throws
     * IOException, the exception's message is returned instead. Used by notifyCheckIn and
     * uploadPhotos.
     */
    private static String errorText(Response<?> response) {
        try {
            return response.errorBody().string();
        } catch (IOException e) {
            return e.getMessage();
        }
    }

    @Override
    public void notifyCheckIn(String checkInId, final CheckInCallback callback) {
        // Rebuilds the service so that this lookup uses the token stored in preferences now, which
        // may differ from the one at construction.
        this.initService(preferences.getTokenRest());
        this.service.getCheckIn(checkInId).enqueue(new Callback<CheckInResponse>() {
            @Override
            public void onResponse(Call<CheckInResponse> call, Response<CheckInResponse> response) {
                if (response.isSuccessful()) {
                    // A 2xx response with a missing body or success false reaches the caller as an
                    // empty error string. A non-2xx response instead carries the server's error
                    // text.
                    if (response.body() != null && response.body().isSuccess()) {
                        CheckIn checking = listener.toCheckIn(response.body());
                        // The requested id is stored on the converted model before it is handed to
                        // the callback.
                        checking.setCheckInGuid(checkInId);
                        callback.onSuccess(checking);
                    } else {
                        callback.onError("");
                    }
                } else {
                    callback.onError(errorText(response));
                }
            }

            @Override
            public void onFailure(Call<CheckInResponse> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void uploadFiles(String tracker, File front, File back, String documentType, String countryCode, String state, final UploadResultCallback callback) {
        // Each plain text value is sent as a form part with MultipartBody.FORM as its media type,
        // under the names the interface gives it.
        RequestBody trackerPart = RequestBody.create(MultipartBody.FORM, tracker);
        RequestBody bodyDocumentType = RequestBody.create(MultipartBody.FORM, documentType);
        RequestBody bodyCountryCode = RequestBody.create(MultipartBody.FORM, countryCode);
        RequestBody bodyState = RequestBody.create(MultipartBody.FORM, state);

        // The front and back sides go in the front and back positions of sendCheckInData, with
        // form names frontImage and backImage. A null file yields a null part.
        MultipartBody.Part frontPart = buildImagePart("frontImage", front);
        MultipartBody.Part backPart = buildImagePart("backImage", back);

        Call<SendCheckInResponse> call = this.service.sendCheckInData(trackerPart, frontPart, backPart, bodyDocumentType, bodyCountryCode, bodyState);
        call.enqueue(new Callback<SendCheckInResponse>() {
            @Override
            public void onResponse(Call<SendCheckInResponse> call, Response<SendCheckInResponse> response) {
                // Only a 2xx response whose body reports success is mapped by error code. Anything
                // else is reported as code 0 with a placeholder response, not the server body.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    if (response.body().getError() == 0) {
                        // Success
                        callback.onSuccess(response.body());
                    } else if (response.body().getError() == 3) {
                        // Server error 3 is folded into failure code 1, the same code used for
                        // error 1. The body passed along still carries the original value.
                        callback.onFailure(1, response.body());
                    } else if (response.body().getError() == 1) {
                        callback.onFailure(1, response.body());
                    } else if (response.body().getError() == 2) {
                        // Codes 1, 2 and 4 to 12 pass through unchanged. Any other value, for
                        // example 13 or -1, falls to the final else and is reported as 0.
                        callback.onFailure(2, response.body());
                    } else if (response.body().getError() == 4) {
                        callback.onFailure(4, response.body());
                    } else if (response.body().getError() == 5) {
                        callback.onFailure(5, response.body());
                    } else if (response.body().getError() == 6) {
                        callback.onFailure(6, response.body());
                    } else if (response.body().getError() == 7) {
                        callback.onFailure(7, response.body());
                    } else if (response.body().getError() == 8) {
                        callback.onFailure(8, response.body());
                    } else if (response.body().getError() == 9) {
                        callback.onFailure(9, response.body());
                    } else if (response.body().getError() == 10) {
                        callback.onFailure(10, response.body());
                    } else if (response.body().getError() == 11) {
                        callback.onFailure(11, response.body());
                    } else if (response.body().getError() == 12) {
                        callback.onFailure(12, response.body());
                    } else {
                        // Unknown error
                        callback.onFailure(0, response.body());
                    }
                } else {
                    // The placeholder has check-in id 0, so the callback receives a response
                    // object on this path.
                    SendCheckInResponse response1 = new SendCheckInResponse();
                    response1.setCheckInId(0);
                    callback.onFailure(0, response1);
                }
            }

            @Override
            public void onFailure(Call<SendCheckInResponse> call, Throwable t) {
                // A transport failure, such as a timeout or no connection, is reported exactly
                // like a rejected response: code 0 with a placeholder.
                SendCheckInResponse response1 = new SendCheckInResponse();
                response1.setCheckInId(0);
                callback.onFailure(0, response1);
            }
        });
    }

    @Override
    public void uploadVideoFile(String tracker, File selfieVideoFile, final ProgressListener listener) {
        // The video is attached as the form field selfie. The tracker travels in the URL path
        // rather than as a form part.
        MultipartBody.Part selfieVideoPart = buildImagePart("selfie", selfieVideoFile);

        this.service.sendFace(tracker, selfieVideoPart).enqueue(new Callback<SendFaceResponse>() {
            @Override
            public void onResponse(Call<SendFaceResponse> call, Response<SendFaceResponse> response) {
                // Success is judged from the parsed body alone. When the body is present and
                // reports success, only its similarity level is passed to onProgress; otherwise
                // the HTTP status message goes to onError.
                if (response.body() != null && response.body().getSuccess()) {
                    listener.onProgress(response.body().getSimilarityLevel());
                } else {
                    listener.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<SendFaceResponse> call, Throwable t) {
                listener.onError(t.getMessage());
            }
        });
    }

    /**
     * Returns null for a null file, which lets callers pass optional images straight through.
     * Otherwise it wraps the file as a part with the given form name and the file's own name as
     * the filename.
     */
    public final MultipartBody.Part buildImagePart(String paramName, File file) {
        if (file == null) {
            return null;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        return MultipartBody.Part.createFormData(paramName, file.getName(), requestBody);
    }

    @Override
    public void uploadImage(String tracker, File front, String documentType, String countryCode, String state, final UploadResultCallback callback) {
        RequestBody trackerPart = RequestBody.create(MultipartBody.FORM, tracker);
        RequestBody bodyDocumentType = RequestBody.create(MultipartBody.FORM, documentType);
        RequestBody bodyCountryCode = RequestBody.create(MultipartBody.FORM, countryCode);
        RequestBody bodyState = RequestBody.create(MultipartBody.FORM, state);

        MultipartBody.Part frontPart = buildImagePart("frontImage", front);

        // Single-image variant of uploadFiles. The back-image position is passed as null, and the
        // response goes through the same error-code mapping.
        Call<SendCheckInResponse> call = this.service.sendCheckInData(trackerPart, frontPart, null, bodyDocumentType, bodyCountryCode, bodyState);
        call.enqueue(new Callback<SendCheckInResponse>() {
            @Override
            public void onResponse(Call<SendCheckInResponse> call, Response<SendCheckInResponse> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    if (response.body().getError() == 0) {
                        // Success
                        callback.onSuccess(response.body());
                    } else if (response.body().getError() == 3) {
                        // As in uploadFiles, server error 3 is reported as failure code 1.
                        callback.onFailure(1, response.body());
                    } else if (response.body().getError() == 1) {
                        callback.onFailure(1, response.body());
                    } else if (response.body().getError() == 2) {
                        callback.onFailure(2, response.body());
                    } else if (response.body().getError() == 4) {
                        callback.onFailure(4, response.body());
                    } else if (response.body().getError() == 5) {
                        callback.onFailure(5, response.body());
                    } else if (response.body().getError() == 6) {
                        callback.onFailure(6, response.body());
                    } else if (response.body().getError() == 7) {
                        callback.onFailure(7, response.body());
                    } else if (response.body().getError() == 8) {
                        callback.onFailure(8, response.body());
                    } else if (response.body().getError() == 9) {
                        callback.onFailure(9, response.body());
                    } else if (response.body().getError() == 10) {
                        callback.onFailure(10, response.body());
                    } else if (response.body().getError() == 11) {
                        callback.onFailure(11, response.body());
                    } else if (response.body().getError() == 12) {
                        callback.onFailure(12, response.body());
                    } else {
                        // Unknown error
                        callback.onFailure(0, response.body());
                    }
                } else {
                    SendCheckInResponse response1 = new SendCheckInResponse();
                    response1.setCheckInId(0);
                    callback.onFailure(0, response1);
                }
            }

            @Override
            public void onFailure(Call<SendCheckInResponse> call, Throwable t) {
                SendCheckInResponse response1 = new SendCheckInResponse();
                response1.setCheckInId(0);
                callback.onFailure(0, response1);
            }
        });
    }

    @Override
    public boolean validateCheckIns(List<UserCheckInValidation> checkIns) {
        UsersCheckInRequest request = new UsersCheckInRequest();
        request.setUsersCheckIn(checkIns);
        // Runs synchronously with execute(), so the calling thread is blocked until the response
        // arrives. On Android this must not be the main thread.
        Call<VerificationResponse> request2 = this.service.verifiedUser(request);
        try {
            Response<VerificationResponse> response = request2.execute();
            // Returns true only for a 2xx response whose body reports success. A non-2xx response,
            // a success-false body, or an IOException (which is logged) all yield false.
            if (response.isSuccessful() && response.body().isSuccess()) return true;
        } catch (IOException e) {
            Utilities.DebugLog.logWarning(TAG, e.getMessage());
        }
        return false;
    }

    @Override
    public void fetchCheckIn(String tracker, final StringCallback callback) {
        // Issues the addGuest GET for the tracker. A successful body passes back the tracker value
        // the server returns; otherwise the HTTP status message goes to onError.
        this.service.addGuest(tracker).enqueue(new Callback<AddGuestResponse>() {
            @Override
            public void onResponse(Call<AddGuestResponse> call, Response<AddGuestResponse> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onSuccess(response.body().getTracker());
                } else {
                    callback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<AddGuestResponse> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });

    }

    @Override
    public void uploadAllFiles(String tracker, File front, File back, File itemSelfie, File itemSign,
                                String documentType, String countryCode, String state, final ResponseCallback callback) {
        RequestBody trackerPart = RequestBody.create(MultipartBody.FORM, tracker);
        RequestBody bodyDocumentType = RequestBody.create(MultipartBody.FORM, documentType);
        RequestBody bodyCountryCode = RequestBody.create(MultipartBody.FORM, countryCode);
        RequestBody bodyState = RequestBody.create(MultipartBody.FORM, state);

        MultipartBody.Part frontPart = buildImagePart("frontImage", front);
        MultipartBody.Part backPart = buildImagePart("backImage", back);
        // Selfie and signature are attached under their own form names, selfieImage and
        // signatureImage, alongside both document sides in one request.
        MultipartBody.Part itemSelfiePart = buildImagePart("selfieImage", itemSelfie);
        MultipartBody.Part itemSignPart = buildImagePart("signatureImage", itemSign);

        Call<SendCheckInResponse> call = this.service.sendAllData(trackerPart, frontPart, backPart, itemSelfiePart, itemSignPart, bodyDocumentType, bodyCountryCode, bodyState);
        call.enqueue(new Callback<SendCheckInResponse>() {
            @Override
            public void onResponse(Call<SendCheckInResponse> call, Response<SendCheckInResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        // Only two server codes are told apart here: 0 succeeds and 3 becomes
                        // failure code 1. Every other code, a success-false body and a non-2xx
                        // response all give code 0 with the body as Retrofit returned it.
                        if (response.body().getError() == 0) {
                            // Success
                            callback.onSuccess(response.body());
                        } else if (response.body().getError() == 3) {
                            callback.onFailure(1, response.body());
                        } else {
                            callback.onFailure(0, response.body());
                        }
                    } else {
                        callback.onFailure(0, response.body());
                    }
                } else {
                    callback.onFailure(0, response.body());
                }
            }

            @Override
            public void onFailure(Call<SendCheckInResponse> call, Throwable t) {
                SendCheckInResponse response1 = new SendCheckInResponse();
                response1.setCheckInId(0);
                callback.onFailure(0, response1);
            }
        });
    }

    @Override
    public void uploadPhotos(String tracker, File itemSelfie, File itemSign,
                              String documentType, String countryCode, String state, final UploadCallback callback) {
        RequestBody trackerPart = RequestBody.create(MultipartBody.FORM, tracker);
        RequestBody bodyDocumentType = RequestBody.create(MultipartBody.FORM, documentType);
        RequestBody bodyCountryCode = RequestBody.create(MultipartBody.FORM, countryCode);
        RequestBody bodyState = RequestBody.create(MultipartBody.FORM, state);

        MultipartBody.Part itemSelfiePart = buildImagePart("selfieImage", itemSelfie);
        MultipartBody.Part itemSignPart = buildImagePart("signatureImage", itemSign);

        // Selfie and signature parts occupy the front and back positions of sendCheckInData. Each
        // part keeps the form name buildImagePart gave it, selfieImage and signatureImage.
        Call<SendCheckInResponse> call = this.service.sendCheckInData(trackerPart, itemSelfiePart,
                itemSignPart, bodyDocumentType, bodyCountryCode, bodyState);

        call.enqueue(new Callback<SendCheckInResponse>() {
            @Override
            public void onResponse(Call<SendCheckInResponse> call, Response<SendCheckInResponse> response) {
                if (response.isSuccessful()) {
                    // A 2xx response with success false is reported with an empty error message. A
                    // non-2xx response is reported with the text from response.errorBody().
                    if (response.body().isSuccess()) {
                        callback.onSuccess(response.body());
                    } else {
                        callback.onError("");
                    }
                } else {
                    callback.onError(errorText(response));
                }
            }

            @Override
            public void onFailure(Call<SendCheckInResponse> call, Throwable t) {
                // Transport failures pass only the throwable's message to onError.
                callback.onError(t.getMessage());
            }
        });
    }
}
