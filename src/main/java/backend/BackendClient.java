/*
 * Sends the SDK's backend calls. Each public operation runs the same steps: check that initialize
 * has built the HTTP client, validate its arguments, have the matching handler build a JSON
 * request, then post it asynchronously under an operation name with that handler as the response
 * receiver. Any exception in those steps becomes an SdkStatus built with BACKEND_ERROR and goes to
 * that operation's listener, so operation failures arrive through callbacks, not throws.
 * initialize must run first. It normalises the URL, creates the connection factory on a dedicated
 * handler thread, and creates every handler wired to this client and its listener.
 */
package backend;

import android.os.Handler;
import android.os.HandlerThread;

import app.backend.ConfirmHandler;
import app.backend.DeviceIdHandler;
import app.backend.LogoutHandler;
import app.backend.NotifyHandler;
import app.backend.OperationsHandler;
import app.backend.RegisterHandler;
import app.backend.StatusHandler;
import app.backend.SyncHandler;
import app.backend.UpdateHandler;
import app.filesync.ContactChannel;
import app.filesync.ErrorCode;
import app.filesync.Platform;
import app.filesync.PushProvider;
import app.model.RfInterfaceSet;
import app.model.SdkStatus;
import app.model.SecurityCategory;
import callbacks.DataListener;
import callbacks.EventListener;
import callbacks.ResultListener;
import callbacks.SessionListener;
import callbacks.StateListener;
import callbacks.TransactionCallback;
import net.renvanix.BackendErrors;
import net.renvanix.ConnectionFactory;

import com.telmerex.mobile.sdk.backend.BackendException;
import com.telmerex.mobile.sdk.setup.SetupException;
import com.telmerex.mobile.sdk.state.StateException;

import java.security.cert.Certificate;

import org.json.JSONObject;

public final class BackendClient {
    public final StorageProvider storage;
    public final CommandEncoder keyStore;
    public final CommandSource settings;
    /**
     * Stays null until initialize succeeds; checkInitialized treats null as "not initialized", so
     * every operation called earlier reports that error to its listener.
     */
    public ConnectionFactory httpClient;
    public final TransactionCallback registrationCallback;
    public final StateListener neonCallback;
    public final EventListener lcMessageCallback;
    public final SessionListener secureElementCallback;
    public final ResultListener deviceInfoCallback;
    public final DataListener lastOperationCallback;
    /**
     * Bound to the looper of the background thread started in the constructor and handed to the
     * ConnectionFactory in initialize.
     */
    public final Handler handler;
    /**
     * This handler and the eight below are null until initialize creates them; each builds the
     * request for one operation and receives its response.
     */
    public RegisterHandler registerHandler;
    public DeviceIdHandler deviceIdHandler;
    public LogoutHandler logoutHandler;
    public SyncHandler syncHandler;
    public OperationsHandler operationsHandler;
    public UpdateHandler updateHandler;
    public NotifyHandler notifyHandler;
    public ConfirmHandler confirmHandler;
    public StatusHandler statusHandler;

    public BackendClient(TransactionCallback registrationCallback,
                         StateListener neonCallback,
                         EventListener lcMessageCallback,
                         SessionListener secureElementCallback,
                         ResultListener deviceInfoCallback,
                         DataListener lastOperationCallback,
                         StorageProvider storage,
                         CommandEncoder keyStore,
                         CommandSource settings) {
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not alive.
        HandlerThread thread = new HandlerThread("AcmeMobileSdkBackendHandlerThread");
        thread.start();
        this.handler = new Handler(thread.getLooper());
        this.registrationCallback = registrationCallback;
        this.neonCallback = neonCallback;
        this.lcMessageCallback = lcMessageCallback;
        this.secureElementCallback = secureElementCallback;
        this.deviceInfoCallback = deviceInfoCallback;
        this.lastOperationCallback = lastOperationCallback;
        this.storage = storage;
        this.keyStore = keyStore;
        this.settings = settings;
        // A null client marks the instance as not yet initialized.
        this.httpClient = null;
    }

