/*
 * Downloads service and leisure listings for buildings in the background and merges them into the
 * local database. Either public method fills buildingIds, which refreshBuildingsAsync copies
 * before calling fetchServices for each id. Results pass through saveBuildingServices into
 * saveServiceTypes and saveServiceList, which insert, update or delete rows by id, start image
 * downloads and post ServicesEventBus events. Offers that become visible raise notifications.
 */
package app.services

import android.content.Context
import datasource.ServicesDataSource
import es.dorbelor.app.BaseDatos.Models.Building
import es.dorbelor.app.BaseDatos.Models.BuildingServiceType
import es.dorbelor.app.BaseDatos.Models.Service
import es.dorbelor.app.BaseDatos.Models.ServiceType
import es.dorbelor.app.app.eventbus.ServicesEventBus
import notification.NotificationHelper
import org.jetbrains.anko.doAsync
import app.util.ImageDownloader
import app.util.Utilities
import de.greenrobot.event.EventBus

class ServicesRefresherImpl(private val mContext: Context, private val servicesDataSource: ServicesDataSource) : ServicesRefresher {
    
    /**
     * Each public call clears this list, so it holds only the ids of the latest request until
     * refreshBuildingsAsync copies them.
     */
    private val buildingIds = ArrayList<Int>()
    
    
    override fun updateAllBuildings() {
        buildingIds.clear()
        val buildings = Building.getAll()
        for (building in buildings)
            buildingIds.add(building.idBuilding)
        refreshBuildingsAsync()
    }
    
    override fun updateBuilding(buildingId: Int) {
        buildingIds.clear()
        buildingIds.add(buildingId)
        refreshBuildingsAsync()
    }
    
    
    /**
     * Sends the services request and the leisure request independently, skipping each one the
     * building hides. Both results are saved through saveBuildingServices with the version the
     * response returns.
     */
    private fun fetchServices(buildingId: Int) {
        val building = Building.getByIdBuilding(buildingId)
        
        val serviceTypes = ServiceType.getAll()
        
        // With no service types stored yet, request everything since the initial version
        val lastVersion = if (serviceTypes.isEmpty())
            "2016-01-11 18:01:04"
        else
            building.version
        
        val lang = Utilities.getLanguageCode()
        
        if (!building.isServicesHidden) {
            Utilities.logMessage("FETCH_SERVICES", "LLamada a getServices")
            
            servicesDataSource.fetchServices(buildingId, lang, lastVersion, object : ServicesDataSource.ServiceCallback {
                override fun onSuccess(serviceType: Array<ServiceType>, version: String) {
                    saveBuildingServices(buildingId, serviceType, version)
                }
                
                override fun onError() {
                    
                }
            })
        }
        
        if (!building.isEventsHidden) {
            servicesDataSource.fetchLeisure(buildingId, lang, lastVersion, object : ServicesDataSource.LeisureCallback {
                override fun onSuccess(serviceType: Array<ServiceType>, version: String) {
                    saveBuildingServices(buildingId, serviceType, version)
                }
                
                override fun onError() {
                    
                }
            })
        }
    }
    
    private fun downloadImage(imageId: Int, imageGuid: String, buildingId: Int, context: Context) {
        ImageDownloader(imageId, imageGuid, IMAGES_DIR, imageId.toString() + IMAGE_SUFFIX)
            .downloadImage(context) {
                postServiceEvent(buildingId, imageId, context, it)
            }
    }
    
    private fun refreshBuildingsAsync() {
        // Copying lets the background loop work on a fixed snapshot even if another call clears
        // buildingIds in the meantime.
        val ids = buildingIds.toList()
        doAsync {
            for (id in ids) {
                fetchServices(id)
            }
        }
    }
    
    /**
     * Events are posted only when some types arrived, but the returned version is stored either
     * way, so an empty response still advances it.
     */
    private fun saveBuildingServices(buildingId: Int, serviceTypes: Array<ServiceType>, version: String) {
        val building = Building.getByIdBuilding(buildingId)
        if (building != null) {
            saveServiceTypes(serviceTypes, building)
            if (serviceTypes.isNotEmpty())
                EventBus.getDefault().post(ServicesEventBus(buildingId))
            building.version = version
            building.save()
        }
    }
    
