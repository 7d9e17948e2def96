/*
 * Builds the Retrofit OpenOnlineApi from BaseRestClient using the REST token in preferences, and
 * queries it asynchronously for an opening key.
 */
package galrivik;

import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.data.openingsecurity.rest.model.OpenOnlineResponse;

import java.io.IOException;

import app.base.BaseRestClient;
import app.galrivik.manager.GalriVikManager;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Calls the opening-key endpoint and reports the result to an GalriVikCallback; the first
 * argument of onError is true only for a connection error.
 */
public class OnlineOpeningPresenter extends BaseRestClient implements GalriVikManager {

    public PreferencesManager preferences;
    // Servicios
    public OpenOnlineApi api;

    public OnlineOpeningPresenter(OkHttpClient client, PreferencesManager preferences) {
        super(client);
        this.preferences = preferences;
        // api is built only here, so requests use the token stored at construction time.
        this.createApi(preferences.getTokenRest());
    }

    private void createApi(String token) {
        api = buildRetrofit2(token, 30L).create(OpenOnlineApi.class);
    }



    @Override
    public void checkOnlineOpening(String tracker, int device, GalriVikCallback callback) {

        Call<OpenOnlineResponse> call = api.getOpeningKey(tracker, device);

        call.enqueue(new Callback<OpenOnlineResponse>() {
            @Override
            public void onResponse(Call<OpenOnlineResponse> call, Response<OpenOnlineResponse> response) {
                if(!response.isSuccessful()){

                    // For a 403, the message is read from the error body's "error" field.
                    if(response.raw()!=null && response.raw().code()==403){
                        try {

                            JSONObject jsonError = new JSONObject(response.errorBody().string());
                            String message = jsonError.getString("error");

                            callback.onError(false, message);

                        } catch (Exception e) {
                            callback.onError(false, "");
                        }
                    }else {
                        callback.onError(false, "");
                    }

                }else{
                    // Success requires a body whose success flag is TRUE; a null flag counts as an
                    // error.
                    if (response.body() != null && Boolean.TRUE.equals(response.body().getSuccess())) {
                        callback.onSuccess(response.body());
                    } else {
                        callback.onError(false, "");
                    }
                }
            }

            @Override
            public void onFailure(Call<OpenOnlineResponse> call, Throwable t) {

                // Only IOException is treated as a connection error; any other throwable, such as
                // a conversion failure, reports false.
                if (t instanceof IOException) {
                    // error en la conexión
                    callback.onError(true,"");
                } else {

                    // conversión de datos defectuosa
                    callback.onError(false,"");

                }
            }
        });


    }
}