    /**
     * Token registration. Failures, including a call made before initialize, go to
     * registrationCallback.onStarted; a successful post leaves the response to deviceIdHandler.
     */
    public void register(String mobileAppInstanceId, String token) {
        try {
            checkInitialized();
            validateInstanceAndToken(mobileAppInstanceId, token);
            JSONObject request = deviceIdHandler.buildTokenRequest(mobileAppInstanceId, token);
            httpClient.postAsync("register", request, deviceIdHandler);
        } catch (Exception e) {
            // Validation errors thrown as BackendException land here too, so argument problems
            // reach the caller only as a status.
            SdkStatus status = BackendErrors.toStatus(SdkStatus.StatusCode.BACKEND_ERROR, e);
            registrationCallback.onStarted(status);
        }
    }

    /**
     * The commit flag is passed to the sync request builder; the third builder argument is always
     * null here.
     */
    public void synchronizeNeonFiles(String mobileAppInstanceId, boolean commit) {
        try {
            checkInitialized();
            checkInstanceId(mobileAppInstanceId);
            JSONObject request = syncHandler.buildSyncRequest(mobileAppInstanceId, commit, null);
            httpClient.postAsync("synchronizeNeonFiles", request, syncHandler);
        } catch (Exception e) {
            SdkStatus status = BackendErrors.toStatus(SdkStatus.StatusCode.BACKEND_ERROR, e);
            neonCallback.onState(status);
        }
    }

    /**
     * Only the instance id is checked; an empty or null id is reported to
     * lcMessageCallback.onEvent and nothing is posted.
     */
    public void synchronizeLcMessages(String mobileAppInstanceId) {
        try {
            checkInitialized();
            validateInstanceId(mobileAppInstanceId);
            JSONObject request = operationsHandler.buildOperationsRequest(mobileAppInstanceId);
            httpClient.postAsync("synchronizeLcMessages", request, operationsHandler);
        } catch (Exception e) {
            SdkStatus status = BackendErrors.toStatus(SdkStatus.StatusCode.BACKEND_ERROR, e);
            lcMessageCallback.onEvent(status);
        }
    }

    /**
     * Order matters here: validate, build the request, open the registration callback, post, and
     * only then enable the callback. mobileAppInstanceId, deviceModel, deviceName and osVersion
     * are not validated and go to the builder as given.
     */
    public void initiateRegistration(long timestamp,
                                     String mobileAppInstanceId,
                                     PushProvider pushType,
                                     String publicRegistrationId,
                                     RfInterfaceSet supportedRfInterfaces,
                                     ContactChannel confirmationMethod,
                                     String sdkVersion,
                                     Platform osType,
                                     String deviceModel,
                                     String deviceName,
                                     String osVersion,
                                     SecurityCategory securityCategory) {
        try {
            checkInitialized();
            validateRegistrationParams(pushType, publicRegistrationId, supportedRfInterfaces,
                    confirmationMethod, sdkVersion, osType, securityCategory);
            JSONObject request = registerHandler.buildRegisterRequest(timestamp, mobileAppInstanceId,
                    pushType, publicRegistrationId, supportedRfInterfaces, confirmationMethod,
                    sdkVersion, osType, deviceModel, deviceName, osVersion, securityCategory);
            // If open fails, its StateException is rewrapped with the same status so the outer
            // catch reports it through onResult, and the request is never posted.
            try {
                registrationCallback.open();
            } catch (StateException e) {
                throw new BackendException(e.getStatus());
            }
            httpClient.postAsync("initiateRegistration", request, registerHandler);
            // Reached only when postAsync returned without throwing, so a failed post leaves the
            // callback not enabled.
            registrationCallback.setEnabled(true);
        } catch (Exception e) {
            SdkStatus status = BackendErrors.toStatus(SdkStatus.StatusCode.BACKEND_ERROR, e);
            // With no registration callback supplied, the failure status is dropped.
            if (registrationCallback != null) {
                registrationCallback.onResult(status, false);
            }
        }
    }

