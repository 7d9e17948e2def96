/*
 * Names the folders and file suffixes for service and place images and returns a service image's
 * cached file from ImageDownloader; for example, id 7 gives folder services_images and name
 * 7_service.png. OnImageAvailable reports success together with the file.
 */
package es.dorbelor.app.BaseDatos;

import android.content.Context;

import java.io.File;

import app.util.ImageDownloader;

public class GestorServicios {
    public static final String SERVICES_IMAGES_DIRECTORY = "services_images";
    public static final String SERVICE_IMAGE_NAME = "_service.png";
    public static final String PLACES_IMAGES_DIRECTORY = "places_images";
    public static final String PLACES_IMAGE_NAME = "_place.png";


    public static File getServiceImage(int idServiceImage, String serviceImageGuid, Context context){
        ImageDownloader downloader = new ImageDownloader(idServiceImage, serviceImageGuid,
                SERVICES_IMAGES_DIRECTORY, idServiceImage + SERVICE_IMAGE_NAME);
        return downloader.getCachedFile(context);
    }

    public interface OnImageAvailable {
        void onImageAvailable(boolean success, File image);
    }
}
