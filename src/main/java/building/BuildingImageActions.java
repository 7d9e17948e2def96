/*
 * Operations to drop, download, update and look up a building's cached images. FinishedListener
 * reports whether a batch of downloads ended with new data.
 */
package building;

import es.dorbelor.app.BaseDatos.Models.Building;

import java.io.File;

public interface BuildingImageActions {
    void cacheBuildingImage(Building building);

    void cacheNavigationBarImage(Building building);

    void downloadBuildingImages(Building building);

    void updateBuildingImages(Building buildingOld, Building buildingUpdated);

    File getBuildingImageFile(Building building);

    interface FinishedListener {
        void onFinished(boolean hasNewData);
    }
}
