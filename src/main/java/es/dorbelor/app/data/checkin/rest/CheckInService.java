/*
 * Declares the Retrofit endpoints used by CheckInRestClient, with paths relative to the base URL
 * of the Retrofit instance it is created from. The interface is package-private, so only code in
 * this package can create calls from it. Multipart endpoints take text fields as named RequestBody
 * parts. Image parameters are unnamed, so their form names come from each MultipartBody.Part
 * itself. sendCheckInData and sendAllData post to the same check-in path and differ only in how
 * many image parts they carry.
 */
package es.dorbelor.app.data.checkin.rest;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import es.dorbelor.app.data.checkin.model.addguest.response.AddGuestResponse;
import es.dorbelor.app.data.checkin.model.getcheckin.response.CheckInResponse;
import es.dorbelor.app.data.checkin.model.sendface.SendFaceResponse;
import es.dorbelor.app.data.checkin.model.uploadfile.response.SendCheckInResponse;
import es.dorbelor.app.data.checkin.model.verification.UsersCheckInRequest;
import es.dorbelor.app.data.checkin.model.verification.VerificationResponse;

import retrofit2.Call;

interface CheckInService {

    /**
     * The check-in id is substituted into the path as a URL-encoded segment.
     */
    @GET("v2/checkIn/{check_in_id}")
    Call<CheckInResponse> getCheckIn(@Path("check_in_id") String checkInId);

    @Multipart
    @POST("v1/checkIn/tracker")
    Call<SendCheckInResponse> sendCheckInData(@Part("tracker") RequestBody tracker,
                                              @Part MultipartBody.Part frontImageBack,
                                              @Part MultipartBody.Part backImageBack,
                                              @Part("documentType") RequestBody documentType,
                                              @Part("countryCode") RequestBody countryCode,
                                              @Part("state") RequestBody state);

    /**
     * Here the tracker goes in the URL path instead of a form part, and the selfie is the only
     * body part.
     */
    @Multipart
    @POST("v1/firstAccessSelfie/tracker/{tracker}")
    Call<SendFaceResponse> sendFace(@Path("tracker") String tracker,
                                              @Part MultipartBody.Part selfie);

    @Multipart
    @POST("v1/checkIn/tracker")
    Call<SendCheckInResponse> sendAllData( @Part("tracker") RequestBody tracker,
                                           @Part MultipartBody.Part itemFrontImage,
                                           @Part MultipartBody.Part itemBackImage,
                                           @Part MultipartBody.Part itemSelfieImage,
                                           @Part MultipartBody.Part itemSignImage,
                                           @Part("documentType") RequestBody documentType,
                                           @Part("countryCode") RequestBody countryCode,
                                           @Part("state") RequestBody state);


    @GET("v1/guest/tracker/{tracker}")
    Call<AddGuestResponse> addGuest(@Path("tracker") String tracker);

    /**
     * Not multipart: the request object is serialized as the whole request body by the Retrofit
     * instance's converter.
     */
    @POST("v1/verifiedUsersCheckIn")
    Call<VerificationResponse> verifiedUser(@Body UsersCheckInRequest body);
}