    private fun saveServiceTypes(types: Array<ServiceType>, building: Building) {
        for (type in types) {
            
            // Rows are matched by service type id, and oldImageId is read before update runs, so
            // the comparison below sees the stored value.
            val oldType = ServiceType.getByIdserviceType(type.idServiceType)
            val oldImageId = oldType?.idImage
            
            if (!type.isDeleted) {
                // An existing row is updated in place and reused; otherwise the incoming object
                // becomes the new row.
                val targetType = if (oldType != null) {
                    oldType.update(type)
                    oldType
                } else {
                    type
                }
                
                targetType.building = building
                targetType.save()
                
                // The link is created only if it is missing, so repeated refreshes add no
                // duplicates.
                val buildingServiceType = BuildingServiceType.getByBuildingAndServiceType(building, targetType)
                if (buildingServiceType == null) {
                    BuildingServiceType(building, targetType).save()
                }
                
                // The image is downloaded only for new types or a changed image id: stored 5 with
                // incoming 7 downloads, while 5 with 5 does not.
                if (oldType == null || oldImageId != type.idImage) 
                    downloadImage(targetType.idImage, targetType.guidImage ?: "", targetType.building.idBuilding, mContext)
                
                if (targetType.services != null)
                    saveServiceList(targetType, building.idBuilding)
            } else {
                // For a stored type, each of its services is deleted, looked up again by id,
                // before the type itself. Unknown deleted types are ignored.
                if (oldType != null) {
                    oldType.listServices.map { Service.getByIdservice(it.idService) }
                        .forEach { it.delete() }
                    oldType.delete()
                }
            }
        }
    }
    
    private fun saveServiceList(type: ServiceType, buildingId: Int) {
        val services = type.services
        for (service in services) {
            // Follows saveServiceTypes: rows are matched by service id, and the old image id and
            // visibility are read before update.
            val oldService = Service.getByIdservice(service.idService)
            val oldImageId = oldService?.imageId
            if (!service.isDeleted) {
                var wasShown = false
                val targetService = if (oldService == null) {
                    service
                } else {
                    wasShown = oldService.isShow
                    oldService.update(service)
                    oldService
                }
                
                targetService.serviceType = type
                targetService.save()
                
                // Notify when an existing offer has just become visible
                if (oldService != null) {
                    // Here oldService is the same object as targetService, so this reads the type
                    // just assigned. A notification fires when wasShown is false and isShow is
                    // true; new services never notify here.
                    val serviceType = oldService.serviceType
                    if (serviceType?.type == es.dorbelor.app.BaseDatos.TiposObjetos.ServiceType.OFFERS
                        && !wasShown && targetService.isShow) {
                        showServiceNotification(targetService, buildingId)
                    }
                }
                
                
                if (oldService == null || oldImageId != service.imageId)
                    // The building id falls back to 0 when the service has no type or that type
                    // has no building.
                    downloadImage(targetService.imageId, targetService.imageGuid, targetService.serviceType?.building?.idBuilding ?: 0, mContext)
            } else {
                oldService?.delete()
            }
        }
        
    }
    
    /**
     * Shows a notification and posts an event carrying this service, so listeners can react to it.
     */
    private fun showServiceNotification(service: Service, buildingId: Int) {
        NotificationHelper.showNotification(mContext, service.idService)
        
        val eventBus = EventBus.getDefault()
        val serviceEventBus = ServicesEventBus(buildingId)
        serviceEventBus.service = service
        eventBus.post(serviceEventBus)
    }
    
    companion object {
        
        private const val IMAGE_SUFFIX = "_service.png"
        
        /**
         * Images are stored here as the image id plus IMAGE_SUFFIX, so image 42 becomes
         * 42_service.png.
         */
        const val IMAGES_DIR = "services_images"
        
        /**
         * Runs after a download finishes. It posts an event with the service owning the image,
         * which may be null, and notifies if that service is a visible offer.
         */
        private fun postServiceEvent(buildingId: Int, imageId: Int, context: Context, isSaved: Boolean) {
            val eventBus = EventBus.getDefault()
            
            val servicesEventBus = ServicesEventBus(buildingId)
            
            val service = Service.getByIdImage(imageId)
            servicesEventBus.service = service
            
            eventBus.post(servicesEventBus)
            
            if (service != null) {
                val serviceType = service.serviceType
                if (serviceType?.type == es.dorbelor.app.BaseDatos.TiposObjetos.ServiceType.OFFERS && service.isShow)
                    NotificationHelper.showNotification(context, service.idService)
                
            }
        }
    }
}
