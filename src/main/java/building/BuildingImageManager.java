/*
 * Handles a building's images on top of ImageDownloader, storing each one under a key built from
 * the building id. downloadBuildingImages and updateBuildingImages set the imagesToDownload
 * target, reset imageDownloaded and store storageKey, then start one download per image. Each
 * result comes back through onImageDownloaded to onImageDone, which calls FinishedListener when
 * the count reaches the target, or on the first failure. The counters and storageKey are shared
 * fields, so starting a second batch before the first ends replaces them. getBuildingImageFile
 * returns the cached main image or downloads it and posts an ImageEventBus with the file.
 */
package building;

import android.content.Context;

import de.greenrobot.event.EventBus;
import app.util.ImageDownloader;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.app.eventbus.ImageEventBus;

import java.io.File;

public class BuildingImageManager implements BuildingImageActions {

    public BuildingImageActions.FinishedListener listener;
    public int imageDownloaded = 0;
    public int imagesToDownload = 0;
    public String storageKey;
    public Context context;
    public EventBus eventBus = EventBus.getDefault();

    public BuildingImageManager(Context context) {
        this.context = context;
    }

    public BuildingImageManager(Context context, FinishedListener finishedListener) {
        this.context = context;
        this.listener = finishedListener;
    }

    /**
     * For a building whose id is 7 this gives "building_images_7".
     */
    public static String buildingImageKey(Building building) {
        return "building_images_" + building.getIdBuilding();
    }

    @Override
    public void cacheBuildingImage(Building building) {
        if (building != null) {
            ImageDownloader downloaderHeader = new ImageDownloader(building.getIdBuildingImage(), null, buildingImageKey(building), "building_image.png");
            downloaderHeader.deleteCached(context);
        }
    }

    @Override
    public void downloadBuildingImages(Building building) {
        Context context = this.context;
        // All four slots are counted even when some ids are 0. downloadImage counts a 0 id as
        // done, so the total can still reach 4. For example, with an icon id of 0, imageDownloaded
        // starts at 1 and three successful downloads bring it to 4.
        imagesToDownload = 4;
        imageDownloaded = 0;
        storageKey = buildingImageKey(building);
        downloadIconImage(building.getIdIcon(), context);
        downloadButtonImage(building.getIdButton(), context);
        downloadImage(building.getIdNavigationBar(), null, "building_nav_bar_image.png", context);
        downloadBuildingImage(building.getIdBuildingImage(), building.getBuildingImageGuid(), context);
    }

    @Override
    public void updateBuildingImages(Building buildingOld, Building buildingUpdated) {
        Context context = this.context;
        imagesToDownload = 0;
        imageDownloaded = 0;
        // The key comes from the old building, so replacements overwrite the files already stored
        // for it.
        storageKey = buildingImageKey(buildingOld);
        // Only ids that are non-zero and changed are counted and downloaded, so imagesToDownload
        // equals the number of requests started; if nothing changed it stays 0.
        if (buildingUpdated.getIdIcon() != 0 && buildingUpdated.getIdIcon() != buildingOld.getIdIcon()) {
            imagesToDownload++;
            downloadIconImage(buildingUpdated.getIdIcon(), context);
        }
        if (buildingUpdated.getIdButton() != 0 && buildingUpdated.getIdButton() != buildingOld.getIdButton()) {
            imagesToDownload++;
            downloadButtonImage(buildingUpdated.getIdButton(), context);
        }
        if (buildingUpdated.getIdNavigationBar() != 0 && buildingUpdated.getIdNavigationBar() != buildingOld.getIdNavigationBar()) {
            imagesToDownload++;
            downloadImage(buildingUpdated.getIdNavigationBar(), null, "building_nav_bar_image.png", context);
        }
        if (buildingUpdated.getIdBuildingImage() != 0 && buildingUpdated.getIdBuildingImage() != buildingOld.getIdBuildingImage()) {
            imagesToDownload++;
            downloadBuildingImage(buildingUpdated.getIdBuildingImage(), buildingUpdated.getBuildingImageGuid(), context);
        }
    }

    @Override
    public File getBuildingImageFile(Building building) {
        File file = null;
        if (building != null) {
            int imageId = building.getIdBuildingImage();
            ImageDownloader downloader = new ImageDownloader(imageId, building.getBuildingImageGuid(), buildingImageKey(building), "building_image.png");
            // postImageAvailable serves as the ImageAvailableListener, so a finished download is
            // announced on the event bus rather than returned.
            file = downloader.getFileOrDownload(context, this::postImageAvailable);
        }
        return file;
    }

    public final void postImageAvailable(boolean success, File file) {
        // The success flag is not forwarded; the event carries only the file.
        eventBus.post(new ImageEventBus(file));
    }

    @Override
    public void cacheNavigationBarImage(Building building) {
        if (building != null) {
            // Deletes the cached navigation bar file. The id passed in is not used by
            // deleteCached.
            ImageDownloader downloaderNavigation = new ImageDownloader(building.getIdBuildingImage(), null, buildingImageKey(building), "building_nav_bar_image.png");
            downloaderNavigation.deleteCached(context);
        }
    }

    /**
     * The first failure sets imagesToDownload to 0 and reports false. Later failures see 0 and
     * stay silent, and later successes push imageDownloaded above 0, so it never matches again.
     * For example, in a batch of 4 where the second download fails, the listener hears false
     * exactly once.
     */
    public final void onImageDone(boolean success) {
        if (success) {
            imageDownloaded++;
            if (imageDownloaded == imagesToDownload) {
                listener.onFinished(true);
            }
        } else if (imagesToDownload != 0) {
            imagesToDownload = 0;
            listener.onFinished(false);
        }
    }

    public final void downloadBuildingImage(int id, String guid, Context context) {
        downloadImage(id, guid, "building_image.png", context);
    }

    public final void downloadButtonImage(int id, Context context) {
        downloadImage(id, null, "building_button_image.png", context);
    }

    public final void downloadIconImage(int id, Context context) {
        downloadImage(id, null, "building_icon_image.png", context);
    }

    /**
     * A 0 id counts as done without a request. Otherwise the result arrives asynchronously through
     * onImageDownloaded, using the storageKey current at this moment.
     */
    public final void downloadImage(int idImage, String guid, String fileName, Context context) {
        if (idImage != 0) {
            ImageDownloader downloaderButton = new ImageDownloader(idImage, guid, storageKey, fileName);
            downloaderButton.downloadImage(context, this::onImageDownloaded);
        } else {
            imageDownloaded++;
        }
    }

    public final void onImageDownloaded(boolean success) {
        onImageDone(success);
    }
}
