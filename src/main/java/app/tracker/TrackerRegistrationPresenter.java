/*
 * Registers a tracker by loading its manufacturer entries, setting up a key endpoint with the
 * first usable vendor, then loading tracker data, check-ins and selfies before reporting to a
 * RegistrationListener. registerTracker stores the tracker id and listener, which run and the
 * later callbacks read. run asks trackerService for manufacturers and branches to the AssaAbloy,
 * Brimeno or Sollavia handler. A vendor path ends either in finishRegistration, which loads
 * tracker data through syncManufacturer, or in clearLocalDataAndFail, which deletes the tracker's
 * local records and posts an error. Success is reported once finishedCount reaches the number of
 * check-in guids collected in processCheckIns.
 */
package app.tracker;

import android.content.Context;
import android.util.Log;

import app.base.BaseDispatcher;
import app.sollavia.SollaviaApiFactory;
import app.sollavia.TransportDefaults;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import app.brimeno.ble.BrimenoScanListener;
import app.brimeno.ble.BrimenoScanner;
import app.opening.OpeningLogger;
import app.permission.ManufacturerContract;
import app.permission.TrackerDataContract;
import app.protocol.OperationResult;
import app.tracker.TrackerRepository;
import app.sync.DataListener;
import app.unlock.ReaderConnection;
import app.util.AutoRegistrationApi;
import app.util.ImageDownloader;
import app.util.Utilities;
import checkin.GuestLookup;
import listeners.RegistrationListener;
import permission.PermissionGroups;
import permission.PermissionRequester;
import lanmenex.PlacesRepository;
import sdk.SdkSession;

import com.assaabloy.mobilekeys.api.EndpointSetupConfiguration;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.telmerex.mobile.sdk.api.exception.SdkException;
import com.staymyway.app.R;
import com.brivono.fs.trframework.KeyStatus;
import com.brivono.fs.trframework.SyncType;
import com.brivono.fs.trframework.FrameworkError;