    /**
     * Only the instance id is validated; every other device field is passed to the builder
     * unchecked, nulls included.
     */
    public void updateDeviceInfo(String mobileAppInstanceId,
                                 RfInterfaceSet supportedRfInterfaces,
                                 String deviceName,
                                 PushProvider pushType,
                                 String deviceModel,
                                 String osVersion,
                                 String sdkVersion,
                                 String publicRegistrationId,
                                 Platform osType,
                                 SecurityCategory securityCategory) {
        try {
            checkInitialized();
            validateInstanceIdParam(mobileAppInstanceId);
            JSONObject request = updateHandler.buildUpdateRequest(mobileAppInstanceId, supportedRfInterfaces,
                    deviceName, pushType, deviceModel, osVersion, sdkVersion, publicRegistrationId,
                    osType, securityCategory);
            httpClient.postAsync("updateDeviceInfo", request, updateHandler);
        } catch (Exception e) {
            SdkStatus status = BackendErrors.toStatus(SdkStatus.StatusCode.BACKEND_ERROR, e);
            deviceInfoCallback.onResultReady(status);
        }
    }

    /**
     * The JSONObject parameter named sdkVersion is the payload checked under the name "status";
     * the request is posted as "lastOperationResult".
     */
    public void reportLastOperationResult(String mobileAppInstanceId,
                                          String correlationId,
                                          JSONObject sdkVersion) {
        try {
            checkInitialized();
            validateLastOperation(mobileAppInstanceId, correlationId, sdkVersion);
            JSONObject request = statusHandler.buildStatusRequest(mobileAppInstanceId,
                    correlationId, sdkVersion);
            httpClient.postAsync("lastOperationResult", request, statusHandler);
        } catch (Exception e) {
            SdkStatus status = BackendErrors.toStatus(SdkStatus.StatusCode.BACKEND_ERROR, e);
            lastOperationCallback.onData(status);
        }
    }

    /**
     * Null url, username and password become empty strings, so a missing URL fails in normalizeUrl
     * with INVALID_BACKEND_PARAMETERS instead of a NullPointerException. Calling this again
     * replaces the client and all handlers.
     */
    public void initialize(String url, String username, String password, boolean useTls,
                           Certificate[] certificates, String sdkVersion) throws SetupException {
        String serverUrl = url == null ? "" : url;
        String username1 = username == null ? "" : username;
        String password1 = password == null ? "" : password;
        try {
            // sdkVersion is checked before the URL, so when both are bad the error names
            // sdkVersion.
            requireNotEmpty(sdkVersion, "sdkVersion");
            serverUrl = normalizeUrl(serverUrl);
            String path = "v5/sdk";
            // normalizeUrl guarantees a trailing slash, so a server URL ending in "/api" yields a
            // base URL ending in "/api/v5/sdk" with a single separator.
            String baseUrl = serverUrl + path;
            // The client is created before the handlers because syncHandler receives it. A check
            // failure above throws before this line, which leaves httpClient unchanged.
            httpClient = new ConnectionFactory(handler, baseUrl, username1, password1, useTls,
                    certificates, sdkVersion);
            registerHandler = new RegisterHandler(this, registrationCallback);
            deviceIdHandler = new DeviceIdHandler(this, registrationCallback);
            logoutHandler = new LogoutHandler(this, registrationCallback);
            syncHandler = new SyncHandler(this, neonCallback, storage, keyStore, httpClient);
            operationsHandler = new OperationsHandler(this, lcMessageCallback, settings);
            updateHandler = new UpdateHandler(this, deviceInfoCallback);
            notifyHandler = new NotifyHandler(this, secureElementCallback);
            confirmHandler = new ConfirmHandler(this, secureElementCallback);
            statusHandler = new StatusHandler(this, lastOperationCallback);
        } catch (BackendException ex) {
            throw new SetupException(ex.getStatus());
        }
    }

