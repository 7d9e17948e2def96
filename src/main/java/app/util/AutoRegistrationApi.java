/*
 * Reports device and app details to the server through RestApi and only logs the outcome.
 * sendAutoRegistration reads the device id, model, app and OS versions and a stored email-sent
 * counter. It sends these with the caller's mobile, email and tracker values, then signals the
 * optional listener once the request ends, whatever the result. sendOpeningRegistration reports
 * the result of an opening attempt with its signal, distance and log data, and gives the caller no
 * completion signal. In both, an HTTP success status alone is not enough: the body's "success"
 * entry decides what is logged.
 */
package app.util;

import android.content.Context;

import app.rest.RestApi;
import app.version2.AppInfo;

import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.data.opening.rest.model.upload.send.OpeningResultCategory;
import es.dorbelor.app.data.opening.rest.model.upload.send.VendorOpeningType;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AutoRegistrationApi {

    /**
     * Returns at once; the request runs asynchronously, and the outcome only reaches the caller as
     * a bare onComplete call, never as a success flag.
     */
    public static void sendAutoRegistration(final Context context, final String mobile, final String email, final String trackerId, final OnCompleteListener2 listener) {

        String androidId = Utilities.getAndroidId(context);
        String phoneModel = Utilities.getDeviceName();
        String app_version = AppInfo.getVersionName(context);
        String android_version = Utilities.getAndroidVersion();
        // The email-sent counter is read from shared preferences at call time, so it reflects
        // whatever was stored before this request.
        int emailSent = SharedPreferencesManager.get(context).getEmailSent();

        Utilities.logMessage("Log_Autoregistro", "Params send server android id: " + androidId + " phone model: " + phoneModel + " app_version: " + app_version + " android_version: " + android_version + " emailSent: " + emailSent + " name: " + mobile + " description: " + email + " tracker:" + trackerId);
        // Arguments are positional: mobile, email, emailSent and trackerId come first, then the
        // app version, the platform constant "ANDROID", the OS version, the model and the Android
        // id.
        RestApi.logAutoRegister(mobile, email, emailSent, trackerId, app_version, "ANDROID", android_version, phoneModel, androidId, new Callback<HashMap>() {
            @Override
            public void onResponse(Call<HashMap> call, Response<HashMap> response) {
                if (response.isSuccessful()) {
                    HashMap result = response.body();
                    // A 2xx body without a boolean "success" entry of true counts as a
                    // failure.
                    boolean success = result != null && Boolean.TRUE.equals(result.get("success"));
                    if (success) {
                        Utilities.logMessage("Log_Autoregistro", "EXITO en llamada servidor");
                    } else {
                        Utilities.logMessage("Log_Autoregistro", "ERROR con respuesta exitosa, aglo raro pasa");
                        if (result != null && result.containsKey("message")) {
                            Utilities.logMessage("Callback rest", "Failiure: " + result.get("message"));
                        }

                    }
                } else {
                    Utilities.logMessage("Log_Autoregistro", "ERROR en llamada servidor");
                }

                // Reached on every HTTP outcome, success or error status, so a caller waiting on
                // the listener can always continue; a null listener is allowed.
                if (listener != null){
                    listener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<HashMap> call, Throwable t) {
                Utilities.logMessage("Log_Autoregistro", "ERROR en llamada servidor");
                // A transport failure completes the listener the same way as a response, so
                // callers cannot tell the two apart.
                if (listener != null){
                    listener.onComplete();
                }
            }
        });
    }

    /**
     * Every argument is forwarded unchanged to RestApi.logOpening2, together with the app version,
     * platform and device details. distanceMaxSettings is a boxed Integer, so null is passed
     * through as is.
     */
    public static void sendOpeningRegistration(final Context context,  final VendorOpeningType vendorOpeningType, final String mobile, final String email, final OpeningResultCategory openingResultCategory,
                                               final String responseMessage, String extra, int rssi, int distanceObtained, Integer distanceMaxSettings, String openingScanLog, String openLog) {

        RestApi.logOpening2(context, vendorOpeningType, mobile, email, AppInfo.getVersionName(context), "ANDROID", Utilities.getAndroidVersion(), Utilities.getDeviceName(), openingResultCategory, responseMessage, extra, rssi, distanceObtained, distanceMaxSettings, openingScanLog, openLog, new Callback<HashMap>() {
            @Override
            public void onResponse(Call<HashMap> call, Response<HashMap> response) {
                if (response.isSuccessful()) {
                    HashMap result = response.body();
                    boolean success = (boolean) result.get("success");
                    if (success) {
                        Utilities.logMessage("Log_Autoregistro_Opening", "EXITO en llamada servidor");
                    } else {
                        Utilities.logMessage("Log_Autoregistro_Opening", "ERROR con respuesta exitosa, aglo raro pasa");
                        if (result.containsKey("message")) {
                            Utilities.logMessage("Callback rest", "Failiure: " + result.get("message").toString());
                        }

                    }
                } else {
                    Utilities.logMessage("Log_Autoregistro_Opening", "ERROR en llamada servidor");
                }
            }

            // There is no listener here, so a failure is only logged.
            @Override
            public void onFailure(Call<HashMap> call, Throwable t) {
                Utilities.logMessage("Log_Autoregistro_Opening", "ERROR en llamada servidor");
            }
        });
    }



}
