/*
 * Runs the door-opening screen and sends each open request down one of several paths: Wi-Fi or
 * generic Bluetooth openings through the view chosen by ViewSelector (online security-2 doors
 * first fetch a key from GalriVikManager), Brimeno and Sollavia doors through their managers, and
 * Assa Abloy doors through mobile-key scanning. On the Assa Abloy path, requestOpen leads to
 * findKeyAndOpen and then startScan, and the reader connection callbacks finish in
 * handleOpeningPayload or in status-based logging. Fields such as openingUuid, keyFound,
 * pendingOpen, timerRunning, retryCount and the last resolved door fields are shared across these
 * calls. A main-thread Handler runs a timeout task and a key-retry task. EventBus onEvent methods
 * feed in scan, nearby-device and cleaning events.
 */
package es.dorbelor.app.ui.open.presenter

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import lockup.ble.DoorOpener
import de.greenrobot.event.EventBus
import app.cleaning.CleanRoomContract
import app.cleaning.NotDisturbContract
import app.cleaning.PermissionView
import com.assaabloy.mobilekeys.api.MobileKey
import com.assaabloy.mobilekeys.api.ble.OpeningResult
import com.assaabloy.mobilekeys.api.ble.OpeningStatus
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener
import com.staymyway.app.R
import de.greenrobot.event.EventBusException
import app.sollavia.AccessDataUpdater
import es.dorbelor.app.BaseDatos.Models.Action
import es.dorbelor.app.BaseDatos.Models.Building
import es.dorbelor.app.BaseDatos.Models.CheckIn
import es.dorbelor.app.BaseDatos.Models.Device
import es.dorbelor.app.BaseDatos.Models.Permission
import es.dorbelor.app.BaseDatos.Models.PermissionDevice
import es.dorbelor.app.BaseDatos.TiposObjetos.CategoriaPuerta
import es.dorbelor.app.BaseDatos.TiposObjetos.DeviceType
import es.dorbelor.app.app.eventbus.CleaningCompleteEvent
import es.dorbelor.app.app.eventbus.GoToCheckInTab
import es.dorbelor.app.app.eventbus.ManageScanAAEventBus
import es.dorbelor.app.app.eventbus.NearbyDevicesEventBus
import es.dorbelor.app.app.manager.preferences.PreferencesManager
import es.dorbelor.app.assaabloy.DidNotUnlockReason
import app.unlock.KeySync
import app.unlock.ReaderConnection as MobileKeysApiFactory
import app.unlock.NotificationHelper
import app.unlock.ResultParser
import es.dorbelor.app.data.opening.rest.model.upload.send.OpeningResultCategory
import es.dorbelor.app.data.opening.rest.model.upload.send.VendorOpeningType
import es.dorbelor.app.data.openingsecurity.rest.model.OpenOnlineResponse
import app.opening.OpeningLogger
import app.navigation.Navigator
import app.brimeno.ble.BrimenoDeviceCallbacks
import app.brimeno.ble.BrimenoScanner
import app.galrivik.manager.GalriVikManager
import app.openings.OpeningRequester
import app.openings.OpeningView
import app.openings.ViewSelector
import app.access2.DoorAccessHelper
import app.access2.DoorView
import app.openui.DoorUnlockHelper
import notification2.Notifier
import app.util.NetworkUtils
import app.util.Utilities
import app.util.parseCardNumberPrefix
import app.util.sortNaturally
import java.util.Calendar
import java.util.UUID

/**
 * Presenter for the door-opening screen. It is also the Assa Abloy reader listener and the
 * DoorView handed to the Brimeno and Sollavia managers. It subscribes to MessageBus when built and
 * unsubscribes on ON_DESTROY.
 */
