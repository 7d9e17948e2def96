/*
 * Fetches a promotion for the user behind a tracker and announces it once its image is on the
 * device. getPromo resolves the tracker to a stored Permission and asks RestApi for the promo
 * origin of that permission's building. PromoCallback turns a successful response into a
 * PromoOrigin, ties its promo to the local Building, saves it and starts the image download. Only
 * after the download reports success does showPromo post the promo on the default EventBus, and
 * getPromoImage reads the cached image by the same directory and file-name scheme.
 */
package es.dorbelor.app.BaseDatos;

import android.content.Context;
import android.util.Log;

import de.greenrobot.event.EventBus;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.BaseDatos.Models.Promo;
import es.dorbelor.app.BaseDatos.ServerObjects.PromoOrigin;
import es.dorbelor.app.app.eventbus.LlavesEventBus;

import app.rest.RestApi;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import app.util.ImageDownloader;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class GestorPromos {
    public static final String PROMO_IMAGES_DIRECTORY = "promo_images";
    public static final String PROMO_IMAGE_NAME = "_promo.png";
    private final Context context;

    public GestorPromos(Context context){
        this.context = context;
    }

    /**
     * For id 42 the downloader gets directory promo_images and name 42_promo.png, the same pair
     * getPromoImageFromServer uses, so this finds what that method stored.
     */
    public static File getPromoImage(int idPromoImage, String promoImageGuid, Context context){
        ImageDownloader downloader = new ImageDownloader(idPromoImage, promoImageGuid,
                PROMO_IMAGES_DIRECTORY, idPromoImage + PROMO_IMAGE_NAME);
        return downloader.getCachedFile(context);
    }

    private void showPromo(Promo promo){
        EventBus eventBus = EventBus.getDefault();
        // The event is keyed by the promo's building id, so the Building set in onResponse has to
        // be present before this runs.
        LlavesEventBus llaves = new LlavesEventBus(promo.getBuilding().getIdBuilding());
        llaves.setPromo(promo);
        eventBus.post(llaves);
    }

    public void getPromo(String tracker){
        Permission permission = Permission.getPermissionByTracker(tracker);
        // Without a stored permission nothing is requested and no event follows.
        if(permission == null)
            return;

        RestApi.fetchPromoOrigin(permission.getDevice().getIdBuilding(), permission.getUserWebOrigin(),
                new PromoCallback(permission), context);
    }

    public class PromoCallback implements Callback<HashMap> {
        Permission permission;

        public PromoCallback(Permission permission) {
            this.permission = permission;
        }

        @Override
        public void onFailure(Call<HashMap> descargarListaMisionesPermission, Throwable throwable) {
            // Failures are only logged; nothing is saved or posted.
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder
                    .setPrettyPrinting()
                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .create();
            Log.e("Callback rest", "Failure: " + gson.toJson(throwable.getMessage()));
        }

        @Override
        public void onResponse(Call<HashMap> descargaPromoCall, Response<HashMap> response) {
            final HashMap object = response.body();

            // Boolean.TRUE.equals treats a missing, false or non-boolean success value as a
            // failure.
            if (object != null && Boolean.TRUE.equals(object.get("success"))) {
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder
                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                        .create();
                // Serializing the untyped map back to JSON and parsing it again is how the
                // response becomes a typed PromoOrigin; fields marked final, transient or static
                // are skipped.
                String json = gson.toJson(object);
                final PromoOrigin obj = gson.fromJson(json, PromoOrigin.class);
                if(obj != null && obj.getUserOrigin() != null){
                   // Linking the local Building before save() stores the relation, and showPromo
                   // later reads the building id through it.
                   obj.getUserOrigin().setBuilding(Building.getByIdBuilding(permission.getDevice().getIdBuilding()));
                   obj.getUserOrigin().save();
                   getPromoImageFromServer(obj.getUserOrigin());
                }
            } else {
                Log.e("descargaPromoCallback","FALLO AL DESCARGAR PROMOCIONES ");
            }

        }
    }

    public void getPromoImageFromServer(final Promo promo){
        ImageDownloader imageDownloader = new ImageDownloader(promo.getIdImage(), promo.getImageGuid(),
                PROMO_IMAGES_DIRECTORY, promo.getIdImage()+ PROMO_IMAGE_NAME);

        imageDownloader.downloadImage(context, new ImageDownloader.DownloadCallback() {
            @Override
            public void onImageDownloadFinished(boolean result) {

                // A failed download leaves the promo saved but never posted.
                if(result){
                    showPromo(promo);
                }
            }
        });

    }

}