import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.BaseDatos.Models.ManufacturerAssaAbloy;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.BaseDatos.ServerObjects.ManufacturerResponse;
import es.dorbelor.app.BaseDatos.ServerObjects.ManufacturersResponse;
import es.dorbelor.app.BaseDatos.TiposObjetos.ManufacturerType;
import es.dorbelor.app.app.exception.VendorsException;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.data.tracker.rest.model.gettracker.response.Data;
import es.dorbelor.app.data.tracker.rest.model.gettracker.response.OtherCheckIn;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class TrackerRegistrationPresenter extends BaseDispatcher implements TrackerRegistrar,
        MobileKeysCallback,
        RegistrationListener {

    /**
     * Log tag for an interrupted pause between check-in lookups.
     */
    public static final String TAG = "i";
    /**
     * Message passed to the listener when loadManufacturers reports an empty result.
     */
    public final String gcmErrorMessage = "gcm Registration error";
    /**
     * Despite its name, this loads tracker data in syncManufacturer, while trackerService loads
     * manufacturers in run.
     */
    public final TrackerDataContract manufacturerService;
    /**
     * Stopped by onAuthorizedCountResult once the Brimeno scanner reports at least one authorized
     * device.
     */
    public final BrimenoScanListener syncService;
    public final Context context;
    /**
     * Counts finished check-in lookups for the current data load. processCheckIns resets it, and
     * countFinishedAndCheck compares it with the total.
     */
    public final AtomicInteger finishedCount = new AtomicInteger(0);
    public final PreferencesManager preferences;
    /**
     * Looks up each collected check-in guid in processCheckIns.
     */
    public final GuestLookup checkInFetcher;
    public final PlacesRepository sessionManager;
    /**
     * Its location and Bluetooth check gates the Sollavia path and is passed into each createApi
     * call.
     */
    public final PermissionRequester permissionChecker;
    public final TrackerRepository trackerStore;
    public final DataListener dataStore;
    public final ManufacturerContract trackerService;
    /**
     * Set by handleAssaAbloyResponse and startSollaviaEndpoint. Later callbacks read it to pass
     * to finishRegistration.
     */
    public Integer manufacturerId = null;
    /**
     * Set by registerTracker; run, the vendor handlers and clearLocalDataAndFail use it as the key
     * for stored records.
     */
    public String trackerId;
    /**
     * Stored by startSollaviaEndpoint so that onRegistrationResult can set it as the alias; on the
     * other vendor paths it stays empty.
     */
    public String invitationCode = "";
    /**
     * Set by registerTracker; the notify methods dereference it, so it must be set before any
     * callback arrives.
     */
    public RegistrationListener registrationListener;
    /**
     * Null until startSollaviaEndpoint runs. onRegistrationError and onRegistrationResult
     * dereference it, so they depend on that method having run first.
     */
    public SollaviaApiFactory mobileKeysFactory;

    /**
     * Supplies the mobile keys instance used for endpoint setup in handleAssaAbloyResponse.
     */
    public final ReaderConnection mobileKeysProvider;

    /**
     * Stores collaborators and passes the executors to BaseDispatcher; no registration work starts
     * until registerTracker.
     */
    public TrackerRegistrationPresenter(InteractorExecutor interactorExecutor,
                                        MainThreadExecutor mainThreadExecutor,
                                        Context context,
                                        ReaderConnection mobileKeysProvider,
                                        TrackerRepository trackerStore,
                                        ManufacturerContract trackerService,
                                        TrackerDataContract manufacturerService,
                                        GuestLookup checkInFetcher,
                                        PreferencesManager preferences,
                                        PermissionRequester permissionChecker,
                                        DataListener dataStore,
                                        PlacesRepository sessionManager,
                                        BrimenoScanListener syncService) {
        super(interactorExecutor, mainThreadExecutor);

        this.context = context;
        this.trackerService = trackerService;
        this.manufacturerService = manufacturerService;
        this.trackerStore = trackerStore;
        this.checkInFetcher = checkInFetcher;
        this.preferences = preferences;
        this.permissionChecker = permissionChecker;
        this.dataStore = dataStore;
        this.sessionManager = sessionManager;
        this.syncService = syncService;
        this.mobileKeysProvider = mobileKeysProvider;
    }

    /**
     * Stores the manufacturer id first, because handleMobileKeysTransactionCompleted later passes
     * it to finishRegistration. It then saves the entry, and either starts endpoint setup with the
     * invitation code or finishes directly when the response does not ask for loading.
     */
    private void handleAssaAbloyResponse(ManufacturerResponse response) {
        manufacturerId = response.getId();
        saveManufacturerResponse(response, trackerId, ManufacturerType.ASSAABLOY);
        if (response.getLoadInvitationCode()) {
            OpeningLogger.instance.logRegistration(context,
                    response.getInvitationCode(),
                    trackerId,
                    context.getString(R.string.msg_endpoint_loading,
                            response.getInvitationCode()),
                    null);
            try {
                EndpointSetupConfiguration.Builder builder =
                        new EndpointSetupConfiguration.Builder();

                // Passing this object as the callback means the outcome arrives in
                // handleMobileKeysTransactionCompleted or handleMobileKeysTransactionFailed.
                mobileKeysProvider.getMobileKeys().endpointSetup(
                        this,
                        response.getInvitationCode(),
                        builder.build());
            } catch (VendorsException e) {
                // A setup exception rolls back the entry just saved, together with the tracker's
                // other local records.
                clearLocalDataAndFail(
                        "Assa Abloy init error",
                        ErrorCode.NOT_REGISTER_ENDPOINT_ERROR);
            }
        } else {
            finishRegistration(response.getId());
        }
    }

    /**
     * Key loading goes through checkBrimenoKey, whose status comes back in onBrimenoLoadResult
     * together with this response's id.
     */
    private void handleBrimenoResponse(ManufacturerResponse response) {
        // Existing BRIMENO manufacturer entries in the DB
        List<ManufacturerAssaAbloy> existing =
                ManufacturerAssaAbloy.getAllByType(ManufacturerType.BRIMENO);
        // The lookup above must run before this save, or the freshly saved entry would be counted
        // as existing and needLoad could not become true.
        saveManufacturerResponse(response, trackerId, ManufacturerType.BRIMENO);

        // Keys are loaded only when no BRIMENO entry existed before. Example: with one stored entry,
        // registration finishes directly even if the response asks to load.
        boolean needLoad = (existing == null || existing.isEmpty())
                && response.getLoadInvitationCode();
        if (needLoad) {
            OpeningLogger.instance.logRegistration(
                    context,
                    response.getInvitationCode(),
                    trackerId,
                    context.getString(
                            R.string.msg_endpoint_loading,
                            response.getInvitationCode()),
                    null);
            checkBrimenoKey(response.getInvitationCode(), response.getId());
        } else {
            finishRegistration(response.getId());
        }
    }

    /**
     * Without location and Bluetooth permissions nothing is saved for this vendor; the tracker's
     * local records are removed and SOLLAVIA_ERROR_NOT_PERMISSION is reported.
     */
    private void handleSollaviaResponse(ManufacturerResponse response) {
        boolean hasPermission =
                permissionChecker.hasAllPermissions(PermissionGroups.getLocationAndBluetoothPermissions());

        if (hasPermission) {
            startSollaviaEndpoint(response);
        } else {
            clearLocalDataAndFail(
                    "Bluetooth permissions not granted",
                    ErrorCode.SOLLAVIA_ERROR_NOT_PERMISSION);
        }
    }

    /**
     * The listener receives the enum's numeric code rather than the enum itself.
     */
    private void notifyError(String message, ErrorCode errorCode) {
        registrationListener.onError(message, errorCode.getCode());
    }

    private void notifyFailure() {
        registrationListener.onFailure();
    }

    /**
     * Requests data for just this tracker under the given manufacturer id, which is null when run
     * found no usable vendor. On success the update flag is set and the data goes to dataStore
     * before check-ins are processed. An error rolls back local records the same way the vendor
     * failures do.
     */
    private void syncManufacturer(Integer manufacturerId) {
        List<String> ids = new ArrayList<>();
        ids.add(trackerId);
        manufacturerService.loadTrackersByIds(ids, manufacturerId,
                new TrackerDataContract.TrackerDataCallback() {
                    @Override
                    public void onSuccess(Data data) {
                        preferences.setUpdateBD(true);
                        dataStore.onDataReceived(data);
                        handleTrackerData(data);
                        // onFinished is posted once processCheckIns returns, which may come before
                        // the lookups and selfie downloads it started have finished.
                        runAsync(() -> notifyFinished());
                    }

                    private void notifyFinished() {
                        registrationListener.onFinished();
                    }

                    @Override
                    public void onError(String reason) {
                        clearLocalDataAndFail(reason, ErrorCode.UNDEFINED_ERROR);
                    }
                });
    }

    /**
     * A null status means the key check succeeded: registration finishes and a full key update
     * starts. An active-sync error code takes the same path. Any other status removes local data
     * and reports NOT_REGISTER_ENDPOINT_ERROR.
     */
    private void onBrimenoLoadResult(int manufacturerId, KeyStatus keyStatus) {
        if (keyStatus == null) {
            Utilities.logMessage("BRIMENO_LOG", "Error: null ");
            OpeningLogger.instance.logRegistration(
                    context,
                    "",
                    trackerId,
                    context.getString(R.string.msg_complete_load_endpoint),
                    null);
            finishRegistration(manufacturerId);
            syncFullAndRegister();
            return;
        }
        Utilities.logMessage(
                "BRIMENO_LOG",
                "Error: "
                        + keyStatus
                        + " Error code: "
                        + keyStatus.getErrorCode());

        boolean activeSyncError = keyStatus.getErrorCode()
                == FrameworkError.TRFrameworkErrorSyncActive;
        if (activeSyncError) {
            OpeningLogger.instance.logRegistration(
                    context,
                    "",
                    trackerId,
                    context.getString(R.string.msg_complete_load_endpoint),
                    null);
            finishRegistration(manufacturerId);
            syncFullAndRegister();
        } else {
            OpeningLogger.instance.logRegistration(
                    context,
                    "",
                    trackerId,
                    context.getString(R.string.msg_failure_load_endpoint),
                    null);
            clearLocalDataAndFail(
                    "Failed to register invitationCode in Brimeno",
                    ErrorCode.NOT_REGISTER_ENDPOINT_ERROR);
        }
    }

    /**
     * The download outcome is ignored, so a failed selfie still counts toward completion and does
     * not block registration.
     */
    private void onSelfieResult(int totalImages, boolean success) {
        countFinishedAndCheck(totalImages);
    }

    /**
     * A successful result finishes registration and a failed one removes local data. In both cases
     * a fresh API is created with the current permission state, and this object becomes its status
     * listener.
     */
    @Override
    public void onRegistrationError(OperationResult registrationResult) {
        if (registrationResult.isSuccessful()) {
            OpeningLogger.instance.logRegistration(
                    context,
                    "",
                    trackerId,
                    context.getString(R.string.msg_complete_load_endpoint),
                    null);
            finishRegistration(manufacturerId);
        } else {
            OpeningLogger.instance.logRegistration(
                    context,
                    "",
                    trackerId,
                    context.getString(R.string.msg_failure_load_endpoint),
                    null);

            clearLocalDataAndFail(
                    "Failed to register invitationCode in Sollavia",
                    ErrorCode.UNDEFINED_ERROR);
        }

        boolean hasAllPermissions =
                permissionChecker.hasAllPermissions(PermissionGroups.getLocationAndBluetoothPermissions());

        mobileKeysFactory
                .createApi(hasAllPermissions)
                .setStatusListener(this);
    }

    /**
     * Last step of the Brimeno full-sync chain. An error is only logged; with no error and a count
     * above zero, syncService is stopped.
     */
    private void onAuthorizedCountResult(Long count, KeyStatus keyStatus) {
        if (keyStatus != null) {
            Utilities.logMessage(
                    "BRIMENO_LOG",
                    "countAuthorizedDevices error" + keyStatus);
        } else if (count > 0) {
            syncService.onStop();
        }
    }

    private void notifySuccess() {
        registrationListener.onSuccess();
    }

    @Override
    public void onSynchronizeResult(OperationResult synchronizationResult) {

    }

    /**
     * Takes the SDK factory from the context and creates an API with the current permission state.
     * It then saves the entry and stores invitationCode and manufacturerId for the later
     * callbacks. When loading is requested, this object is registered for callbacks before
     * connect, so onRegistrationResult and onRegistrationError can receive the outcome.
     */
    private void startSollaviaEndpoint(ManufacturerResponse response) {
        // Throws before anything is saved if the context does not implement SollaviaApiFactory.
        if (context instanceof SollaviaApiFactory) {
            mobileKeysFactory = (SollaviaApiFactory) context;
        } else {
            throw new IllegalArgumentException(
                    "Error: attaching to context that doesn't implement "
                            + "MobileKeysFactorySollavia");
        }

        SdkSession api =
                mobileKeysFactory
                        .createApi(
                                permissionChecker
                                        .hasAllPermissions(
                                                PermissionGroups.getLocationAndBluetoothPermissions()));
        saveManufacturerResponse(response, trackerId, ManufacturerType.SOLLAVIA);
        invitationCode = response.getInvitationCode();
        manufacturerId = response.getId();
        if (response.getLoadInvitationCode()) {
            try {
                OpeningLogger.instance.logRegistration(
                        context,
                        response.getInvitationCode(),
                        trackerId,
                        context.getString(
                                R.string.msg_endpoint_loading,
                                response.getInvitationCode()),
                        null);
                api.registerCallback(this);
                // The connection id joins a fixed prefix and number with the response's endpoint
                // id; for example, endpoint id 42 gives a string ending in "-42".
                api.connect(
                        "custom"
                                + "#"
                                + "73531043"
                                + "-"
                                + response.getEndpointId(),
                        TransportDefaults.DEFAULT_FILTER);
            } catch (SdkException e) {
                clearLocalDataAndFail(
                        "Failed to register in registerForRegistrationEvents",
                        ErrorCode.NOT_REGISTER_ENDPOINT_ERROR);
            }
        } else {
            finishRegistration(response.getId());
        }
    }

    /**
     * For the current trackerId, deletes its permission, its own check-in, the check-ins that
     * originated from it and its manufacturer entry, each one only if it is found. The error is
     * posted after these synchronous deletions, so by the time the listener runs the records are
     * already gone.
     */
    private void clearLocalDataAndFail(String message, ErrorCode code) {
        // delete permission
        Permission permission = Permission.getPermissionByTracker(trackerId);
        if (permission != null) {
            permission.delete();
        }
        CheckIn checkIn = CheckIn.getByTracker(trackerId);
        if (checkIn != null) {
            checkIn.delete();
        }
        List<CheckIn> checkIns = CheckIn.getByOriginTracker(trackerId);
        if (checkIns != null && !checkIns.isEmpty()) {
            for (CheckIn c : checkIns) {
                c.delete();
            }
        }
        ManufacturerAssaAbloy manufacturerAssaAbloy = ManufacturerAssaAbloy.getByTracker(trackerId);
        if (manufacturerAssaAbloy != null) {
            manufacturerAssaAbloy.delete();
        }

        this.runAsync(() -> notifyError(message, code));
    }

    /**
     * Makes this tracker both the active and the current one, reloads categories, copies the
     * permission's apartment flag into preferences when a permission exists, and posts onSuccess.
     * processCheckIns reaches it either directly or through countFinishedAndCheck.
     */
    private void onRegistrationComplete() {
        trackerStore.setActiveTracker(trackerId);
        preferences.setCurrentTracker(trackerId);
        sessionManager.loadCategories();
        Permission permission = Permission.getPermissionByTracker(trackerId);
        if (permission != null) {
            preferences.setApartments(permission.isApartment());
        }

        runAsync(() -> notifySuccess());
    }

    /**
     * Posts the listener's onFailure callback, then loads tracker data for the manufacturer id.
     * The vendor paths that succeed, and run's no-vendor case, call this.
     */
    private void finishRegistration(Integer manufacturerId) {
        runAsync(() -> notifyFailure());
        syncManufacturerFor(manufacturerId);
    }

    private void syncManufacturerFor(Integer manufacturerId) {
        syncManufacturer(manufacturerId);
    }

    /**
     * Requests a full Brimeno key update. Its result goes to onUpdateKeyResult, which counts
     * authorized devices when there is no error.
     */
    private void syncFullAndRegister() {
        BrimenoScanner.updateKeys(
                true,
                SyncType.TRSyncTypeFull,
                (success, status) -> onUpdateKeyResult(success, status));
    }

    private void onUpdateKeyResult(boolean success, KeyStatus keyStatus) {
        if (keyStatus != null) {
            Utilities.logMessage("BRIMENO_LOG", "updateKey error" + keyStatus);
        } else {
            Utilities.logMessage("BRIMENO_LOG", "updateKey succes ServerUpdateService");
            // The device list's size is converted to a Long, and a null list gives a null count.
            BrimenoScanner.getInstance().countAuthorizedDevices(
                    (devices, status) -> onAuthorizedCountResult(devices != null ? (long) devices.size() : null, status));
        }
    }

    /**
     * Endpoint setup started in handleAssaAbloyResponse has completed; finishRegistration uses the
     * manufacturerId stored there.
     */
    @Override
    public void handleMobileKeysTransactionCompleted() {
        OpeningLogger.instance.logRegistration(
                context,
                "",
                trackerId,
                context.getString(R.string.msg_complete_load_endpoint),
                null);

        finishRegistration(manufacturerId);
    }

    /**
     * Endpoint setup failed, so the tracker's local records are removed and UNDEFINED_ERROR is
     * reported.
     */
    @Override
    public void handleMobileKeysTransactionFailed(MobileKeysException exception) {
        OpeningLogger.instance.logRegistration(
                context,
                "",
                trackerId,
                context.getString(R.string.msg_failure_load_endpoint),
                null);
        clearLocalDataAndFail(
                "Failed to register invitationCode in Assa Abloy",
                ErrorCode.UNDEFINED_ERROR);
    }

    @Override
    public void onDisconnected() {
    }

    /**
     * Stores the tracker id and listener before dispatch, because run and the later callbacks read
     * these fields. A second call overwrites both, so callbacks still pending from an earlier
     * registration would then use the new tracker and listener.
     */
    @Override
    public void registerTracker(String trackerId, RegistrationListener registrationListener) {
        this.trackerId = trackerId;
        this.registrationListener = registrationListener;

        dispatch();
    }

    @Override
    public void onUnregisterResult(OperationResult result) {
    }

    /**
     * Checks the invitation code against a fixed host. The status, along with the manufacturer id
     * captured here, goes to onBrimenoLoadResult.
     */
    private void checkBrimenoKey(String invitationCode, int manufacturerId) {
        BrimenoScanner.checkKey(
                "key.directkey.net",
                invitationCode,
                status -> onBrimenoLoadResult(manufacturerId, status));
    }

    /**
     * On success, this only sets invitationCode as the alias on a freshly created API and does not
     * call finishRegistration. On failure, it logs the reason and removes local data.
     */
    @Override
    public void onRegistrationResult(OperationResult registrationResult) {
        if (registrationResult.isSuccessful()) {
            boolean locationAndBluetoothPermissions =
                    permissionChecker
                            .hasAllPermissions(PermissionGroups.getLocationAndBluetoothPermissions());

            mobileKeysFactory
                    .createApi(locationAndBluetoothPermissions)
                    .setAlias(invitationCode);
        } else {
            OpeningLogger.instance.logRegistration(
                    context,
                    "",
                    trackerId,
                    context.getString(R.string.msg_failure_load_endpoint),
                    null);
            Utilities.logMessage(
                    "SOLLAVIA_LOG",
                    "backendRegistrationStartDoneEvent Error: "
                            + registrationResult.getReason().getDescription());
            clearLocalDataAndFail(
                    "Failed to start registring invitationCode in Sollavia",
                    ErrorCode.UNDEFINED_ERROR);
        }
    }

    /**
     * Completion fires only when the incremented count equals the total exactly. With a total of
     * 3, the third increment calls onRegistrationComplete and a fourth would not. AtomicInteger
     * keeps concurrent lookup and download callbacks from losing increments.
     */
    private void countFinishedAndCheck(int totalImages) {
        if (finishedCount.incrementAndGet() == totalImages) {
            onRegistrationComplete();
        }
    }

    /**
     * Starts a registration by logging the tracker and requesting its manufacturers. onError and
     * onEmpty both send an auto-registration report and then roll back with UNDEFINED_ERROR.
     */
    @Override
    public void run() {
        OpeningLogger.instance.logRegistration(
                context,
                "",
                trackerId,
                context.getString(R.string.msg_tracker_to_load, trackerId),
                null);

        trackerService.loadManufacturers(
                trackerId,
                new ManufacturerContract.ManufacturerCallback() {
                    @Override
                    public void onError(String error) {
                        AutoRegistrationApi.sendAutoRegistration(
                                context,
                                "Validating tracker",
                                "tracker registration error",
                                "",
                                null);

                        OpeningLogger.instance.logRegistration(
                                context,
                                "",
                                trackerId,
                                context.getString(
                                        R.string.msg_loading_tracker_error,
                                        error),
                                null);

                        clearLocalDataAndFail(error, ErrorCode.UNDEFINED_ERROR);
                    }

                    @Override
                    public void onSuccess(ManufacturersResponse response) {
                        // Vendors are tried in a fixed order: AssaAbloy, then Brimeno, then
                        // Sollavia. The first with a non-empty invitation code and endpoint id is
                        // handled, and the rest are ignored. For example, a response with both
                        // Brimeno and Sollavia filled goes to handleBrimenoResponse.
                        if (response != null
                                && response.getAssaabloy() != null
                                && !response.getAssaabloy().getInvitationCode().isEmpty()
                                && !response.getAssaabloy().getEndpointId().isEmpty()) {
                            handleAssaAbloyResponse(response.getAssaabloy());
                        } else if (response != null
                                && response.getBrimeno() != null
                                && !response.getBrimeno().getInvitationCode().isEmpty()
                                && !response.getBrimeno().getEndpointId().isEmpty()) {
                            handleBrimenoResponse(response.getBrimeno());
                        } else if (response != null
                                && response.getSollavia() != null
                                && !response.getSollavia().getInvitationCode().isEmpty()
                                && !response.getSollavia().getEndpointId().isEmpty()) {
                            handleSollaviaResponse(response.getSollavia());
                        } else {
                            OpeningLogger.instance.logRegistration(
                                    context,
                                    "",
                                    trackerId,
                                    context.getString(
                                            R.string.msg_loading_tracker_success),
                                    null);
                            // With no usable vendor, registration still goes on to load tracker
                            // data, with a null manufacturer id.
                            finishRegistration(null);
                        }
                    }

                    @Override
                    public void onEmpty() {
                        AutoRegistrationApi.sendAutoRegistration(
                                context,
                                "Validating tracker",
                                "GCM Registration error",
                                "",
                                null);

                        clearLocalDataAndFail(
                                gcmErrorMessage,
                                ErrorCode.UNDEFINED_ERROR);
                    }
                });
    }

    /**
     * Each call adds one to finishedCount. That happens at once when the selfie file already
     * exists or there is no selfie (id -1); otherwise it happens when the download callback runs.
     * trackerId1 is the check-in's own tracker, which names the file.
     */
    private void checkSelfieImage(int selfieId,
                                  String selfieGuid,
                                  String trackerId1,
                                  String checkInGuid,
                                  int totalImages) {
        String selfieFileName = ImageDownloader.selfieFileName(trackerId1, checkInGuid);
        if (new File(selfieFileName).exists()) {
            countFinishedAndCheck(totalImages);
            return;
        }

        if (selfieId == -1) {
            countFinishedAndCheck(totalImages);
            return;
        }

        ImageDownloader downloader =
                new ImageDownloader(
                        selfieId,
                        selfieGuid,
                        "images_selfie",
                        selfieFileName);

        downloader.downloadImage(context, success -> onSelfieResult(totalImages, success));
    }

    /**
     * Builds a new entry from the response, tracker id and vendor type and saves it, without
     * looking up an existing entry first.
     */
    private void saveManufacturerResponse(ManufacturerResponse response,
                                          String trackerId,
                                          ManufacturerType type) {
        es.dorbelor.app.BaseDatos.Models.ManufacturerAssaAbloy manufacturerResponse =
                new es.dorbelor.app.BaseDatos.Models.ManufacturerAssaAbloy();
        manufacturerResponse.setIdManufacturer(response.getId());
        manufacturerResponse.setTrackerId(trackerId);
        manufacturerResponse.setEndpointId(response.getEndpointId());
        manufacturerResponse.setInvitationCode(response.getInvitationCode());
        manufacturerResponse.setTypeManufacturer(type);
        manufacturerResponse.save();
    }

    private void handleTrackerData(Data data) {
        processCheckIns(data);
    }

    /**
     * Collects check-in guids from the first tracker only. Its own check-in is included when the
     * id is neither 0 nor -1, then any other guests are added, and both are skipped when the
     * building hides check-ins. finishedCount is reset first because each collected guid later
     * adds exactly one.
     */
    private void processCheckIns(Data data) {
        List<String> checkIns = new ArrayList<>();
        finishedCount.set(0);

        if (!data.getTrackers().isEmpty()) {
            if (data.getTrackers().get(0).getCheckInId() != 0
                    && data.getTrackers().get(0).getCheckInId() != -1) {

                if (!data.getTrackers().get(0).getBuilding().isCheckinHidden()) {
                    checkIns.add(data.getTrackers().get(0).getCheckInGuid());
                }

                // Reuses the stored check-in with this id when there is one, so the save updates
                // it.
                CheckIn chekIn = CheckIn.getById(data.getTrackers().get(0).getCheckInId());
                if (chekIn == null) {
                    chekIn = new CheckIn();
                }

                chekIn.setCheckInIdentification(data.getTrackers().get(0).getCheckInId());
                chekIn.setCheckInGuid(data.getTrackers().get(0).getCheckInGuid());
                chekIn.setTracker(data.getTrackers().get(0).getTracker());

                chekIn.save();
            }
            if (data.getTrackers().get(0).getBooking() != null
                    && data.getTrackers().get(0).getBooking().getOtherGuests() != null) {
                for (OtherCheckIn cIn : data.getTrackers().get(0).getBooking().getOtherGuests()) {
                    if (!data.getTrackers().get(0).getBuilding().isCheckinHidden()) {
                        checkIns.add(cIn.getCheckInGuid());
                    }
                }
            }
        } else {
            // With no trackers there is nothing to wait for, so registration completes at once.
            onRegistrationComplete();
        }

        // Trackers exist but no guids were collected, for example because of a check-in id of 0 or
        // hidden check-ins. The tracker check keeps this from repeating the call made above for an
        // empty tracker list.
        if (checkIns.isEmpty() && !data.getTrackers().isEmpty()) {
            onRegistrationComplete();
        }

        for (String code : checkIns) {
            if (code != null && !code.isEmpty()) {
                checkInFetcher.startLookup(code, new GuestLookup.ResultListener() {
                    @Override
                    public void onGuestFound(CheckIn checkIn) {
                        CheckIn chekIn2 = CheckIn.getByGuid(checkIn.getCheckInGuid());
                        // Only guests that already have a local record with that guid are saved.
                        // Every lookup counts toward completion.
                        if (chekIn2 != null) {
                            // The fetched check-in takes the local id and the tracker links, so
                            // the saved record keeps those values.
                            checkIn.setIdCheckIn(chekIn2.getIdCheckIn());
                            checkIn.setTracker(chekIn2.getTracker());
                            checkIn.setOriginTracker(chekIn2.getOriginTracker());
                            checkIn.save();
                            checkSelfieImage(
                                    checkIn.getSelfieImageId(),
                                    checkIn.getSelfieImageGuid(),
                                    checkIn.getTracker(),
                                    checkIn.getCheckInGuid(),
                                    checkIns.size());
                        } else {
                            countFinishedAndCheck(checkIns.size());
                        }
                    }

                    @Override
                    public void onError(String reason) {
                        // A failed lookup never increments finishedCount, so it stays below the
                        // total and an error is reported instead of success.
                        clearLocalDataAndFail(reason, ErrorCode.UNDEFINED_ERROR);
                    }
                });

                // Short pause between lookups
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    Log.e(TAG, e.getMessage());
                }
            } else {
                // Null or empty guids count immediately. Example: for guids [a, "", b], the empty
                // one counts here and the two lookups bring the total to 3, which completes
                // registration.
                if (finishedCount.incrementAndGet() == checkIns.size()) {
                    onRegistrationComplete();
                }
            }
        }
    }
}
