package app.rest;

import af.a0_2;
import af.e0_2;
import af.x_2;

import android.content.Context;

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

import nf.a_2;

import zh.Callback;
import zh.c0_2;

public class RestApi {

    //Actualiza los datos del teléfono del usuario.
    public static void updateSmartphoneData(int userId, String push_id, String app_version, String system_version, String bluetooth_mode, Callback<HashMap> callback, Context context){
        // Builds a new client with the stored token on every call. The fields are nested under a
        // "user" key, and the user id travels as a string.
        UserService userService = getRestClient(context).b(UserService.class);
        HashMap smartphone = new HashMap();
        smartphone.put("push_id", push_id);
        smartphone.put("app_version", app_version);
        smartphone.put("system_version", system_version);
        smartphone.put("bluetooth_mode", bluetooth_mode);
        HashMap<String, Object> actualizarDatosSmartphone = new HashMap<>();
        actualizarDatosSmartphone.put("user", smartphone);
        userService.actualizarDatosSmartphone(Integer.toString(userId), actualizarDatosSmartphone).g(callback);
    }

    public static c0_2 getRestClient(Context context) {
        return buildRetrofit(SharedPreferencesManager.get(context).getTokenRest());
    }
    /**
     * Uses the fixed token "ACME" instead of the stored one, so logAutoRegister works before any
     * token is saved.
     */
    public static c0_2 getDefaultRestClient() {
        return buildRetrofit("ACME");
    }

    /**
     * The base URL keeps its trailing slash so relative service paths resolve under /rest/ rather
     * than replacing it.
     */
    public static c0_2 buildRetrofit(String token) {
        return new c0_2
                .b_2()
                .a(ai.a_2.f())
                .c("https://api.example/rest/")
                .f(buildHttpClient(token))
                .d();
    }
    /**
     * Each client adds the token to every request through authenticateRequest. The three 30-second
     * settings apply to every call made through it.
     */
    public static a0_2 buildHttpClient(String token) {
        a_2 logging = new a_2();
        logging.e(a_2.a_3.NONE);
        return new a0_2()
                .B()
                .e(30L, TimeUnit.SECONDS)
                .N(30L, TimeUnit.SECONDS)
                .P(30L, TimeUnit.SECONDS)
                .b(chain -> authenticateRequest(token, chain))
                .a(logging)
                .c();
    }
    // Adds the "Authenticate" header with the token to every request.
    public static e0_2 authenticateRequest(String token, x_2.a_2 chain) throws IOException {
        return chain.b(chain.a().h().a("Authenticate", token).b());
    }

    //Obtiene las coordenadas.
    public static void fetchCoordinates(String id, Context context, Callback<AddressPlace> callback) {
        PlacesService placesService = getRestClient(context).b(PlacesService.class);
        placesService.getCoordinates(id).g(callback);
    }
    
    public static void fetchImage(String id, Callback<GetImageResponse> callback, Context context) {
        ImageService imageService = getRestClient(context).b(ImageService.class);
        imageService.getImage(id).g(callback);
    }

    //Obtiene el origen de la promoción.
    public static void fetchPromoOrigin(int promo_origin_id, String user, Callback<HashMap> callback, Context context) {
        PromoOriginService promoOriginService = getRestClient(context).b(PromoOriginService.class);
        promoOriginService.getPromoOrigin(promo_origin_id, user).g(callback);
    }

    //POST de datos de apertura.
    public static void logOpening2(Context context, VendorOpeningType vendor, String openingId, String code2, String lock, String user_id, String type, String device_id, OpeningResultCategory category, String mac, String result, int year, int month, int day, String latitude, String longitude, Callback<HashMap> callback) {
        UserService userService = getRestClient(context).b(UserService.class);
        // The fixed "ACME" value is passed as the fourth argument, between code2 and lock; the
        // constructor is positional, so order matters.
        OpeningLogData openingLogData = new OpeningLogData(vendor, openingId, code2, "ACME", lock, user_id, type, device_id, category, mac, result, year, month, day, latitude, longitude);
        userService.logOpening(openingLogData).g(callback);
    }

    //POST de auto-registro de usuario.
    public static void logAutoRegister(String code2, String lockup_hash, int type, String document, String name, String surname1, String surname2, String device_id, String mac, Callback<HashMap> callback) {
        // Sends without the stored token, unlike the other calls.
        UserService userService = getDefaultRestClient().b(UserService.class);
        userService.logAutoregistro(new LogAutoRegister(code2, lockup_hash, type, document, "ACME", name, surname1, surname2, device_id, mac)).g(callback);
    }
}
