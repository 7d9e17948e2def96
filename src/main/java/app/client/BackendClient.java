/*
 * Implements the core's Backend by storing settings through setters and creating a request client
 * in setCallback. Each setter, and setCallback too, clears configured, so the next call to
 * client() runs initialize with the settings held at that moment. register and confirmRegistration
 * turn any SdkException into a BackendException that carries its status. The other requests catch
 * nothing. setCallback has to come before any request, because callback and client stay null until
 * it runs.
 */
package app.client;

import app.backend.Backend;
import app.bridge.CommandSourceAdapter;
import app.bridge.ErrorListenerAdapter;
import app.bridge.ProcessListenerAdapter;
import app.bridge.ReaderListenerAdapter;
import app.bridge.RegistrationHandler;
import app.bridge.ReportListenerAdapter;
import app.bridge.SeCommandEncoder;
import app.bridge.SessionAdapter;
import app.bridge.StateListenerAdapter;
import app.filesync.ContactChannel;
import app.filesync.Platform;
import app.filesync.PushProvider;
import app.model.RfInterfaceSet;
import app.reader.ReaderInterface;

import com.telmerex.mobile.sdk.backend.BackendException;
import com.telmerex.mobile.sdk.errors.SdkException;
import com.telmerex.mobile.sdk.setup.SetupException;

import java.security.cert.Certificate;

import lc.message.LcPlatform;
import lc.message.LcPushService;

import sdk.model.DeviceInfo;

/**
 * The SDK core's backend: keeps the settings of the last start and drives the request client
 * (backend.BackendClient), whose answers reach the core through the bridge adapters. The instance
 * id sent is the core's stored one, or while registering its pending one. The URL, user
 * (pollingUrl) and password (addressData) take effect at the next request.
 */
public class BackendClient implements Backend {

    public ReaderInterface callback;
    public backend.BackendClient client;
    public String sdkVersion;
    public String url;
    public String user;
    public String password;
    public boolean pinning;
    public Certificate[] certificates;
    /**
     * False until client() has initialized the request client with the current settings.
     */
    public boolean configured;

    @Override
    public void setCallback(ReaderInterface callback) {
        this.callback = callback;
        // Every adapter wraps the same callback. The new client replaces the old one, so the flag
        // below is cleared and the next request initializes it again.
        client = new backend.BackendClient(new RegistrationHandler(callback), new ReportListenerAdapter(callback),
                new ProcessListenerAdapter(callback), new StateListenerAdapter(callback),
                new ReaderListenerAdapter(callback), new ErrorListenerAdapter(callback), new SessionAdapter(callback),
                new SeCommandEncoder(callback), new CommandSourceAdapter(callback));
        configured = false;
    }

    @Override
    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        configured = false;
    }

    @Override
    public void setAddressData(String addressData) {
        password = addressData;
        configured = false;
    }

    @Override
    public void setSslPinning(boolean pinning, Certificate[] certificates) {
        this.pinning = pinning;
        this.certificates = certificates;
        configured = false;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
        configured = false;
    }

    @Override
    public void setPollingUrl(String pollingUrl) {
        user = pollingUrl;
        configured = false;
    }

    /**
     * A SetupException becomes a BackendException with the same status. Because the flag is then
     * still false, the next request tries to initialize again.
     */
    public final backend.BackendClient client() throws BackendException {
        if (!configured) {
            try {
                client.initialize(url, user, password, pinning, certificates, sdkVersion);
            } catch (SetupException e) {
                throw new BackendException(e.getStatus());
            }
            // Set only after initialize returns, so a failed setup is never treated as done.
            configured = true;
        }
        return client;
    }

    @Override
    public void register(long appId, String pushToken, LcPushService pushType, String registrationId,
                         RfInterfaceSet interfaces, ContactChannel confirmVia) throws BackendException {
        try {
            // Device details come from the callback. The SDK version sent is the one stored by
            // setSdkVersion, not one read from the device.
            DeviceInfo device = callback.getCredentials();
            client().initiateRegistration(appId, pushToken, toPushProvider(pushType), registrationId, interfaces,
                    confirmVia, sdkVersion, toPlatform(device.getPhoneOsType()), device.getPhoneOsVersion(),
                    device.getPhoneVendor(), device.getPhoneModel(), device.getSecurityCategory());
        } catch (SdkException e) {
            throw new BackendException(e.getStatus());
        }
    }

    @Override
    public void confirmRegistration(String token) throws BackendException {
        try {
            client().register(callback.getSerialNumber(), token);
        } catch (SdkException e) {
            throw new BackendException(e.getStatus());
        }
    }

    @Override
    public void sendDeviceInfo(DeviceInfo info) throws BackendException {
        // Unlike register, this takes the OS, vendor and push details from the given info, and
        // only the address from the callback.
        client().updateDeviceInfo(callback.getAddress(), info.getInterfaces(), info.getPushToken(),
                toPushProvider(info.getPushType()), info.getSdkVersion(), info.getPhoneOsVersion(),
                info.getPhoneVendor(), info.getPhoneModel(), toPlatform(info.getPhoneOsType()),
                info.getSecurityCategory());
    }

    @Override
    public void startSynchronization(boolean forceSync) throws BackendException {
        client().synchronizeNeonFiles(callback.getAddress(), forceSync);
    }

    @Override
    public void continueSynchronization() throws BackendException {
        client().synchronizeLcMessages(callback.getAddress());
    }

    /**
     * FCM maps to FCM, null stays null, and any other service maps to NONE.
     */
    public static PushProvider toPushProvider(LcPushService service) {
        return service == null ? null : service == LcPushService.FCM ? PushProvider.FCM : PushProvider.NONE;
    }

    /** LcPlatform's codes 0, 1, 2 are Platform's NONE, ANDROID, IOS. */
    public static Platform toPlatform(LcPlatform platform) {
        // The code is used as an index into allValues(), so a code of 3 or more throws
        // ArrayIndexOutOfBoundsException.
        return platform == null ? null : Platform.allValues()[platform.getCode()];
    }
}
