/*
 * Opens a door over Bluetooth with DoorOpener and falls back to a server-side opening through
 * RfInterface after repeated failures. start copies the request into fields, registers this object
 * on the EventBus and dispatches. run then chooses between sendOpenRequest and startRemoteOpen.
 * Connection events reach onEvent and move the view through connecting, progress, success or
 * error. The handlers that end an attempt unregister from the EventBus before notifying the view
 * through runAsync. A remote opening is confirmed by retryRunnable, which polls its status: first
 * after 7 seconds, then every 3 seconds.
 */
package app.openings;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import analytics.Analytics;
import app.base.BaseDispatcher;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import opening.OpenWifiCallback;
import opening.StatusCallback;
import openingsource.RfInterface;
import app.notification.NotificationHelper;
import app.opening.OpeningLogger;
import app.util.Utilities;

import de.greenrobot.event.EventBus;

import com.dorbelor.lockupbluetooth.OpenError;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.TimePeriods;
import es.dorbelor.app.BaseDatos.TiposObjetos.DeviceType;
import es.dorbelor.app.app.eventbus.ConnectionEventBus;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.data.opening.rest.model.status.OpeningStatus;
import es.dorbelor.app.data.opening.rest.model.upload.send.OpeningResultCategory;
import es.dorbelor.app.data.opening.rest.model.upload.send.VendorOpeningType;

import java.util.Set;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lockup.ble.DoorOpener;

/**
 * Implementación por defecto de {@link OpeningView}.
 */
public final class RemoteOpenPresenter extends BaseDispatcher implements OpeningView {

    public boolean isOpening;
    public String startTime;
    public String endTime;
    public int deviceId;
    public String deviceName;
    public int openingMode;
    public String pin;
    public OpeningListener view;

    public final DoorOpener bluetoothManager;

    public final PreferencesManager preferences;
    public final EventBus eventBus;

    public final RfInterface remoteApi;

    public boolean isLocalMode;

    /**
     * Together with openingMode 2, selects explicit start and end times given in seconds and keeps
     * run on the Bluetooth path.
     */
    public boolean hasTimeWindow = false;

    public String accessCode;

    public boolean forceOpen;

    public String token;

    public Context context;

    /**
     * Created once per instance, so every event logged by logOpeningEvent shares it.
     */
    public String requestId;
    public String note = "";

    /**
     * Used only to post the door-opened notification when isOpening is true.
     */
    public final NotificationHelper keyStore;
    /**
     * Stays -1 until start supplies a value; it is logged with each opening result.
     */
    public int accessLevel = -1;
    public String extraInfo = "";

    public RemoteOpenPresenter(InteractorExecutor executor,
                               MainThreadExecutor mainThreadExecutor,
                               Context context,
                               PreferencesManager preferences,
                               DoorOpener bluetoothManager,
                               RfInterface remoteApi,
                               NotificationHelper keyStore) {

        super(executor, mainThreadExecutor);

        this.preferences = preferences;
        this.context = context;
        this.eventBus = EventBus.getDefault();
        this.bluetoothManager =bluetoothManager;
        this.remoteApi = remoteApi;
        this.requestId = UUID.randomUUID().toString();
        this.keyStore = keyStore;
    }

    @Override
    public void start(boolean isOpening,
                      int deviceId,
                      String deviceName,
                      int openingMode,
                      String pin,
                      String token,
                      boolean isLocalMode,
                      String startTime,
                      String endTime,
                      boolean hasTimeWindow,
                      String accessCode,
                      boolean forceOpen,
                      String note,
                      int accessLevel,
                      String extraInfo,
                      OpeningListener listener) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.openingMode = openingMode;
        this.pin = pin;
        this.isLocalMode = isLocalMode;
        this.token = token;
        this.view = listener;
        this.isOpening = isOpening;
        this.startTime = startTime;
        this.endTime = endTime;
        this.hasTimeWindow = hasTimeWindow;
        this.accessCode = accessCode;
        this.forceOpen =forceOpen;
        this.note = note;
        this.accessLevel = accessLevel;
        this.extraInfo = extraInfo;


