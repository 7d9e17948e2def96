package app.reset

import android.content.Context
import android.content.Intent
import app.opening.OpeningLogger
import app.storage3.AppDirStorage
import app.storage3.StorageManager
import app.util.DatabaseCleaner
import app.util.ImageDownloader
import de.greenrobot.event.EventBus
import building.BuildingImageActions
import com.google.firebase.iid.FirebaseInstanceId
import com.staymyway.app.R
import es.dorbelor.app.BaseDatos.Models.Building
import es.dorbelor.app.BaseDatos.Models.CheckIn
import es.dorbelor.app.BaseDatos.Models.Device
import es.dorbelor.app.BaseDatos.Models.ManufacturerAssaAbloy
import es.dorbelor.app.BaseDatos.Models.NotificationDevice
import es.dorbelor.app.BaseDatos.Models.Permission
import es.dorbelor.app.BaseDatos.Models.PermissionDevice
import es.dorbelor.app.BaseDatos.Models.Places
import es.dorbelor.app.BaseDatos.Models.Service
import es.dorbelor.app.app.eventbus.RegisterEventBus
import es.dorbelor.app.app.manager.preferences.PreferencesManager
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager
import es.dorbelor.app.app.service.ServerUpdateService
import app.facility.FacilityRepository
import notification.NotificationHelper
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import app.tracker.TrackerRepository
import java.io.File

class AppDataCleaner(
    private val context: Context,
    private val buildingImagesManager: BuildingImageActions,
    private val preferencesManager: PreferencesManager,
    private val facilityRepository: FacilityRepository,
    private val unregisterData: UnregisterData,
    private val trackerRepository: TrackerRepository
) : TrackerDeleter {

    private val internalStorage: AppDirStorage by lazy {
        StorageManager.getAppStorage(context)
    }

    /**
     * Only the latest callback of each kind is kept; every call replaces the stored one.
     */
    private var clearedCallback: (() -> Unit)? = null
    private var deleteCallback: (() -> Unit)? = null

    override fun deleteTracker(tracker: String, locationId: Int, deleteCallback: () -> Unit) {
        this.deleteCallback = deleteCallback
        deleteTrackerAsync(tracker, locationId)
    }

    override fun clearAppData(onDeleteCallback: () -> Unit) {
        this.clearedCallback = onDeleteCallback
        resetAppData()
    }

    /**
     * Runs on a background thread. Image files are cleared before the database reset because their
     * names come from Building, CheckIn, Service and Places rows that the reset removes.
     */
    fun resetAppData() {
        doAsync {
            clearImageCaches()
            deleteManufacturers(ManufacturerAssaAbloy.getAll())
            DatabaseCleaner.resetDatabase()
            facilityRepository.clear()
            trackerRepository.clear()
            // The device database update flag survives the preferences reset
            val updateDeviceBD = preferencesManager.updateDeviceBD
            SharedPreferencesManager.clearPreferences(context)
            preferencesManager.updateDeviceBD = updateDeviceBD
            NotificationHelper.clearAll(context)
            EventBus.getDefault().post(RegisterEventBus())
            val intent = Intent(context, ServerUpdateService::class.java)
            context.stopService(intent)
            val file = context.cacheDir
            // Deletes the cache directory itself along with its contents.
            deleteDirectoryRecursively(file)
            FirebaseInstanceId.getInstance().deleteInstanceId()
            // The callback is posted to the UI thread only when one was set.
            if (clearedCallback != null) {
                uiThread { clearedCallback?.invoke() }
            }
        }
    }

    private fun deleteManufacturers(all: List<ManufacturerAssaAbloy>) {
        all.forEach {
            it.delete()
        }
    }

    /**
     * Each selfie file is removed before its check-in row, since the file name is built from that
     * row's tracker and GUID. Notification, permission-device and manufacturer rows go only when
     * the tracker has a permission. The repository entry and the log entry are always handled.
     */
    private fun deleteTrackerData(tracker: String, locationId: Int) {
        val checkIns = CheckIn.getByOriginTracker(tracker)
        for (checkIn in checkIns) {
            // Null entries in the check-in list are skipped.
            if (checkIn != null) {
                val fileName = ImageDownloader.selfieFileName(checkIn.tracker, checkIn.checkInGuid)
                val file = internalStorage.getFile("images_selfie", fileName)
                if (file.exists()) {
                    file.delete()
                }
                checkIn.delete()
            }
        }
        Permission.getPermissionByTracker(tracker)?.let { permission ->
            NotificationDevice.getAllByTracker(tracker)?.let { notificationDevices ->
                for (notificationDevice in notificationDevices) {
                    notificationDevice.delete()
                }
            }
            // Only links between the permission and devices of the given building are removed.
            Device.getAllByIdBuilding(locationId)?.let { devices ->
                for (device in devices) {
                    PermissionDevice.getByPermissionAndDevice(permission, device)?.let { permissionDevice ->
                        permissionDevice.delete()
                    }
                }
            }
            ManufacturerAssaAbloy.getById(permission.idManufacturer)?.let { manufacturerAssaAbloy ->
                manufacturerAssaAbloy.delete()
            }
            permission.delete()
        }
        trackerRepository.delete(tracker)
        OpeningLogger.logRegistration(context, "", tracker,
                context.getString(R.string.msg_delete_tracker))
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory. A null file
     * is ignored, and failed deletes are not reported.
     */
    private fun deleteDirectoryRecursively(file: File?) {
        file?.let {
            if (it.isDirectory) {
                val children: Array<String> = it.list()
                for (child in children) {
                    deleteDirectoryRecursively(File(it, child))
                }
            }
            it.delete()
        }
    }

    /**
     * Files are deleted only when they exist.
     */
    private fun clearImageCaches() {
        Building.getAll().forEach { building ->
            buildingImagesManager.cacheNavigationBarImage(building)
            buildingImagesManager.cacheBuildingImage(building)
        }

        CheckIn.getAll().forEach { checkIn ->
            checkIn.delete()
            val fileName = ImageDownloader.selfieFileName(checkIn.tracker, checkIn.checkInGuid)
            val file = internalStorage.getFile("images_selfie", fileName)
            if (file.exists()) {
                file.delete()
            }
        }

        Service.getAll().forEach {
            if (internalStorage.exists("services_images", "${it.imageId}_service.png")) {
                internalStorage.delete("services_images", "${it.imageId}_service.png")
            }
        }

        Places.getAll().forEach {
            if (internalStorage.exists("places_images", "${it.imageId}_place.png")) {
                internalStorage.delete("places_images", "${it.imageId}_place.png")
            }
        }
    }

    /**
     * Runs on a background thread and posts the callback, if any, to the UI thread.
     */
    private fun deleteTrackerAsync(tracker: String, locationId: Int) {
        doAsync {
            deleteTrackerData(tracker, locationId)
            if (deleteCallback != null) {
                uiThread { deleteCallback?.invoke() }
            }
        }
    }

}
