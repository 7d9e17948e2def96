/*
 * Static helpers that send the app's REST calls through Retrofit with Gson conversion. Each call
 * builds a fresh Retrofit and OkHttpClient, with 30-second connect, read and write timeouts and an
 * interceptor that puts a token in an Authenticate header. Most helpers take that token from
 * SharedPreferencesManager for the given Context, while logAutoRegister uses a client built with a
 * fixed string. Every helper creates a service interface and enqueues the request, so results
 * reach the caller's callback asynchronously.
 */
package app.rest;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.Interceptor;

import android.content.Context;

import app.base.BaseRestClient;

import es.dorbelor.app.REST.Servicios.ImageService;
import es.dorbelor.app.REST.Servicios.PromoOriginService;
import es.dorbelor.app.REST.Servicios.UserService;
import es.dorbelor.app.REST.model.GetImageResponse;
import es.dorbelor.app.REST.model.LogAutoRegister;
import es.dorbelor.app.REST.model.OpeningLogData;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.data.opening.rest.model.upload.send.OpeningResultCategory;
import es.dorbelor.app.data.opening.rest.model.upload.send.VendorOpeningType;
import es.dorbelor.app.data.places.modelyelp.AddressPlace;
import es.dorbelor.app.data.places.rest.PlacesService;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApi {

    //Actualiza los datos del teléfono del usuario.
    public static void updateSmartphoneData(int userId, String push_id, String app_version, String system_version, String bluetooth_mode, Callback<HashMap> callback, Context context){
        UserService userService = getRestClient(context).create(UserService.class);
        HashMap smartphone = new HashMap();
        smartphone.put("push_id", push_id);
        smartphone.put("app_version", app_version);
        smartphone.put("system_version", system_version);
        smartphone.put("bluetooth_mode", bluetooth_mode);
        // The phone fields are nested under a "user" key, giving a body of the form {"user":
        // {"push_id": ..., "bluetooth_mode": ...}}, and the id goes to the service as its decimal
        // string, so 42 becomes "42".
        HashMap<String, Object> actualizarDatosSmartphone = new HashMap<>();
        actualizarDatosSmartphone.put("user", smartphone);
        userService.actualizarDatosSmartphone(Integer.toString(userId), actualizarDatosSmartphone).enqueue(callback);
    }

    /**
     * The token is read from shared preferences each time a client is built, so a changed token
     * applies to the next request.
     */
    public static Retrofit getRestClient(Context context) {
        return buildRetrofit(SharedPreferencesManager.get(context).getTokenRest());
    }
    /**
     * This client's header carries a fixed string rather than the stored token, so it needs no
     * Context.
     */
    public static Retrofit getDefaultRestClient() {
        return buildRetrofit("ACME");
    }

    public static Retrofit buildRetrofit(String token) {
        return new Retrofit
                .Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(BaseRestClient.getBaseUrl())
                .client(buildHttpClient(token))
                .build();
    }
    public static OkHttpClient buildHttpClient(String token) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // With level NONE the logging interceptor writes nothing. It runs after the authentication
        // interceptor, so any higher level would also log the Authenticate header.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        return new OkHttpClient()
                .newBuilder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(chain -> authenticateRequest(token, chain))
                .addInterceptor(logging)
                .build();
    }
    // Adds the "Authenticate" header with the token to every request.
    public static Response authenticateRequest(String token, Interceptor.Chain chain) throws IOException {
        // addHeader appends rather than replaces, so a request that already has an Authenticate
        // header ends up carrying both values.
        return chain.proceed(chain.request().newBuilder().addHeader("Authenticate", token).build());
    }

    //Obtiene las coordenadas.
    public static void fetchCoordinates(String id, Context context, Callback<AddressPlace> callback) {
        PlacesService placesService = getRestClient(context).create(PlacesService.class);
        placesService.getCoordinates(id).enqueue(callback);
    }
    
    public static void fetchImage(String id, Callback<GetImageResponse> callback, Context context) {
        ImageService imageService = getRestClient(context).create(ImageService.class);
        // This is built from the stored-token client, so the image request carries the token saved
        // for this Context.
        imageService.getImage(id).enqueue(callback);
    }

    //Obtiene el origen de la promoción.
    public static void fetchPromoOrigin(int promo_origin_id, String user, Callback<HashMap> callback, Context context) {
        PromoOriginService promoOriginService = getRestClient(context).create(PromoOriginService.class);
        promoOriginService.getPromoOrigin(promo_origin_id, user).enqueue(callback);
    }

    //POST de datos de apertura.
    public static void logOpening2(Context context, VendorOpeningType vendor, String openingId, String code2, String lock, String user_id, String type, String device_id, OpeningResultCategory category, String mac, String result, int year, int month, int day, String latitude, String longitude, Callback<HashMap> callback) {
        UserService userService = getRestClient(context).create(UserService.class);
        // The fixed string goes in as the fourth constructor argument, between code2 and lock. The
        // other values pass through in the order received.
        OpeningLogData openingLogData = new OpeningLogData(vendor, openingId, code2, "ACME", lock, user_id, type, device_id, category, mac, result, year, month, day, latitude, longitude);
        userService.logOpening(openingLogData).enqueue(callback);
    }

    //POST de auto-registro de usuario.
    public static void logAutoRegister(String code2, String lockup_hash, int type, String document, String name, String surname1, String surname2, String device_id, String mac, Callback<HashMap> callback) {
        // The fixed-token client is used here, so this registration request depends on no stored
        // token and no Context.
        UserService userService = getDefaultRestClient().create(UserService.class);
        // The fixed string is the fifth LogAutoRegister argument, placed after document.
        userService.logAutoregistro(new LogAutoRegister(code2, lockup_hash, type, document, "ACME", name, surname1, surname2, device_id, mac)).enqueue(callback);
    }
}