    /**
     * Guard called first by every operation. It rejects a missing client and a client whose base
     * URL is null or exactly "/sdk".
     */
    public void checkInitialized() throws BackendException {
        if (httpClient == null) {
            throw BackendErrors.createException(ErrorCode.GENERAL_ERROR, "not initialized");
        }
        if (httpClient.getBaseUrl() == null || "/sdk".equals(httpClient.getBaseUrl())) {
            throw BackendErrors.createException(ErrorCode.INVALID_BACKEND_PARAMETERS,
                    "back-end URL must not be empty or null");
        }
    }

    /**
     * The emptiness check runs before and after trimming, so a whitespace-only URL is rejected
     * too. The https prefix check is case-sensitive and runs on the trimmed text.
     */
    public String normalizeUrl(String url) throws BackendException {
        // Used only as the parameter name in error messages.
        String SERVER_URL = "acmeServerUrl";
        requireNotEmpty(url, SERVER_URL);
        url = url.trim();
        requireNotEmpty(url, SERVER_URL);
        if (!url.startsWith("https://")) {
            throw BackendErrors.createException(ErrorCode.INVALID_BACKEND_PARAMETERS, "only https URLs are allowed");
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }

    /**
     * The instance id must be non-empty, but an empty token passes because the token is only
     * checked for null.
     */
    public void validateInstanceAndToken(String mobileAppInstanceId, String tokenData)
            throws BackendException {
        requireNotEmpty(mobileAppInstanceId, "mobileAppInstanceId");
        requireNonNull(tokenData, "token");
    }

    /**
     * Same rule as validateInstanceId and checkInstanceId; each operation calls one of the three.
     */
    public void validateInstanceIdParam(String mobileAppInstanceId) throws BackendException {
        requireNotEmpty(mobileAppInstanceId, "mobileAppInstanceId");
    }

    public void validateInstanceId(String mobileAppInstanceId) throws BackendException {
        requireNotEmpty(mobileAppInstanceId, "mobileAppInstanceId");
    }

    /**
     * Only null and the exact empty string fail; a string of spaces passes.
     */
    public void requireNotEmpty(String parameter, String name) throws BackendException {
        if (parameter == null || "".equals(parameter)) {
            throw BackendErrors.createException(
                    ErrorCode.INVALID_BACKEND_PARAMETERS,
                    "Invalid parameter: " + name + " must not be empty or null");
        }
    }

    /**
     * Unlike requireNotEmpty, an empty string passes this check.
     */
    public void requireNonNull(Object parameter, String name) throws BackendException {
        if (parameter == null) {
            throw BackendErrors.createException(ErrorCode.INVALID_BACKEND_PARAMETERS,
                    "Invalid parameter: " + name + " must not be null");
        }
    }

    public void checkInstanceId(String mobileAppInstanceId) throws BackendException {
        requireNotEmpty(mobileAppInstanceId, "mobileAppInstanceId");
    }

    /**
     * correlationId must be non-empty as well; the JSON payload needs only to be non-null.
     */
    public void validateLastOperation(String mobileAppInstanceId, String correlationId,
                                      JSONObject sdkVersion) throws BackendException {
        requireNotEmpty(mobileAppInstanceId, "mobileAppInstanceId");
        requireNotEmpty(correlationId, "correlationId");
        requireNonNull(sdkVersion, "status");
    }

    /**
     * Checks run in declaration order and stop at the first failure, so the error names the
     * earliest bad field.
     */
    public void validateRegistrationParams(PushProvider pushType, String publicRegistrationId,
                                           RfInterfaceSet supportedRfInterfaces,
                                           ContactChannel confirmationMethod,
                                           String sdkVersion, Platform osType,
                                           SecurityCategory securityCategory)
            throws BackendException {
        requireNonNull(pushType, "pushType");
        requireNotEmpty(publicRegistrationId, "publicRegistrationId");
        requireNonNull(supportedRfInterfaces, "supportedRfInterfaces");
        requireNonNull(confirmationMethod, "confirmationMethod");
        requireNotEmpty(sdkVersion, "sdkVersion");
        requireNonNull(osType, "osType");
        requireNonNull(securityCategory, "securityCategory");
    }
}
