package app.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.staymyway.app.R;

import es.dorbelor.app.app.manager.preferences.PreferencesManager;

import app.rest.RestApi;
import app.util.Utilities;
import app.version2.AppInfo;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Gets the Firebase instance token and stores it with the app version code in preferences. A
 * changed token is sent to the server.
 */
public class PushRegistrar implements PushRegistrar2 {

    private static final String TAG="a";

    private String lastToken;

    private Context context;

    PreferencesManager preferences;


    /**
     * The context must be an Activity whenever Play Services reports a resolvable error, because
     * isPlayServicesAvailable casts it to show a dialog.
     */
    public PushRegistrar(Context context,PreferencesManager preferences) {
        this.context=context;
        this.preferences=preferences;
    }

    public static int getAppVersionCode(Context context) {
        return AppInfo.getVersionNumber(context);
    }


    @Override
    public void register(){
        if (isPlayServicesAvailable()) {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(Task<InstanceIdResult> task) {
                            // A failed token request is dropped: nothing is saved or sent, and no
                            // retry is made.
                            if (!task.isSuccessful()) return;
                            // This is never null. It is empty when no id is stored or the app
                            // version changed, so after an update the current token counts as new.
                            String lastToken = loadRegistrationId(context);
                            String token = task.getResult().getToken();
                            if (!lastToken.equals(token)) {
                                // register the token to the server, which also saves it
                                registerInBackground(token);
                            }
                        }
                    });
        } else {
            Utilities.logMessage("SplashScreenActivity", "No valid Google Play Services APK found.");
            // The builder needs a context that can host a dialog. The OK button only closes it.
            new AlertDialog.Builder(context).setTitle(R.string.error_registro)
                    .setMessage(R.string.es_necesario_servicios)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .show();
        }
    }

    @Override
    public String getRegistrationId(){
        // "-1" means Play Services is unavailable. An empty string means no valid stored id.
        String out="-1";
        if (isPlayServicesAvailable()){
            out=loadRegistrationId(context);
        }else{
            Utilities.logMessage("SplashScreenActivity", "No valid Google Play Services APK found.");
        }
        return out;
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean isPlayServicesAvailable() {

        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

        final int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);

        // Any result other than SUCCESS makes this return false. Resolvable errors also show the
        // Play Services dialog.
        if (resultCode != ConnectionResult.SUCCESS) {
                /*
                 * Google Play Services no esta disponible en el dispositivo.
                 */
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is posted with runOnUiThread so this check can run off the
                        // main thread.
                        googleApiAvailability.getErrorDialog((Activity) context, resultCode, 9000).show();
                    }
                });

            } else {
                Utilities.logMessage("registrar", "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * Gets the stored registration ID.
     *
     * @return registration ID, or empty string if there is no stored
     * registration ID or the app version changed.
     */
    private String loadRegistrationId(Context context) {
        String regId=preferences.getRegId();
        // An empty stored id means the device was never registered.
        if (regId.isEmpty()){
            Utilities.logMessage("registrar", "Registration not found.");
            return "";
        }
        int currentVersion=getAppVersionCode(context);
        int registeredVersion=preferences.getAppVersion();

        // An id saved under another version code is treated as missing, which forces registration
        // again after an app update.
        if (registeredVersion!=currentVersion){
            Utilities.logMessage("registrar", "App version changed.");
            return "";
        }
        return regId;
    }


    /**
     * Sends the token to the server asynchronously if it changed.
     * <p/>
     * Stores the registration ID and the app versionCode in the preferences.
     */
    public void registerInBackground(final String token) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // The stored id is read again on the background thread. The server is called only
                // when that id differs from token.
                lastToken=loadRegistrationId(context);

                String msg = "Device registered, registration ID=" + token;

                // The token is saved even when nothing is sent.
                if (!lastToken.equals(token))
                    sendToServer(token,context);

                // Persist the token
                saveRegistration(context, token);
                return msg;
            }

        }.execute(null, null, null);
    }

    private void sendToServer(String token,Context context) {
        // Sends the user id, token, version name, Android version and bluetooth mode.
        // PushIdCallback handles the reply.
        String bluetoothMode=preferences.getModoFuncionamientoBluetooth();
        RestApi.updateSmartphoneData(preferences.getIdUsuario(), token, AppInfo.getVersionName(context), Utilities.getAndroidVersion(),bluetoothMode,new PushIdCallback(), context);
    }

    /**
     * Stores the registration ID and the app versionCode in the preferences.
     *
     * @param context application's context.
     * @param regId   registration ID
     */
    public void saveRegistration(Context context, String regId) {
        // The version code is saved with the id so that loadRegistrationId can reject the id after
        // an update.
        int appVersion = getAppVersionCode(context);

        preferences.setRegId(regId);
        preferences.setAppVersion(appVersion);

    }


    /**
     * Both outcomes are only logged. A failed upload is not retried, and the token stays saved.
     */
    private class PushIdCallback implements Callback<HashMap> {

        @Override
        public void onResponse(Call<HashMap> call, Response<HashMap> response) {
            Utilities.logMessage(TAG, "PUSH ID renovado con exito");
        }


        @Override
        public void onFailure(Call<HashMap> call, Throwable t) {
            Utilities.logMessage(TAG, "Error al renovar el PUSH ID");
        }
    }
}
