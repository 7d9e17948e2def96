/*
 * Opens a door remotely through RfInterface and then polls the server until the opening is
 * confirmed, rejected or the polls run out. start keeps the id and the listener, resets the poll
 * budget to 5 and dispatches. run checks connectivity, hides the progress indicator and asks the
 * server to open. The attempt id from onOpened is stored in pendingStatus, and retryRunnable
 * re-posts itself every 2 seconds to fetch that attempt's status. Listener calls go through
 * runAsync, and results are logged with one requestId per instance.
 */
package app.openings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import app.base.BaseDispatcher;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import opening.RemoteOpenCallback;
import opening.StatusCallback;
import openingsource.RfInterface;
import app.opening.OpeningLogger;
import app.util.Utilities;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.data.opening.rest.model.status.OpeningStatus;
import es.dorbelor.app.data.opening.rest.model.upload.send.OpeningResultCategory;
import es.dorbelor.app.data.opening.rest.model.upload.send.VendorOpeningType;

import java.util.Calendar;
import java.util.UUID;

/**
 * Implementación por defecto de {@link OpeningView}.
 */
public final class NetworkOpenPresenter extends BaseDispatcher implements OpeningView {

    public final PreferencesManager preferences;

    public final RfInterface remoteApi;

    public int buildingId;
    public OpeningListener listener;

    /**
     * Generated once in the constructor, so every result this instance logs through
     * reportRemoteOpen carries the same id.
     */
    public final String requestId;
    public final Context context;


    public NetworkOpenPresenter(InteractorExecutor executor,
                                MainThreadExecutor mainThreadExecutor,
                                Context context,
                                PreferencesManager preferences,
                                RfInterface remoteApi) {

        super(executor, mainThreadExecutor);

        this.preferences = preferences;
        this.remoteApi = remoteApi;
        this.context = context;
        this.requestId = UUID.randomUUID().toString();
    }

    @Override
    public void start(boolean isOpening, int buildingId, String deviceName, int openingMode, String pin, String token, boolean isLocalMode, String startTime, String endTime, boolean hasTimeWindow, String accessCode, boolean force, String note, int accessLevel, String extraInfo, OpeningListener listener) {
        // The same value is sent to openRemoteDevice and later used as the device id looked up in
        // retryRunnable.
        this.buildingId = buildingId;
        this.listener = listener;

        // reiniciando el contador de retry para un nuevo request
        this.retryCount = 5;
        // The fields are set before dispatch because run() and the status callbacks read
        // buildingId, listener and retryCount.
        this.dispatch();
    }

