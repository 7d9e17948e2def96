package galrivik;

import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.data.openingsecurity.rest.model.OpenOnlineResponse;

import java.io.IOException;

import app.base.BaseRestClient;
import app.galrivik.manager.GalriVikManager;

import network.ApiClient;

import org.json.JSONObject;

import zh.b0_2;
import zh.b_2;
import zh.d_2;

/**
 * Calls the opening-key endpoint and reports the result to an GalriVikCallback; the first
 * argument of onError is true only for a connection error.
 */
public class OnlineOpeningPresenter extends BaseRestClient implements GalriVikManager {

    public PreferencesManager preferences;
    // Servicios
    public OpenOnlineApi api;

    public OnlineOpeningPresenter(ApiClient client, PreferencesManager preferences) {
        super(client);
        this.preferences = preferences;
        // The token is read from preferences once, here, and built into the API used by every
        // later call.
        this.createApi(preferences.getTokenRest());
    }

    private void createApi(String token) {
        api = buildRetrofit2(token, 30L).b(OpenOnlineApi.class);
    }



    @Override
    public void checkOnlineOpening(String tracker, int device, GalriVikCallback callback) {

        b_2<OpenOnlineResponse> call = api.getOpeningKey(tracker, device);

        call.g(new d_2<OpenOnlineResponse>() {
            @Override
            public void onResponse(b_2<OpenOnlineResponse> call, b0_2<OpenOnlineResponse> response) {
                if(!response.e()){

                    // Only a 403 carries a message: the body is parsed as JSON and its "error"
                    // field is passed on. A body that can't be parsed, or has no such field, gives
                    // an empty message.
                    if(response.g()!=null && response.g().h()==403){
                        try {

                            JSONObject jsonError = new JSONObject(response.d().k());
                            String message = jsonError.getString("error");

                            callback.onError(false, message);

                        } catch (Exception e) {
                            callback.onError(false, "");
                        }
                    }else {
                        callback.onError(false, "");
                    }

                }else{
                    if (response.e() && response.a().getSuccess()) {
                        callback.onSuccess(response.a());
                    }
                }
            }

            @Override
            public void onFailure(b_2<OpenOnlineResponse> call, Throwable t) {

                // IOException is the only failure reported with true.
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