class OpenPresenterImp(
    private val navigator: Navigator,
    sharedPreferencesManager: PreferencesManager,
    private val notDisturb: NotDisturbContract,
    private val cleanRoom: CleanRoomContract,
    private val bluetoothManager: DoorOpener,
    private val brimenoManager: BrimenoDeviceCallbacks,
    private val sollaviaManager: AccessDataUpdater,
    private val assaAbloyManager: KeySync,
    private val context: Context,
    private val openDevice: ViewSelector,
    private val galriVik: GalriVikManager,
    private val uploadOpening: OpeningRequester,
    private val soundManager: Notifier
) : OpenPresenter(), ReaderConnectionListener, DoorView {

    /**
     * Every lookup of the current tracker or building id goes through this manager at call time,
     * so each call sees whatever selection is current then.
     */
    private val preferences: PreferencesManager = sharedPreferencesManager
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var currentDevice: Device
    /**
     * Set once a mobile key has been found. Until then, ManageScanAAEventBus events and
     * keyRetryTask do not search for keys again.
     */
    private var keyFound = false
    /**
     * Set by requestOpen and cleared by startScanning. If it is still set when keyRetryTask runs,
     * an open was asked for during the retry wait.
     */
    private var pendingOpen = false
    /**
     * True from startScanning until keyRetryTask runs. While it is true, requestOpen does not
     * start a key search.
     */
    private var timerRunning = false
    /**
     * Only takes the values 0 and 1. After one failed key search it is 1 and a key sync is tried.
     * A second failure logs NO_KEY_AVAILABLE and sets it back to 0.
     */
    private var retryCount = 0
    /**
     * The `as` cast runs at construction, so building the presenter with a context of another type
     * throws ClassCastException.
     */
    private val mobileKeysApiFactory = context as MobileKeysApiFactory
    /**
     * Registered with this presenter as listener in registerReaderCallback, and released in
     * stopScanning.
     */
    private val readerCallback = ReaderConnectionCallback(context)
    /**
     * Replaced with a fresh random UUID by each startScan, so every log entry of one Assa Abloy
     * attempt shares an id. It is empty until the first scan.
     */
    private var openingUuid = ""
    /**
     * This field and the two below are filled by findDeviceForDoor and then read by the opening
     * logs and the error report. doorId stays -1 until a door has been resolved.
     */
    private var doorName = ""
    private var manufacturerDoorName = ""
    private var doorId = -1

    /**
     * Bound to the main looper, so the timeout and retry tasks run on the UI thread.
     * onDestroyListener removes both tasks.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val eventBus = EventBus.getDefault()

    /**
     * Attached to the do-not-disturb and clean-room contracts by onCancelRequested and clearState.
     * Each callback turns into exactly one view call.
     */
    private val cleanListener = object : PermissionView {
        override fun onNoPermission() {
            view?.showLoading()
        }

        override fun onNoNetwork() {
            view?.setSwitchEnabled(false)
        }

        override fun onUnavailable() {
            view?.hideLoading()
        }

        override fun onStateChanged(status: Boolean) {
            view?.openSettings()
        }

        override fun onInactive() {
            view?.hideKeyboard()
        }
    }

    /**
     * If register throws, the error is only logged and the presenter goes on working, but none of
     * the onEvent methods will get events.
     */
    init {
        try {
            eventBus.register(this)
        } catch (e: EventBusException) {
            Log.e("FragmentOpen", e.message.orEmpty())
        }
    }

    /**
     * This getter and the three below read the current tracker on each access. actionLabel holds
     * the check-in date and subtitle holds the check-out date.
     */
    override val message: String
        get() = DoorAccessHelper.getDoorLabel(preferences.getCurrentTracker(), context)

    override val titleText: String
        get() = DoorAccessHelper.getBuildingName(preferences.getCurrentTracker())

    override val actionLabel: String
        get() = DoorAccessHelper.getDateIn(preferences.getCurrentTracker())

    override val subtitle: String
        get() = DoorAccessHelper.getDateOut(preferences.getCurrentTracker())

    override val deviceStatus: DoorOpener
        get() = bluetoothManager

    override val openState: BrimenoDeviceCallbacks
        get() = brimenoManager

    /**
     * The returned task logs the Assa Abloy timeout message and an opening of category
     * NO_DEVICE_DETECTED, then clears the busy state. idUser receives buildingId, and idClient
     * falls back to 0 when no building matches the tracker.
     */
    fun createTimeoutTask(ctx: Context, uuid: String, tracker: String, buildingId: Int): Runnable =
        Runnable {
            val timeoutMsg = ctx.getString(R.string.msg_opening_timeout_assa_abloy)
            OpeningLogger.logRegistration(ctx, uuid, tracker, timeoutMsg)
            OpeningLogger.logOpening(
                ctx,
                VendorOpeningType.BLE_AA,
                uuid,
                tracker,
                OpeningResultCategory.NO_DEVICE_DETECTED,
                date = Utilities.calendarToStringDateTime(Calendar.getInstance()),
                idUser = buildingId,
                idClient = Building.getByTracker(tracker)?.customerId ?: 0
            )
            view?.setBusy(false)
        }

    // Built once at construction; it reads the current opening id, tracker and building when it runs
    private val openTimeoutTask = Runnable {
        // The values are read when the task fires, not when it was posted. A later startScan that
        // replaced openingUuid is therefore the attempt that gets logged.
        createTimeoutTask(context, openingUuid, preferences.getCurrentTracker(), preferences.getCurrentIdBuilding()).run()
    }

    /**
     * Runs only if this object was added as an observer of a Lifecycle. Unregistering from the bus
     * first stops events from starting a new search during teardown. Removing the tasks and
     * stopping the scan (which also drops the reader callback) leaves nothing running after
     * destroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroyListener() {
        if (eventBus.isRegistered(this)) eventBus.unregister(this)
        handler.removeCallbacks(openTimeoutTask)
        handler.removeCallbacks(keyRetryTask)
        stopScanning()
    }

    /**
     * Shows a one-entry list holding the building's Assa Abloy device, with the multiple-devices
     * flag false, then logs that the connection opened.
     */
    override fun onReaderConnectionOpened(reader: Reader, connectionType: OpeningType) {
        Utilities.logMessage("ASSA_ABLOY", "onReaderConnectionOpened")

        if (view != null) {
            view?.showDeviceList(listOf(Device.getDeviceAssaAbloy(preferences.getCurrentIdBuilding())), showAll, false)
        }

        val tracker = preferences.getCurrentTracker()
        OpeningLogger.logRegistration(context, openingUuid, tracker, context.getString(R.string.msg_connection_opened))
    }

    /**
     * startScanning comes first, so after every reader session the scan is stopped and
     * keyRetryTask is queued. The timeout is cancelled because the reader has answered. A payload
     * with data is decoded by handleOpeningPayload. Otherwise the result depends on openingStatus.
     */
    override fun onReaderConnectionClosed(reader: Reader, result: OpeningResult?) {
        startScanning()
        Utilities.logMessage("ASSA_ABLOY", "onReaderConnectionClosed ${ResultParser.toHex(result?.statusPayload)}")
        val tracker = preferences.getCurrentTracker()
        val building = Building.getByTracker(tracker)
        handler.removeCallbacks(openTimeoutTask)
        OpeningLogger.logRegistration(context, openingUuid, tracker, context.getString(R.string.msg_connection_closed))

        val payload = result?.statusPayload
        if (ResultParser.hasData(payload)) {
            val customerId = building?.customerId ?: 0
            handleOpeningPayload(tracker, payload, customerId)
        } else {
            OpeningLogger.logRegistration(context, openingUuid, tracker, context.getString(R.string.msg_status_payload_null))
            val status = result?.openingStatus
            // The logged value is the text "null" when the result or its status is missing.
            OpeningLogger.logRegistration(context, openingUuid, tracker, context.getString(R.string.msg_open_status, status?.ordinal.toString()))

            if (status != null) {
                val permission = Permission.getPermissionByTracker(tracker)
                // On success, buildDoorMessage resolves the door and stores doorId, which the log
                // then reports. If no device is found, doorId keeps the value from an earlier
                // attempt.
                if (status == OpeningStatus.SUCCESS) {
                    if (permission != null) {
                        buildDoorMessage(permission.device.manufacturerDoorName, permission)
                        OpeningLogger.logOpening(
                            context,
                            VendorOpeningType.BLE_AA,
                            openingUuid,
                            tracker,
                            OpeningResultCategory.AA_V1_SUCCESS,
                            date = Utilities.calendarToStringDateTime(Calendar.getInstance()),
                            idUser = preferences.getCurrentIdBuilding(),
                            idClient = building?.customerId ?: 0,
                            idDoor = doorId,
                            doorName = permission.device.doorName,
                            manufacturerDoorName = permission.device.manufacturerDoorName
                        )
                    }
                    view?.showSuccess()
                } else {
                    OpeningLogger.logOpening(
                        context,
                        VendorOpeningType.BLE_AA,
                        openingUuid,
                        tracker,
                        OpeningResultCategory.AA_V1_FAIL,
                        date = Utilities.calendarToStringDateTime(Calendar.getInstance()),
                        idUser = preferences.getCurrentIdBuilding(),
                        idClient = building?.customerId ?: 0,
                        doorName = permission?.device?.doorName.orEmpty(),
                        manufacturerDoorName = permission?.device?.manufacturerDoorName.orEmpty()
                    )
                    view?.updateToggles(false, false)
                }
                // With a view attached, the method ends here. A null status skips logging and only
                // resets the toggles.
                if (view != null) return
            }
            view?.updateToggles(false, false)
        }
    }

    /**
     * Cancels the pending timeout so it does not also log NO_DEVICE_DETECTED. No rescan is queued
     * here, unlike in onReaderConnectionClosed.
     */
    override fun onReaderConnectionFailed(reader: Reader, connectionType: OpeningType, result: OpeningStatus) {
        Log.d("ASSA_ABLOY", "onReaderConnectionFailed")
        view?.updateToggles(false, false)
        handler.removeCallbacks(openTimeoutTask)
    }

    /**
     * HCE is enabled and the lock service codes come from the key's card-number prefix before
     * scanning. Each call starts a new openingUuid.
     */
    fun startScan(key: MobileKey, isAutomatic: Boolean) {
        val controller = mobileKeysApiFactory.connectionController
        controller.enableHce()
        val lockServiceCode = key.parseCardNumberPrefix()
        mobileKeysApiFactory.scanConfiguration.setLockServiceCodes(lockServiceCode)
        openingUuid = UUID.randomUUID().toString()
        // When a scan is already running, this call neither starts scanning nor registers the
        // callback again; the existing registration stays. The callback is registered even when
        // startForegroundScanning threw.
        if (!controller.isScanning) {
            val notification = NotificationHelper.createUnlockNotification(context)
            try {
                controller.startForegroundScanning(notification)
            } catch (e: Exception) {
                val tracker = preferences.getCurrentTracker()
                OpeningLogger.logRegistration(context, openingUuid, tracker, context.getString(R.string.msg_scanning_error_assa_abloy, e.message))
                // Automatic attempts (from keyRetryTask) leave the toggles as they are on a scan
                // error.
                if (!isAutomatic) view?.updateToggles(false, false)
            }
            registerReaderCallback()
        }
        // Posting again does not cancel an earlier timeout, but handler.removeCallbacks removes
        // every pending post of this Runnable together.
        DoorUnlockHelper.postDelayedSeconds(handler, openTimeoutTask, 20)
        val tracker = preferences.getCurrentTracker()
        OpeningLogger.logRegistration(context, openingUuid, tracker, context.getString(R.string.msg_start_scan_assa_abloy, lockServiceCode.toString()))
    }

    /**
     * Does nothing until a key has been found. A start request runs findKeyAndOpen as a manual
     * attempt, so openDeviceSettings is shown.
     */
    fun onEvent(event: ManageScanAAEventBus) {
        if (keyFound) {
            if (!event.isStopScanning()) {
                Utilities.logMessage("ManageScanAAEventBus", "Estamos en la vista de apertura y escaneamos")
                findKeyAndOpen()
            } else {
                Utilities.logMessage("ManageScanAAEventBus", "No estamos en la vista de apertura y paramos el escaneo")
                stopScanning()
            }
        }
    }

    /**
     * The loading argument is ignored. Once checkPermission passes, devicesOpen[0] needs a
     * non-empty list. Example: the building shows only detected devices, the first device is not a
     * supported lock, and there are 2 doors and 1 elevator. The elevator is appended, making the
     * size 3, but the list shown is nearbyDevices as the nearby-device events left it, with the
     * multiple flag true.
     */
    override fun setLoading(loading: Boolean) {
        checkPermission { permission ->
            if (permission != null) {
                val building = Building.getByTracker(permission.trackerId)
                if (building != null) {
                    val devicesOpen = PermissionDevice.getAllDevicesOpenFragment(permission)
                    if (devicesOpen != null) {
                        val flag = building.isShowOnlyDetectedDevices
                        if (flag && !DoorAccessHelper.isSupportedLock(devicesOpen[0])) {
                            val ele = PermissionDevice.getAllDevicesElevators(permission)
                            if (ele != null) for (d in ele) devicesOpen.add(d)
                        } else {
                            nearbyDevices.clear()
                            // For Sollavia, only the permission's own device is listed rather
                            // than every openable device.
                            if (DoorAccessHelper.isSollavia(devicesOpen[0])) {
                                nearbyDevices.add(permission.device)
                            } else {
                                nearbyDevices.addAll(devicesOpen)
                            }
                        }
                        view?.showDeviceList(nearbyDevices, showAll, devicesOpen.size > 1)
                    }
                }
            }
        }
    }

    /**
     * If no building matches the tracker, nothing happens. A "C" building without a check-in opens
     * the tutorial. onGranted is called only with a non-null, in-time, doubly active permission.
     * Example: no check-in and no permission leads to showError(null), because the inTime test
     * fails.
     */
    fun checkPermission(onGranted: (Permission?) -> Unit) {
        val tracker = preferences.getCurrentTracker()
        val building = Building.getByTracker(tracker)
        val permission = Permission.getPermissionByTracker(tracker)
        val checkIn = CheckIn.getByTracker(tracker)
        if (building != null) {
            if (checkIn == null && building.checkInType.equals("C", ignoreCase = true)) {
                navigator.openCheckinTutorial(false)
            } else if ((permission != null && permission.isActive) || (permission != null && permission.hasAssignedRoom()) || checkIn == null) {
                if (permission != null && permission.inTime()) {
                    if (permission != null && permission.isActivo && permission.isActive) {
                        onGranted(permission)
                    } else {
                        view?.hideKeyboard()
                    }
                } else {
                    view?.showError(permission?.checkTimeReservation(context))
                }
            } else {
                // Reached when a check-in exists but the permission is neither active nor has an
                // assigned room.
                view?.showEmpty()
            }
        }
    }

    /**
     * Acts only when processing is false. The refresh indicator gets true, since the list is
     * non-empty at that point.
     */
    override fun setProcessing(processing: Boolean) {
        val building = Building.getByIdBuilding(preferences.getCurrentIdBuilding())
        val permission = Permission.getPermissionByTracker(preferences.getCurrentTracker())
        if (building != null && !processing) {
            if (!building.isShowOnlyDetectedDevices) {
                val ele = PermissionDevice.getAllDevicesElevators(permission)
                if (ele != null && !ele.isEmpty() && ele[0].deviceType != DeviceType.ASSAABLOY) {
                    view?.setRefreshing(ele.size > 0)
                }
            }
            // The checkbox is enabled when a permission exists and the building enables either
            // do-not-disturb or clean-the-room.
            view?.setCheckboxState((building.isDoNotDisturbEnabled && permission != null) || (building.isCleanTheRoomEnabled && permission != null))
        }
    }

    /**
     * Brimeno devices get toggles (true, false), and every other type gets showSuccess. Then every
     * type gets the type dialog and a notification sound.
     */
    override fun onDeviceSelected(device: Device) {
        if (device?.deviceType == DeviceType.BRIMENO) {
            view?.updateToggles(true, false)
        } else {
            view?.showSuccess()
        }
        view?.showDeviceTypeDialog(true, device?.deviceType ?: DeviceType.NONE, "")
        soundManager.playNotification()
    }

    /**
     * Forwards the flag unchanged to the view's busy state.
     */
    override fun setOpenEnabled(enabled: Boolean) {
        view?.setBusy(enabled)
    }

    override fun refreshDevices() {
        view?.dismissDialog()
    }

    /**
     * Reflects whether the current tracker's first opening is a direct one.
     */
    override val isOpening: Boolean get() = DoorAccessHelper.isFirstOpeningDirect(preferences.getCurrentTracker())

    /**
     * Posted on the default bus with the current tracker, for whichever subscriber handles tab
     * changes.
     */
    override fun onOpenRequested() {
        EventBus.getDefault().post(GoToCheckInTab(preferences.getCurrentTracker()))
    }

    override fun onCloseRequested() {
        navigator.openAppSettings()
    }

    /**
     * The do-not-disturb contract receives cleanListener only after checkPermission grants.
     */
    override fun onCancelRequested() {
        checkPermission { notDisturb.attachView(cleanListener) }
    }

    override fun onRefreshRequested() {
        checkPermission { permission ->
            if (permission != null) {
                val ele = PermissionDevice.getAllDevicesElevators(permission)
                if (ele != null) view?.showDevices(ele)
            }
        }
    }

    override fun clearState() {
        checkPermission { cleanRoom.attachView(cleanListener) }
    }

    /**
     * The argument is ignored; the button is disabled every time.
     */
    override fun setRefreshing(refreshing: Boolean) {
        view?.setButtonEnabled(false)
    }

    /**
     * Returns silently unless building, device and permission all exist. previousScan is passed on
     * as cameFromList, and defaultState as startedFromNotification.
     */
    override fun handleDevice(device: Device, previousScan: Boolean, defaultState: Boolean) {
        val tracker = preferences.getCurrentTracker()
        val building = Building.getByTracker(tracker)
        val permission = Permission.getPermissionByTracker(tracker)
        if (building != null && device != null && permission != null) {
            // On "D" buildings, the first opening of a room or apartment door is gated on the
            // online check-in. Example: statuses 2, 2, 1 lead to navigateBack. Statuses 2, 2, 2
            // with a non-Assa Abloy device update the list only if the selected view allows its
            // serial.
            if (building.checkInType.equals("D", ignoreCase = true) && permission.isFirstOpening && (device.doorCategory == CategoriaPuerta.HABITACION || device.doorCategory == CategoriaPuerta.APARTAMENTO)) {
                val checkIn = CheckIn.getByTracker(tracker)
                if (checkIn != null) {
                    if (checkIn.identificationStatus == 2 && checkIn.selfieStatus == 2 && checkIn.signStatus == 2) {
                        if (device.deviceType == DeviceType.ASSAABLOY) {
                            view?.updateDevice(device, previousScan)
                        } else {
                            if (openDevice.selectView(device).isAllowed(device.serialNumber)) {
                                view?.updateDevice(device, previousScan)
                            } else {
                                view?.setBusy(false)
                            }
                        }
                    } else {
                        view?.navigateBack()
                    }
                } else {
                    view?.showEmptyState()
                }
            } else {
                // Doors with configured actions show the action list. Otherwise the door opens
                // directly, with withActions false and the door type name as label.
                val actions = DoorAccessHelper.getActionsForDoor(device, tracker)
                if (actions.isNotEmpty()) {
                    showActions(actions, device)
                } else {
                    val typeDoor = device.doorTypeName
                    openDevice(device, previousScan, defaultState, false, typeDoor)
                }
            }
        }
    }

    /**
     * Brimeno, Assa Abloy, Sollavia and security version 2 devices open without clock checks. Other
     * devices need automatic time enabled and the phone's UTC offset matching the building
     * timezone.
     */
    override fun openDevice(device: Device, cameFromList: Boolean, startedFromNotification: Boolean, withActions: Boolean, filterLabel: String?) {
        // The message is shown before the building check, so it appears even when nothing opens.
        view?.showMessageWithFlag(withActions, filterLabel)
        val building = Building.getByTracker(preferences.getCurrentTracker())
        if (building != null && device != null) {
            if (device.deviceType == DeviceType.BRIMENO || device.deviceType == DeviceType.ASSAABLOY || device.deviceType == DeviceType.SOLLAVIA) {
                openBySecurityType(device, cameFromList, startedFromNotification, context)
            } else {
                if (device.securityVersion == 2) {
                    openBySecurityType(device, cameFromList, startedFromNotification, context)
                } else {
                    if (Utilities.isAutoTimeEnabled(context)) {
                        if (Utilities.isSameUtcOffset(building.timezone)) {
                            openBySecurityType(device, cameFromList, startedFromNotification, context)
                        } else {
                            // The toast text is chosen by whether the app runs in apartments mode.
                            view?.showToast(context.getString(if (preferences.isApartments) R.string.apartamento else R.string.hotel))
                        }
                    } else {
                        view?.hideLoading()
                    }
                }
            }
        }
    }

    /**
     * A null action list does nothing. An empty list shows a warning and opens with a null action,
     * so the device's own kb and token are used.
     */
    override fun showDevice2(device: Device) {
        val actions = Action.getAllByIdDoor(device.idDoor, preferences.getCurrentTracker())
        if (actions != null) {
            if (actions.size >= 1) {
                view?.showActions(actions.sortNaturally { it.text }, device, false)
            } else {
                view?.showWarning(device.doorName, false)
                openWithBluetooth(device, null)
            }
        }
    }

    /**
     * Same clock gating as openDevice, except Sollavia is not exempt. Brimeno and Assa Abloy get
     * isAutomatic left at its default false.
     */
    override fun executeAction(device: Device, action: Action, isAutomatic: Boolean) {
        view?.showWarning(action.text, isAutomatic)
        val building = Building.getByTracker(preferences.getCurrentTracker())
        if (building != null) {
            if (device.deviceType == DeviceType.BRIMENO || device.deviceType == DeviceType.ASSAABLOY) {
                openWithBluetooth(device, action)
            } else {
                // Security-2 devices and clock-checked devices pass isAutomatic through, and a
                // clock failure stops before any Bluetooth check.
                if (device.securityVersion == 2) {
                    openWithBluetooth(device, action, isAutomatic)
                } else {
                    if (Utilities.isAutoTimeEnabled(context)) {
                        if (Utilities.isSameUtcOffset(building.timezone)) {
                            openWithBluetooth(device, action, isAutomatic)
                        } else {
                            view?.showToast(context.getString(if (preferences.isApartments) R.string.apartamento else R.string.hotel))
                        }
                    } else {
                        view?.hideLoading()
                    }
                }
            }
        }
    }

    /**
     * Online security-2 permissions are skipped here because openWithPermission sends them through
     * GalriVik. An action supplies its own kb, token and label. Otherwise the device's values and
     * door name are used. The opening is always manual with no forced first opening.
     */
    fun openWithAction(device: Device, action: Action?, isAutomatic: Boolean) {
        val tracker = preferences.getCurrentTracker()
        val building = Building.getByTracker(tracker)
        val permission = Permission.getPermissionByTracker(tracker)
        if (permission != null && building != null && (!permission.isOnlineOpening || device.securityVersion != 2)) {
            if (action != null) {
                startOpening(device, true, action.kb, action.token, permission.dateIn, permission.dateOut, permission.isOnlineOpening, action.text, building.checkInType, false, permission, isAutomatic)
            } else {
                startOpening(device, true, device.kb, device.openingToken, permission.dateIn, permission.dateOut, permission.isOnlineOpening, device.doorName, building.checkInType, false, permission, isAutomatic)
            }
        }
    }

    /**
     * An idDevice of -1 marks a device without a usable id and produces a permission error. With
     * Bluetooth off, the view is blocked with true.
     */
    fun openWithBluetooth(device: Device, action: Action?, isAutomatic: Boolean = false) {
        if (device.idDevice != -1) {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            if (DoorUnlockHelper.isBluetoothEnabled(adapter)) {
                openWithAction(device, action, isAutomatic)
            } else {
                view?.setBlocked(true)
            }
        } else {
            view?.showPermissionError()
        }
    }

    override fun navigateToActions() {
        val permission = Permission.getPermissionByTracker(preferences.getCurrentTracker())
        // Shows the reservation time text of the current permission, or null when there is none.
        view?.showStatus(permission?.checkTimeReservation(context), false)
    }

    override fun showLoading() {
        view?.updateToggles(false, false)
    }

    override fun showEmptyState() {
        view?.finishView()
    }

    override fun showDevice(device: Device) {
        view?.removeDevice(device)
    }

    override fun dismissDialog() {
        view?.showRefreshing()
    }

    /**
     * Returns Unit once a device was found and its first permission uploaded, and null otherwise.
     * In both cases findDeviceForDoor has already updated the door fields.
     */
    override fun buildDoorMessage(doorID: String, permission: Permission): Unit? {
        val device = findDeviceForDoor(doorID, permission)
        return if (device != null) {
            DoorUnlockHelper.uploadFirstPermission(device, uploadOpening)
            Unit
        } else {
            null
        }
    }

    fun startOpening(
        device: Device,
        manualOpen: Boolean,
        kb: String,
        token: String,
        dateIn: String,
        dateOut: String,
        onlineOpening: Boolean,
        doorLabel: String,
        checkInType: String,
        forceFirstOpening: Boolean,
        permission: Permission,
        silent: Boolean
    ) {
        // The listener captures doorLabel and permission, so later callbacks show the label and
        // reservation for this attempt.
        openDevice.selectView(device).start(
            manualOpen,
            device.idDevice,
            device.serialNumber,
            device.securityVersion,
            kb,
            token,
            device.longOpeningActive(),
            dateIn,
            dateOut,
            onlineOpening,
            checkInType,
            forceFirstOpening,
            doorLabel,
            device.idDoor,
            device.manufacturerDoorName,
            object : OpeningView.OpeningListener {
                override fun onOpenError() {
                    view?.updateToggles(false, true)
                }

                override fun onOpenDenied() {
                    view?.setSwitchEnabled(true)
                }

                override fun onOpenSuccess() {
                    view?.setBusy(true)
                }

                override fun onWrongSerial() {
                    view?.setLoading(true)
                }

                override fun onOpenTimeout() {
                    view?.updateToggles(false, true)
                }

                override fun onAccessDenied() {
                    view?.setButtonEnabled(true)
                }

                // Turns both toggles on, shows the door label and plays the opening sound.
                override fun onOpenProgress(success: Boolean, deviceType: DeviceType, deviceCode: String) {
                    view?.updateToggles(true, true)
                    view?.showMessageWithFlag(true, doorLabel)
                    soundManager.playSound()
                }

                override fun onFinished() {
                    view?.setBlocked(true)
                }

                // Shows the reservation status with the flag set to true, in contrast to
                // startDeviceOpening, which passes false.
                override fun onRetryExpired() {
                    view?.showStatus(permission.checkTimeReservation(context), true)
                }

                override fun onCloseProgress(success: Boolean, deviceType: DeviceType, deviceCode: String) {}

                override fun setLoading(enabled: Boolean) {}
            }
        )
    }

    /**
     * The actions are shown only after checkPermission grants, sorted naturally by their text.
     */
    fun showActions(actions: List<Action>, device: Device) {
        checkPermission { permission ->
            if (permission != null) {
                val sorted = actions.sortNaturally { it.text }
                view?.showActions(sorted, device, true)
            }
        }
    }

    /**
     * If called during the 5-second retry wait, it only shows a message. The pendingOpen flag it
     * sets makes keyRetryTask open the device settings when that wait ends.
     */
    fun requestOpen() {
        pendingOpen = true
        if (!timerRunning) {
            findKeyAndOpen()
        } else {
            view?.showMessageWithFlag(false, "")
        }
    }

    /**
     * Looks first within the permission by manufacturer door id, then globally by door id. In the
     * global case, manufacturerDoorName becomes the id passed in. When nothing matches, doorName
     * is cleared but doorId keeps its previous value.
     */
    fun findDeviceForDoor(doorId: String, permission: Permission): Device? {
        val deviceFromOtherBuilding = PermissionDevice.getDeviceByManufacturerAndTracker(doorId, permission)
        return if (deviceFromOtherBuilding != null) {
            this.doorId = deviceFromOtherBuilding.idDoor
            this.doorName = deviceFromOtherBuilding.doorName
            this.manufacturerDoorName = deviceFromOtherBuilding.manufacturerDoorName
            deviceFromOtherBuilding
        } else {
            val device = DoorUnlockHelper.findDeviceByDoorId(doorId)
            if (device != null) {
                this.doorId = device.idDoor
                this.doorName = device.doorName
                this.manufacturerDoorName = doorId
            } else {
                this.doorName = ""
                this.manufacturerDoorName = doorId
            }
            device
        }
    }

    fun handleOpeningPayload(tracker: String, payload: ByteArray?, customerId: Int) {
        OpeningLogger.logRegistration(context, openingUuid, tracker, context.getString(R.string.msg_status_payload_not_null))
        OpeningLogger.logRegistration(context, openingUuid, tracker, context.getString(R.string.msg_status_payload, ResultParser.toHex(payload)))
        val permission = Permission.getPermissionByTracker(tracker)
        // The counter parsed from the payload is used as the manufacturer door id for the lookups
        // below.
        val doorIdStr = ResultParser.parseCounter(payload)
        val didUnlock = ResultParser.didUnlock(payload)
        if (didUnlock) {
            soundManager.playNotification()
            OpeningLogger.logRegistration(context, openingUuid, tracker, context.getString(R.string.msg_did_unlock, "true"))
            // Resolves the door before the log so the logged door fields describe this opening.
            // With no permission, they keep the values of an earlier attempt.
            if (permission != null) buildDoorMessage(doorIdStr, permission)
            OpeningLogger.logRegistration(context, openingUuid, tracker, context.getString(R.string.msg_door_id, doorIdStr))
            OpeningLogger.logOpening(
                context,
                VendorOpeningType.BLE_AA,
                openingUuid,
                tracker,
                OpeningResultCategory.SUCCESS,
                date = Utilities.calendarToStringDateTime(Calendar.getInstance()),
                idUser = preferences.getCurrentIdBuilding(),
                idClient = customerId,
                idDoor = doorId,
                doorName = doorName,
                manufacturerDoorName = manufacturerDoorName
            )
            view?.clearDevices()
        } else {
            OpeningLogger.logRegistration(context, openingUuid, tracker, context.getString(R.string.msg_did_unlock, "false"))
            val reason = ResultParser.parseUnlockReason(payload)
            handleUnlockFailure(reason, permission)
            // The door is resolved after the UI reaction but before the report, so the report
            // carries this door's fields.
            if (permission != null) findDeviceForDoor(doorIdStr, permission)
            DoorUnlockHelper.reportUnlockError(reason, reason.name, tracker, customerId, context, openingUuid, preferences.getCurrentIdBuilding(), doorId, doorName, manufacturerDoorName)
        }
    }

    /**
     * Time-window reasons show the reservation text, or the default error when there is no
     * permission. Overridden or cancelled keys clear loading. Access-denied reasons disable the
     * button. Any other reason resets the toggles.
     */
    fun handleUnlockFailure(reason: DidNotUnlockReason, permission: Permission?) {
        when (reason) {
            DidNotUnlockReason.KeyIsNotValidYet,
            DidNotUnlockReason.KeyHasExpired -> view?.showError(permission?.checkTimeReservation(context) ?: context.getString(R.string.default_error))
            DidNotUnlockReason.KeyIsOverridden,
            DidNotUnlockReason.KeyIsCancelled -> view?.setLoading(false)
            DidNotUnlockReason.KeyGroupIsBlocked,
            DidNotUnlockReason.KeyHasNoAccessToThisRoom,
            DidNotUnlockReason.KeyHasNoAccesstoThisFacility -> view?.setButtonEnabled(false)
            else -> view?.updateToggles(false, false)
        }
    }

    /**
     * Wi-Fi devices need a network. Bluetooth devices need an adapter and a ready BrimenoScanner,
     * whatever the vendor. currentDevice is assigned only on the Bluetooth path.
     */
    fun openBySecurityType(device: Device, cameFromList: Boolean, startedFromNotification: Boolean, context: Context) {
        val deviceId = device.idDevice
        if (deviceId != -1) {
            // Wi-Fi devices with an opening animation go to the detail screen with their intercom
            // code, unless started from a notification. Without a network, the device list is
            // refreshed.
            if (device.isWifi) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (device.showAnimationOpening() && !startedFromNotification) {
                        view?.showDeviceDetail(device.intercomCode, device)
                    } else {
                        openWithPermission(device, cameFromList)
                    }
                } else {
                    view?.refreshDevices()
                }
            } else {
                val adapter = BluetoothAdapter.getDefaultAdapter()
                // A missing adapter or a BrimenoScanner that is not ready shows the connecting
                // state, even for Assa Abloy or Sollavia devices.
                if (adapter != null && BrimenoScanner.getInstance().isReady) {
                    if (DoorUnlockHelper.isBluetoothEnabled(adapter)) {
                        currentDevice = device
                        when (device.deviceType) {
                            // Assa Abloy has no direct open call; it goes through the mobile-key
                            // search and scan.
                            DeviceType.ASSAABLOY -> requestOpen()
                            DeviceType.BRIMENO -> brimenoManager.onOpenDevice(device, this)
                            DeviceType.SOLLAVIA -> sollaviaManager.openDevice(device, this)
                            else -> openWithPermission(device, cameFromList)
                        }
                    } else {
                        view?.setBlocked(false)
                    }
                } else {
                    view?.showConnecting()
                }
            }
        } else {
            view?.showPermissionError()
        }
    }

    /**
     * Online security-2 permissions fetch kb, token and a time window from GalriVik, with before
     * used as dateIn and after as dateOut. All other cases use the device's stored kb and token
     * with the permission's dates. A null check-in type becomes an empty string.
     */
    fun openWithPermission(device: Device, cameFromList: Boolean) {
        val tracker = preferences.getCurrentTracker()
        val building = Building.getByTracker(tracker)
        val permission = Permission.getPermissionByTracker(tracker)
        if (permission != null && building != null) {
            if (permission.isOnlineOpening && device.securityVersion == 2) {
                galriVik.checkOnlineOpening(tracker, device.idDevice, object : GalriVikManager.GalriVikCallback {
                    override fun onError(isHostNotFoundError: Boolean, message: String) {
                        view?.showConfirm(isHostNotFoundError, message)
                    }

                    override fun onSuccess(response: OpenOnlineResponse?) {
                        if (response != null) {
                            val kb = response.kb
                            startDeviceOpening(device, cameFromList, kb, response.token, response.before.toString(), response.after.toString(), true, building.checkInType ?: "", permission.isFirstOpening, permission)
                        } else {
                            view?.showConfirm(false, "")
                        }
                    }
                })
            } else {
                startDeviceOpening(device, cameFromList, device.kb, device.openingToken, permission.dateIn, permission.dateOut, permission.isOnlineOpening, building.checkInType ?: "", permission.isFirstOpening, permission)
            }
        }
    }

    /**
     * The door label passed on is device.doorName.
     */
    fun startDeviceOpening(
        device: Device,
        cameFromList: Boolean,
        kb: String,
        token: String,
        dateIn: String,
        dateOut: String,
        onlineOpening: Boolean,
        checkInType: String,
        firstOpening: Boolean,
        permission: Permission
    ) {
        openDevice.selectView(device).start(
            cameFromList,
            device.idDevice,
            device.serialNumber,
            device.securityVersion,
            kb,
            token,
            device.longOpeningActive(),
            dateIn,
            dateOut,
            onlineOpening,
            checkInType,
            firstOpening,
            device.doorName,
            device.idDoor,
            device.manufacturerDoorName,
            object : OpeningView.OpeningListener {
                override fun onOpenError() {
                    view?.updateToggles(false, false)
                }

                override fun onOpenDenied() {
                    view?.setSwitchEnabled(false)
                }

                override fun onOpenSuccess() {
                    view?.setBusy(false)
                }

                override fun onWrongSerial() {
                    view?.setLoading(false)
                }

                override fun onOpenTimeout() {
                    view?.updateToggles(false, true)
                }

                override fun onAccessDenied() {
                    view?.setButtonEnabled(false)
                }

                // Unlike startOpening, this shows the device-type dialog with the opener's type
                // and code instead of a label message.
                override fun onOpenProgress(success: Boolean, deviceType: DeviceType, deviceCode: String) {
                    view?.updateToggles(true, true)
                    view?.showDeviceTypeDialog(cameFromList, deviceType, deviceCode)
                    soundManager.playSound()
                }

                override fun onFinished() {
                    view?.setBlocked(false)
                }

                override fun onRetryExpired() {
                    view?.showStatus(permission.checkTimeReservation(context), false)
                }

                override fun onCloseProgress(success: Boolean, deviceType: DeviceType, deviceCode: String) {}

                override fun setLoading(enabled: Boolean) {}
            }
        )
    }

    /**
     * timerRunning is cleared first so requestOpen calls made after this point search straight
     * away. The follow-up search is automatic, so it skips openDeviceSettings and leaves the
     * toggles alone on a scan error.
     */
    private val keyRetryTask = Runnable {
        timerRunning = false
        if (pendingOpen) view?.openDeviceSettings()
        if (keyFound) findKeyAndOpen(true)
    }

    /**
     * Stops the current scan, forgets any pending request and posts keyRetryTask with a delay of 5
     * through postDelayedSeconds. If a key is known, this loops back into another scan after each
     * reader session.
     */
    fun startScanning() {
        stopScanning()
        pendingOpen = false
        timerRunning = true
        DoorUnlockHelper.postDelayedSeconds(handler, keyRetryTask, 5)
    }

    /**
     * Stops the controller only if it is scanning, but releases the reader callback either way.
     */
    fun stopScanning() {
        val controller = mobileKeysApiFactory.connectionController
        if (controller.isScanning) controller.stopScanning()
        unregisterReaderCallback()
    }

    fun registerReaderCallback() {
        readerCallback.registerReceiver(this)
    }

    fun unregisterReaderCallback() {
        readerCallback.unregisterReceiver()
    }

    /**
     * Filled by setLoading and passed as the current list to each nearby-device event. showAll is
     * the show-all argument in both showDeviceList calls.
     */
    private val nearbyDevices = ArrayList<Device>()
    private var showAll = true

    /**
     * The building id and the shared list go to the helper. An empty result shows the empty state,
     * and updates are added to the view.
     */
    fun onEvent(event: NearbyDevicesEventBus) {
        DoorAccessHelper.handleNearbyDeviceEvent(
            msg = event,
            buildingId = preferences.getCurrentIdBuilding(),
            currentDevices = nearbyDevices,
            emptyDevices = { view?.showEmptyState() },
            updateDevices = { updatedDevices ->
                view?.addDevices(updatedDevices)
            }
        )
    }

    /**
     * Events for other trackers are ignored.
     */
    fun onEvent(event: CleaningCompleteEvent) {
        if (event.room == preferences.getCurrentTracker()) {
            view?.openSettings()
        }
    }

    /**
     * Permissions of the current building are tried in order, and the first key matching a
     * permission's keyIdentifier wins. A failing key listing is logged with an empty opening id,
     * and the loop moves to the next permission.
     */
    fun findKeyAndOpen(automatic: Boolean = false) {
        var mobileKey: MobileKey? = null
        for (permission in Permission.getAllByBuilding(preferences.getCurrentIdBuilding())) {
            try {
                val mobileKeysList = mobileKeysApiFactory.mobileKeys.listMobileKeys()
                mobileKey = DoorUnlockHelper.findKeyByTracker(mobileKeysList, permission.keyIdentifier)
                if (mobileKey != null) break
            } catch (e: Exception) {
                val tracker = preferences.getCurrentTracker()
                OpeningLogger.logRegistration(context, "", tracker, e.message ?: "Error getting key list in Assa Abloy SDK")
            }
        }
        if (mobileKey != null) {
            keyFound = true
            retryCount = 0
            if (!automatic) view?.openDeviceSettings()
            startScan(mobileKey, automatic)
        } else if (retryCount == 0) {
            retryCount++
            view?.showMessageWithFlag(false, "")
            assaAbloyManager.sync { requestOpen() }
        } else {
            retryCount = 0
            view?.showRefreshing()
            val tracker = preferences.getCurrentTracker()
            // The `!!` throws NullPointerException when no building matches the current tracker.
            OpeningLogger.logOpening(
                context,
                VendorOpeningType.BLE_AA,
                openingUuid,
                tracker,
                OpeningResultCategory.NO_KEY_AVAILABLE,
                date = Utilities.calendarToStringDateTime(Calendar.getInstance()),
                idUser = preferences.getCurrentIdBuilding(),
                idClient = Building.getByTracker(tracker)!!.customerId
            )
        }
    }
}