    /**
     * Returns true only when ConnectivityManager reports an active network that is connected. A
     * null active network, meaning no network, gives false.
     */
    public final boolean hasNetworkConnection(){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    @Override
    public boolean isAllowed(String deviceSerial) {
        // No proximity or serial check is made, so every serial is accepted for a remote opening.
        return true;
    }

    @Override
    public void run() {

        // Without a connection no request is sent, and the listener receives onOpenDenied.
        if(this.hasNetworkConnection()){

            // ocultando progress
            this.runAsync(() -> hideRemoteProgress());

            // realizando el open remote
            remoteApi.openRemoteDevice(this.buildingId, preferences.getCurrentTracker(), new RemoteOpenCallback() {
                @Override
                public void onOpened(int openAttempt) {
                    // The attempt id from the server is kept and polled after the first delay.
                    scheduleRetry(openAttempt);
                }

                @Override
                public void onError() {
                    // A rejected open request is reported straight away as onOpenError, and no
                    // polling starts.
                    runAsync(()-> notifyOpenFailure());
                }

                // Declared on the anonymous callback so that the lambda passed to runAsync
                // resolves to this method.
                public final void notifyOpenFailure() {
                    listener.onOpenError();
                }
            });
        }
        else
        {
            // mostrando mensaje
            this.runAsync(() -> showNoNetwork());
        }
    }

    public final void hideRemoteProgress() {
        this.listener.setLoading(false);
    }

    public final void showNoNetwork() {
        listener.onOpenDenied();
    }

    /**
     * Attempt id returned by onOpened and passed to fetchOpeningStatus on every poll.
     */
    public int pendingStatus = 0;
    /**
     * Poll budget: 5 per start, decremented on each still-closed status. Polls run at about 2, 4,
     * 6, 8 and 10 seconds after onOpened, and the fifth brings the count to 0 and stops polling.
     */
    public int retryCount = 5;

    private void scheduleRetry(int openAttempt) {
        this.pendingStatus = openAttempt;

        // creando lanzador del runnable
        final Handler handler = new Handler();
        // new Handler() binds to the calling thread's Looper, so the thread that delivers onOpened
        // must have one, and retryRunnable runs on that thread.
        handler.postDelayed(retryRunnable, getDefaultRetryDelay());
    }

    private int getDefaultRetryDelay(){
        // 2000 ms between the open request and the first poll, and between later polls.
        return 2 * 1000;
    }



    public final Runnable retryRunnable = new Runnable() {

        @Override
        public void run() {

            // The device is looked up with the stored id so its type, intercom code and door data
            // can be reported.
            Device device = Device.getByIdDevice(buildingId);

            // llamando servicio
            remoteApi.fetchOpeningStatus(pendingStatus, new StatusCallback() {
                @Override
                public void onStatus(OpeningStatus status) {

                    // A confirmed opening shows the progress animation and logs a SUCCESS result.
                    if(status.equals(OpeningStatus.SUCCESS)) // puerta se abrió
                    {
                        runAsync(()-> notifyOpenProgress(device));
                        reportRemoteOpen(device, OpeningResultCategory.SUCCESS);
                    }

                    else if(status.equals(OpeningStatus.FAIL)) // error al abrir la puerta
                    {
                        // A failed opening is logged as COMMUNICATION_ERROR before the listener
                        // receives onOpenError.
                        reportRemoteOpen(device, OpeningResultCategory.COMMUNICATION_ERROR);
                        runAsync(()-> notifyOpenFailure());
                    }
                    else { // la puerta sigue cerrada

                        // Any status other than SUCCESS or FAIL counts as still closed and uses up
                        // one poll.
                        retryCount--;

                        if(retryCount == 0){
                            // After the last poll no runnable is re-posted, and the listener is
                            // notified through notifyRetryExhausted.
                            runAsync(()-> notifyRetryExhausted());
                        }
                        else {
                            // creando lanzador del runnable
                            Handler handler = new Handler();
                            // Re-posts the same runnable on the thread that delivered the status,
                            // 2000 ms later.
                            handler.postDelayed(retryRunnable, getDefaultRetryDelay());
                        }
                    }
                }

                @Override
                public void onError() {
                    // A failed status request ends polling with onOpenError.
                    runAsync(()-> notifyOpenFailure());
                }

                public final void notifyOpenSuccess() {
                    listener.onOpenSuccess();
                }

                public final void notifyOpenFailure() {
                    listener.onOpenError();
                }

                public final void notifyRetryExhausted() {
                    listener.onOpenSuccess();
                }

                public final void notifyOpenProgress(Device device) {
                    // Always animates, using the device's type and intercom code.
                    listener.onOpenProgress(true, device.getDeviceType(), device.getIntercomCode());
                }

            });
        }
    };

    /**
     * Logs a REMOTE opening with this instance's requestId, the current tracker, the current time,
     * and the building and customer from preferences. The door id and door names are taken from
     * the given device.
     */
    public final void reportRemoteOpen(Device device, OpeningResultCategory result) {
        OpeningLogger.instance.logOpening(context, VendorOpeningType.REMOTE, requestId,
                this.preferences.getCurrentTracker(), result,
                "", Utilities.calendarToString(Calendar.getInstance()),
                this.preferences.getCurrentIdBuilding(),
                Building.getByIdBuilding(this.preferences.getCurrentIdBuilding()).getCustomerId(),
                device.getIdDoor(), device.getDoorName(), device.getManufacturerDoorName());

    }
}