        // The check prevents a second registration when start is called again on the same
        // instance.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        // Called after every field is set, because run and the event handlers read them.
        this.dispatch();
    }

    @Override
    public boolean isAllowed(String serial) {
        // Allowed only when DoorOpener reports the serial as nearby.
        return bluetoothManager.isDeviceNear(serial);
    }

    /**
     * Found by EventBus through the onEvent naming convention. The device is looked up by the
     * event's address, and events for unknown devices or for other buildings are ignored.
     */
    public void onEvent(ConnectionEventBus event) {

        // obteniendo dispositivo
        int idBuildingPermission = this.preferences.getCurrentIdBuilding();
        Device device = Device.getDeviceBySerialNumber(event.getDeviceAddress());

        // evitando escuchar a otros buildings
        if(device != null && device.getIdBuilding() == idBuildingPermission){

            switch (event.getConnection()) {
                case CONNECTED: // cuando se consiguió la conexión
                    this.onDeviceConnected();
                    break;

                case CONNECTING:
                    this.beginConnecting();
                    break;

                case CONNECTION_FAILED:

                    // Logs error code 1 and counts the failure. With no break, execution falls
                    // into DISCONNECTED, so a failed connection also restarts.
                    Analytics.getInstance().logEvent("open_door_error", buildErrorBundle(1));
                    recordAttempt();
                case DISCONNECTED:
                        this.restartOpening();
                    break;

                case COMPLETE_OK:
                    this.finishOpening();
                    break;

                case COMPLETE_WITH_ERROR:
                    // Maps the DoorOpener error to a specific view callback.
                    this.handleOpenError(event.getError());
            }
        }
    }

    public final void logOpeningEvent(OpeningResultCategory result) {
        Building building = Building.getByIdBuilding (this.preferences.getCurrentIdBuilding());
        // When the building is missing, the customer id is logged as -1.
        int customerId = building != null ? building.getCustomerId() : -1;

        OpeningLogger.instance.logOpening(context, VendorOpeningType.REMOTE, requestId,
                this.preferences.getCurrentTracker(), result,
                "", Utilities.calendarToString(Calendar.getInstance()),
                this.preferences.getCurrentIdBuilding(), customerId,
                this.accessLevel,note, extraInfo);
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();

        // Failures count only if runs are less than 30 s apart. For example, runs at 0 s, 10 s and
        // 20 s keep accumulating, while a run at 60 s clears failureCount.
        if (now - lastRunTime > 30000) {
            failureCount = 0;
        }
        lastRunTime = now;

        // A missing manager or a stopped scan ends the attempt through dismissAndReset, which
        // calls onFinished.
        if (bluetoothManager != null && !bluetoothManager.isScanStopped()) {
            // Requests with a time window in mode 2 always go over Bluetooth and never fall back
            // to the server.
            if (openingMode == 2 && hasTimeWindow == true) {
                sendOpenRequest();
            } else {
                // After three recorded failures, the next run resets the counters, restores the
                // 9-poll budget and opens through the server instead.
                if (failureCount >= 3) {
                    failureCount = 0;
                    retryRemaining = 9;
                    startRemoteOpen();
                } else {
                    sendOpenRequest();
                }
            }
        } else {
            dismissAndReset();
        }
    }

    /**
     * Realiza el retry a la puerta hasta que se agotan los intentos.
     */
    public final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // llamando servicio
            remoteApi.fetchOpeningStatus(openAttempt, new StatusCallback() {
                @Override
                public void onStatus(OpeningStatus status) {

                    if (status.equals(OpeningStatus.SUCCESS)) // puerta se abrió
                        finishOpening();

                    else if (status.equals(OpeningStatus.FAIL)) // error al abrir la puerta
                    {
                        // Calls this callback's onError, which restarts the opening and shows an
                        // error.
                        onError();
                    }
                    else { // la puerta sigue cerrada

                        // Each still-closed status uses one of 9 polls. The polls fall at 7, 10,
                        // 13 … 31 s after onOpened, and the ninth triggers onError.
                        retryRemaining--;

                        if (retryRemaining == 0) {
                            onError();
                        } else {
                            // creando lanzador del runnable
                            Handler handler = new Handler();
                            handler.postDelayed(retryRunnable, getRetryInterval());

                        }
                    }
                }


                @Override
                public void onError() {
                    restartOpening();
                }
            });
        }
    };
    /**
     * Failures recorded for the device in lastFailedFrame, compared against 3 in run.
     */
    public int failureCount = 0;
    /**
     * Device id of the last recorded failure; a failure on a different device restarts the count.
     */
    public int lastFailedFrame = 0;
    /**
     * Timestamp in milliseconds of the previous run, used for the 30 s reset.
     */
    public long lastRunTime = 0;
    /**
     * Attempt id from the server's onOpened, polled by retryRunnable.
     */
    public int openAttempt = 0;
    // máximo de repeticiones para el retry
    public int retryRemaining = 9;

    public final void beginConnecting() {

        // Runs on the main thread through runAsync; the view may be null.
        this.runAsync(() -> hideProgress());
    }

    public final void hideProgress() {
        if (this.view != null) {
            view.setLoading(false);
        }
    }

    public final void onDeviceConnected() {

        // Nothing is reported when the device is no longer stored.
        Device device = Device.getByIdDevice(deviceId);
        if (device == null) {
            return;
        }
        boolean canShowAnimation;

        // Animation is shown only in apartments mode and when the device allows it for the current
        // direction.
        boolean isApartment = this.preferences.isApartments();

        if (isOpening) {

            canShowAnimation = isApartment && device.showAnimationOpening();

        } else {
            canShowAnimation = isApartment && device.showAnimationClose();
        }

        // Counts the opening or the closing on the device before the view is notified.
        if (isOpening) {
            device.addDeviceOpenCount();
        } else {
            device.addDeviceCloseCount();
        }

        this.runAsync(() -> notifyDeviceOpen(device, canShowAnimation));
    }

    public final void notifyDeviceOpen(Device device, boolean showAnimation) {

        if (view != null && device != null) {
            view.onCloseProgress(showAnimation, device.getDeviceType(), device.getIntercomCode());
        }
    }

    /**
     * Envía la petición de apertura al dispositivo seleccionado.
     */
    public final void sendOpenRequest() {
        // Looks for deviceName among the serials DoorOpener knows. Every path that does not return
        // falls through to the error logging below.
        final Set<String> serialNumbers = bluetoothManager.getDevices().getSerials();

        for (String serial : serialNumbers) {

            if (serial.equals(this.deviceName)) {

                Date startDate = null;
                Date endDate = null;

                // configuramos la fecha inicio y fin
                if (this.hasTimeWindow == true && this.openingMode == 2) {

                    // Start and end times are given in seconds here.
                    startDate = Utilities.secondsToCalendar(this.startTime).getTime();
                    endDate = Utilities.secondsToCalendar(this.endTime).getTime();
                } else {
                    // Otherwise the tracker's time periods supply the zone offset for each time.
                    // With no periods the loop breaks and the request fails.
                    List<TimePeriods> timePeriods = TimePeriods.getAllByTracker(this.preferences.getCurrentTracker());

                    if (timePeriods != null && timePeriods.size() > 0) {
                        TimePeriods timePeriod = findActivePeriod(timePeriods, this.startTime);

                        startDate = Utilities.stringToCalendarInZone(this.startTime, timePeriod.getOffset()).getTime();

                        timePeriod = findActivePeriod(timePeriods, this.endTime);
                        endDate = Utilities.stringToCalendarInZone(this.endTime, timePeriod.getOffset()).getTime();
                    } else {
                        break;
                    }
                }

                int timeBetweenOpening = this.getOpenDelay(Building.getByTracker(this.preferences.getCurrentTracker()));

                // true means the Bluetooth request started, and the outcome then arrives through
                // onEvent; false falls to the error path.
                if (bluetoothManager.openWithPermission(deviceId, startDate, endDate,
                        deviceName, openingMode, pin, token, preferences.getCurrentTracker(),
                        isLocalMode, isOpening, hasTimeWindow, timeBetweenOpening,
                        this.accessCode, this.forceOpen, this.note)) {
                    return;
                }
                break;
            }
        }

        // Error code 0. The view receives onOpenTimeout through cancelRequests, and the failure
        // counts toward the server fallback.
        Analytics.getInstance().logEvent("open_door_error", buildErrorBundle(0));
        cancelRequests();
        recordAttempt();
    }

    /**
     * Returns 1000 ms only for UPDATE devices in a fixed set of building ids in mode 2; every
     * other case gets 100 ms.
     */
    public final int getOpenDelay(Building building) {
        Device device = Device.getByIdDevice(this.deviceId);

        if (device != null && device.getDeviceType() == DeviceType.UPDATE && building != null &&
                (building.getIdBuilding() == 2875 || building.getIdBuilding() == 2876 || building.getIdBuilding() == 2878 || building.getIdBuilding() == 2887 || building.getIdBuilding() == 1571)
                && this.openingMode == 2) {

            return 1000;
        }
        return 100;
    }

    /**
     * Example: failures on device 5 and then 5 give a count of 2. A failure on device 7 resets the
     * count to 0 and then raises it to 1.
     */
    public final void recordAttempt() {
        int currentDevice = this.deviceId;

        if (currentDevice != lastFailedFrame) {
            failureCount = 0;
            lastFailedFrame = currentDevice;
        }

        failureCount++;

    }

    /*
    Dispara una petición al servidor para abrir la puerta de forma remota
     */
    public final void startRemoteOpen() {
        // Hides the loading indicator before the server call.
        this.beginConnecting();
        remoteApi.openWifiDevice(deviceId, preferences.getCurrentTracker(), new OpenWifiCallback() {
            @Override
            public void onOpened(int openAttempt) {
                Map<String, String> params = new HashMap<>();
                params.put("device", deviceName);
                params.put("mobile", Build.MODEL);
                // SUCCESS is logged when the server accepts the request, before polling confirms
                // that the door opened.
                logOpeningEvent(OpeningResultCategory.SUCCESS);
                Analytics.getInstance().logEvent("remote_open_door_event", params);
                // Reuses the Bluetooth connected path so the open or close count and the progress
                // view are updated.
                onDeviceConnected();
                scheduleRetry(openAttempt);
            }

            @Override
            public void onError() {
                // Error code 2, logged as COMMUNICATION_ERROR before the restart.
                Analytics.getInstance().logEvent("open_door_error", buildErrorBundle(2));
                logOpeningEvent(OpeningResultCategory.COMMUNICATION_ERROR);
                restartOpening();
            }

        });
    }

    public final void scheduleRetry(int openAttempt) {
        this.openAttempt = openAttempt;
        // creando lanzador del runnable
        Handler handler = new Handler();
        // The first poll waits 7000 ms; later polls use getRetryInterval. The handler binds to the
        // current thread's Looper.
        handler.postDelayed(retryRunnable, 7000);
    }

    /**
     * Obtiene el tiempo para reintento de abrir la puerta.
     */
    public final int getRetryInterval() {
        return 3 * 1000;
    }

    public final void restartOpening() {

        // Unregistering first stops later connection events from reaching this attempt.
        this.unregisterEventBus();

        runAsync(new Runnable() {
            @Override
            public void run() {

                showError();
            }
        });
    }

    public final void unregisterEventBus() {
        if (this.eventBus.isRegistered(this))
            this.eventBus.unregister(this);
    }

    public final void showError() {

        if (this.view != null) {
            view.onOpenError();
        }
    }

    public final void handleOpenError(OpenError error) {
        this.unregisterEventBus();

        // A null error or a null view shows nothing, but the bus is still unregistered.
        if (this.view != null && error != null) {

            if (error == OpenError.ERROR_WRONG_SERIAL_NUMBER) {
                view.onWrongSerial();
            } else if (error == OpenError.ERROR_TRACKER_BLACK_LIST ||
                    error == OpenError.ERROR_OLD_KEY_VERSION) {
                view.onAccessDenied();
            } else if (error == OpenError.ERROR_TOKEN_BAD_TIME_AFTER ||
                    error == OpenError.ERROR_TOKEN_BAD_TIME_BEFORE) {
                view.onRetryExpired();
            } else {
                view.onOpenError();
            }
        }
    }

    public final void dismissAndReset() {
        this.unregisterEventBus();

        runAsync(new Runnable() {
            @Override
            public void run() {

                dismissView();
            }
        });
    }

    public final void dismissView() {
        this.view.onFinished();
    }

    /**
     * Ends the attempt and reports onOpenTimeout to the view through showSuccess.
     */
    public final void cancelRequests() {
        this.unregisterEventBus();

        this.runAsync(new Runnable() {
            @Override
            public void run() {

                showSuccess();
            }
        });

    }

    public final void showSuccess() {

        this.view.onOpenTimeout();
    }

    public final void finishOpening() {

        // obtenemos el dispositivo
        Device device = Device.getByIdDevice(this.deviceId);

        // generamos evento de apertura
        final Bundle params = new Bundle();
        params.putString("device", deviceName);
        // Logged as 1 for an opening and 0 for a closing.
        params.putInt("isOpen", isOpening ? 1 : 0);
        Analytics.getInstance().logEvent("open_door_event", params);

        this.unregisterEventBus();

        if(this.isOpening)
            keyStore.notifyDoorOpened(this.deviceName);

        // The view is updated only when the device is still stored.
        this.runAsync(() -> showOpenedDevice(device));
    }

    public final void showOpenedDevice(Device device) {

        if (this.view != null && device != null) {
            this.view.onOpenProgress(true, device.getDeviceType(), device.getIntercomCode());
        }

    }

    /**
     * Encuentra el periodo adecuado para abrir la puerta dependiendo del offset y la fecha indicada.
     */
    public final TimePeriods findActivePeriod(List<TimePeriods> timePeriods, String time) {
        // Period bounds are in seconds and are scaled to milliseconds. The time is parsed in each
        // period's own offset, and the first period containing it wins. Example: periods [100,200]
        // and [300,400] with a time of 250 s match neither, so the last period is returned. The
        // list must not be empty.
        TimePeriods foundedPeriod = null;

        for (TimePeriods period : timePeriods) {
            long start = period.getStart() * 1000L;
            long end = period.getEnd() * 1000L;

            Calendar calendar = Utilities.stringToCalendarInZone(time, period.getOffset());

            if (calendar.getTimeInMillis() >= start && calendar.getTimeInMillis() <= end) {
                foundedPeriod = period;
                break;
            }
        }

        if (foundedPeriod == null) {
            foundedPeriod = timePeriods.get(timePeriods.size() - 1);
        }

        return foundedPeriod;
    }

    /**
     * Codes in use: 0 for a failed Bluetooth request, 1 for CONNECTION_FAILED, 2 for a server-side
     * open error.
     */
    public final Bundle buildErrorBundle(int identifier){
        final Bundle params = new Bundle();
        params.putString("mobile", Build.MODEL);
        params.putInt("error_code", identifier);
        params.putString("tracker", this.preferences.getCurrentTracker());

        return params;
    }
}
