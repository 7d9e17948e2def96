/*
 * Decides when a door's type icon must be fetched, fetches it into a "door_images" folder under a
 * file named after the icon ID, and posts an ImageDeviceEventBus event on the default EventBus
 * only when the download reports it created an image. An icon counts as cached if its ID has a
 * bundled drawable in iconResIds or the downloader reports a file under the same folder and name a
 * download uses. onDoorTypeChanged combines both paths, so it fetches only new, non-zero icons
 * that are not already cached.
 */
package doorimage;

import android.content.Context;
import android.util.SparseIntArray;

import de.greenrobot.event.EventBus;

import app.util.ImageDownloader;

import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.app.eventbus.ImageDeviceEventBus;

public class DoorIconLoader implements DoorListener {
    public Context context;

    /**
     * Holds door type ID and the resource ID for
     * its associated image.
     */
    public SparseIntArray iconResIds;


    /**
     * Builds the icon map here so that isDoorImageCached never reads a null map.
     */
    public DoorIconLoader(Context context, Callback iteratorLocator) {
        this.context = context;
        initIconMap();
    }

    public static void notifyImageFinished(DoorIconLoader doorIconLoader, boolean didDownload) {
        doorIconLoader.postImageUpdate(didDownload);
    }

    @Override
    public void onDoorTypeChanged(Device previousDoor, Device currentDoor) {
        // previousDoor must be non-null; for example, previous icon 5 and current icon 7 with
        // nothing cached downloads 7, while a current icon of 0 or 5 downloads nothing.
        if (currentDoor.getDoorTypeIconId() != 0 &&
                currentDoor.getDoorTypeIconId() != previousDoor.getDoorTypeIconId() &&
                !isDoorImageCached(currentDoor)) {
            downloadDoorImage(currentDoor.getDoorTypeIconId(), currentDoor.getDoorTypeIconGuid(), context);
        }
    }

    @Override
    public void loadDoorImage(Device door) {
        // Unlike onDoorTypeChanged this does not check the cache first; an icon ID of 0 is still
        // skipped by downloadIconImage.
        downloadDoorImage(door.getDoorTypeIconId(), door.getDoorTypeIconGuid(), context);
    }

    @Override
    public boolean isDoorImageCached(Device door) {
        // SparseIntArray.get returns 0 for a missing key, so any non-zero value means a bundled
        // drawable exists.
        if (iconResIds.get(door.getDoorTypeIconId()) != 0) {
            return true;
        }
        // Uses the same ID, folder and file name as downloadDoorImage, so it checks the file a
        // download targets.
        ImageDownloader downloader =
                new ImageDownloader(door.getDoorTypeIconId(),
                        door.getDoorTypeIconGuid(),
                        "door_images",
                        String.valueOf(door.getDoorTypeIconId()));
        return downloader.isCached(context);
    }

    public final void postImageUpdate(boolean didDownload) {
        if (didDownload) {
            EventBus.getDefault().post(new ImageDeviceEventBus());
        }
    }

    /**
     * Tries to download a new door image, if available.
     * @param doorImageId new door image ID
     * @param ctx context to use for download
     */
    public final void downloadDoorImage(int doorImageId, String guid, Context ctx) {
        downloadIconImage(doorImageId, guid, String.valueOf(doorImageId), ctx);
    }

    /**
     * Tries to download a new image, if available.
     * @param imageId new image ID
     * @param fileName file name to use for saved artifact
     * @param ctx context to use for download
     */
    public final void downloadIconImage(int imageId, String guid, String fileName, Context ctx) {
        // An ID of 0 is skipped, so no downloader is created and no event follows.
        if (imageId != 0) {
            ImageDownloader downloader =
                    new ImageDownloader(imageId, guid, "door_images", fileName);
            downloader.downloadImage(ctx, new ImageDownloader.DownloadCallback() {
                @Override
                public void onImageDownloadFinished(boolean didCreate) {
                    notifyImageFinished(DoorIconLoader.this, didCreate);
                }
            });
        }
    }

    /**
     * Populates door type icon resources.
     */
    public final void initIconMap() {
        iconResIds = new SparseIntArray();
        // Two IDs share the vivienda drawable; append accepts the out-of-order key 0x1181 by
        // falling back to a sorted insert.
        iconResIds.append(0x1120, R.drawable.piscina);
        iconResIds.append(0x1121, R.drawable.jacuzzi);
        iconResIds.append(0x1122, R.drawable.edificio);
        iconResIds.append(0x1123, R.drawable.vivienda);
        iconResIds.append(0x1181, R.drawable.vivienda);
        iconResIds.append(0x1124, R.drawable.apts_vivienda);
        iconResIds.append(0x1125, R.drawable.icon_access);
        iconResIds.append(0x1126, R.drawable.apts_parking);
        iconResIds.append(0x1127, R.drawable.terraza);
        iconResIds.append(0x1128, R.drawable.apts_ascensor);
        iconResIds.append(0x1129, R.drawable.apts_gym);
        iconResIds.append(0x112A, R.drawable.lavanderia);
    }
}
