/*
 * Talks to a REST permission backend through Retrofit to validate a tracker, request tracker
 * permissions and confirm that permissions were received. Validation goes through a service built
 * once, at construction, from a fixed string argument. The other two calls first rebuild a
 * separate service from the stored REST token. Each call builds a request model and hands the
 * Retrofit call to enqueueWithCallbacks with a success test on isSuccess, then routes the outcome
 * to the caller's callback.
 */
package tracker

import okhttp3.OkHttpClient
import app.base.BaseRestClient
import es.dorbelor.app.BaseDatos.Models.ManufacturerAssaAbloy
import es.dorbelor.app.BaseDatos.Models.Permission
import es.dorbelor.app.BaseDatos.TiposObjetos.ManufacturerType
import es.dorbelor.app.app.manager.preferences.PreferencesManager
import es.dorbelor.app.data.tracker.rest.RetrofitPermissionService
import es.dorbelor.app.data.tracker.rest.model.gettracker.send.SendTracker
import es.dorbelor.app.data.tracker.rest.model.trackerreceived.send.SendPermissionListReceived
import es.dorbelor.app.data.tracker.rest.model.trackerreceived.send.SendPermissionReceived
import es.dorbelor.app.data.tracker.rest.model.validatetracker.send.ManufacturerSend
import es.dorbelor.app.data.tracker.rest.model.validatetracker.send.ManufacturersSend
import es.dorbelor.app.data.tracker.rest.model.validatetracker.send.SendValidateTracker
import app.tracker.mapping.TrackerMapper
import app.permission.PermissionRepository
import app.apartments.ThemeResolver
import app.util.Utilities
import retrofit2.Retrofit

