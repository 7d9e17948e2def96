package app.backend;

import app.filesync.ContactChannel;
import app.model.RfInterfaceSet;
import app.reader.ReaderInterface;

import com.telmerex.mobile.sdk.backend.BackendException;

import java.security.cert.Certificate;

import lc.message.LcPushService;

import sdk.model.DeviceInfo;

/**
 * The SDK backend as the SDK core (SdkImpl) drives it: configured once per start, then asked to
 * register, confirm, send device info and synchronize. Answers come back through the callback.
 */
public interface Backend {

    void setCallback(ReaderInterface callback) throws BackendException;

    void setSdkVersion(String sdkVersion) throws BackendException;

    void setAddressData(String addressData) throws BackendException;

    void setSslPinning(boolean pinning, Certificate[] certificates) throws BackendException;

    void setUrl(String url) throws BackendException;

    void setPollingUrl(String pollingUrl) throws BackendException;

    void register(long appId, String pushToken, LcPushService pushType, String registrationId,
                  RfInterfaceSet interfaces, ContactChannel confirmVia) throws BackendException;

    void confirmRegistration(String token) throws BackendException;

    void sendDeviceInfo(DeviceInfo info) throws BackendException;

    void startSynchronization(boolean forceSync) throws BackendException;

    void continueSynchronization() throws BackendException;
}