class TrackerRepository(
    okHttpClient: OkHttpClient,
    private val trackerMapper: TrackerMapper,
    private val preferencesManager: PreferencesManager
) : BaseRestClient(okHttpClient), PermissionRepository {

    /**
     * Null until refreshTrackerService runs. fetchTrackers and sendPermissionReceived replace it
     * on every call, so it holds the service built from the token read by the most recent call.
     */
    private var trackerService: RetrofitPermissionService? = null

    /**
     * Built once with the fixed "LOCKUP" argument and also passed to enqueueWithCallbacks for
     * validation; the token-based calls pass null there instead.
     */
    private val retrofit: Retrofit = buildRetrofit2("LOCKUP", 30)

    // Lockup Service
    private val lockupService: RetrofitPermissionService =
        retrofit.create(RetrofitPermissionService::class.java)

    /**
     * Rebuilds trackerService from the given token with the same 30 argument used for the fixed
     * retrofit; callers must run this before reading trackerService.
     */
    private fun refreshTrackerService(token: String) {
        trackerService = buildRetrofit2(token, 30).create(RetrofitPermissionService::class.java)
    }
    /**
     * Fills exactly one of the three Manufacturers slots according to type and leaves the others
     * null; for example BRIMENO with id 7 gives Manufacturers(null, Brimeno(7), null). Any other
     * type leaves info unchanged.
     */
    private fun setManufacturerInfo(
        info: SendTracker.TrackerInfo,
        type: ManufacturerType,
        id: Int
    ) {
        when (type) {
            ManufacturerType.ASSAABLOY -> info.setManufacturers(
                SendTracker.Manufacturers(
                    SendTracker.AssaAbloy(id),
                    null,
                    null
                )
            )
            ManufacturerType.BRIMENO -> info.setManufacturers(
                SendTracker.Manufacturers(
                    null,
                    SendTracker.Brimeno(id),
                    null
                )
            )
            ManufacturerType.SOLLAVIA -> info.setManufacturers(
                SendTracker.Manufacturers(
                    null,
                    null,
                    SendTracker.Sollavia(id)
                )
            )
            else -> Unit
        }
    }
    override fun validateTracker(
        tracker: String,
        buildNumber: Int,
        pushId: String,
        androidId: String,
        system: String,
        flag: Boolean,
        phoneModel: String,
        appVersion: String,
        androidVersion: String,
        manufacturersAssaAbloy: List<ManufacturerSend>,
        manufacturersBrimeno: List<ManufacturerSend>,
        manufacturersSollavia: List<ManufacturerSend>,
        onTrackerValidate: PermissionRepository.ValidateCallback
    ) {
        // The three per-manufacturer lists are wrapped in one ManufacturersSend, and the hotels
        // tag from ThemeResolver is added to the request.
        val request = SendValidateTracker(
            tracker,
            buildNumber,
            androidId,
            pushId,
            system,
            flag,
            phoneModel,
            appVersion,
            androidVersion,
            ThemeResolver.getHotelsTag(),
            ManufacturersSend(manufacturersAssaAbloy, manufacturersBrimeno, manufacturersSollavia)
        )

        // A response counts as success only when it is non-null and isSuccess is true. Successful
        // responses pass through trackerMapper before reaching onData, and failures go to onError.
        enqueueWithCallbacks(
            lockupService.validateTracker(request),
            retrofit,
            { validate -> validate?.isSuccess ?: false },
            { validate -> onTrackerValidate.onData(trackerMapper.map(validate)) },
            { err -> onTrackerValidate.onError(err) }
        )
    }

    override fun fetchTrackers(
        trackersId: List<String>,
        version: String,
        system: String,
        buildNumber: Int,
        buildingToken: String,
        manufacterId: Int?,
        onTrackersAvailable: PermissionRepository.TrackersCallback
    )  {
        // The token is re-read on every call, so a token stored since the last request applies to
        // this one.
        val token = preferencesManager.getTokenRest()
        refreshTrackerService(token)

        val trackerRequest = SendTracker()
        val trackerInfoList: MutableList<SendTracker.TrackerInfo> = mutableListOf()

        trackersId.forEach { id ->
            val permission = Permission.getPermissionByTracker(id)
            // Ids whose stored permission exists and is not flagged isMustUpdate are skipped. For
            // example, three ids of which one is stored and current produce two TrackerInfo
            // entries.
            if (permission == null || permission.isMustUpdate) {
                // Without an explicit version, fall back to the stored one or a fixed initial date
                var tmpVersion = if (version.isEmpty())
                    permission?.version ?: "2014-05-26 10:28:39"
                else
                    version
                val tracker = SendTracker.TrackerInfo()
                tracker.setTracker(id)
                tracker.setVersion(tmpVersion)
                // An explicit manufacterId overrides the permission's stored idManufacturer. If
                // neither exists, or the lookup finds nothing, the tracker is sent without
                // manufacturer data.
                val manufacturerId = manufacterId ?: permission?.idManufacturer
                val manufacturer = manufacturerId?.let { ManufacturerAssaAbloy.getById(it) }
                manufacturer?.let {
                    setManufacturerInfo(tracker, it.typeManufacturer, it.idManufacturer)
                }
                trackerInfoList.add(tracker)
            }
        }

        // All qualifying ids are sent together in a single request, so the callback fires once.
        if (trackerInfoList.isNotEmpty()) {
            with(trackerRequest) {
                setTrackers(trackerInfoList)
                setLang(Utilities.getLanguageCode())
                setSystem(system)
                setBuildingToken(buildingToken)
                setBuildNumber(buildNumber)
            }

            // If no id qualified, or trackerService is null, no request is made and neither
            // callback is invoked.
            trackerService?.getTracker(trackerRequest)
                ?.let {
                    enqueueWithCallbacks(
                        it,
                        null,
                        { data -> data?.isSuccess ?: false },
                        { data -> onTrackersAvailable.onData(data) },
                        { err -> onTrackersAvailable.onError(err) }
                    )
                }
        }
    }

    override fun sendPermissionReceived(
        trackers: List<String>,
        callback: PermissionRepository.PermissionCallback
    ) {
        val token = preferencesManager.getTokenRest()
        refreshTrackerService(token)

        // Each tracker string becomes its own SendPermissionReceived entry; an empty list still
        // sends a request with no trackers.
        val request = SendPermissionListReceived().apply {
            setTrackers(
                trackers.map { SendPermissionReceived(it) }
            )
        }

        // Only the success flag is checked here; onSuccess receives nothing from the response
        // body.
        trackerService?.permissionReceived(request)?.let {
            enqueueWithCallbacks(
                it,
                null,
                { response -> response?.isSuccess ?: false },
                { callback.onSuccess() },
                { err -> callback.onError(err) }
            )
        }
    }
}
