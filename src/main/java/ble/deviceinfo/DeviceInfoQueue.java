/*
 * Collects device-info snapshots in a bounded deque, folds them into one merged entry and applies
 * that entry to the reader. Snapshots come from buildDeviceInfo, which combines phone data from
 * android.os.Build with reader values, or from readDeviceInfo, which reads every value from the
 * reader. addInfo and pushInfo enqueue a snapshot and at once merge the deque back to a single
 * entry. processNext then takes that entry, narrows it against the reader's card info unless it is
 * forced, and stores it as current and as the reader's preferences when data remains.
 */
package ble.deviceinfo;

import android.os.Build;

import app.model.RfInterfaceSet;
import app.model.SdkStatus;
import app.model.SecurityCategory;

import com.telmerex.mobile.sdk.g.c_2;
import com.telmerex.mobile.sdk.k.b_2;

import app.reader.ErrorFactory;
import app.reader.ReaderInterface;
import app.reader.ReaderStatus;

import java.util.concurrent.LinkedBlockingDeque;

import lc.message.LcPlatform;
import lc.message.LcPushService;
import sdk.model.DeviceInfo;

public class DeviceInfoQueue {

    public ReaderInterface sdk;
    public LinkedBlockingDeque<DeviceInfo> pending;
    /**
     * Set only by processNext; it stays null until an entry with data has been applied.
     */
    public DeviceInfo current;

    public DeviceInfoQueue(ReaderInterface sdk) {
        this.sdk = sdk;
        // The bound is 11, but each addInfo and pushInfo collapses the deque to one merged entry.
        this.pending = new LinkedBlockingDeque<>(11);
        this.current = null;
    }

    public void clearPending() {
        this.pending.clear();
    }

    public void addInfo(DeviceInfo info) {
        // Appended last, so this entry's non-null fields override those already pending; for
        // example, pending vendor A plus new vendor B merges to B.
        this.pending.add(info);
        DeviceInfo merged = mergePending();
        // Re-queues the merge result as the pending item.
        this.pending.add(merged);
    }

    public DeviceInfo buildDeviceInfo() throws b_2 {
        try {
            // Vendor, model and OS release come from the running phone, the platform is fixed to
            // ANDROID, and the remaining fields come from the reader.
            String deviceModel = android.os.Build.MANUFACTURER;
            String model = android.os.Build.MODEL;
            String osVersion = android.os.Build.VERSION.RELEASE;
            LcPlatform platform = LcPlatform.ANDROID;
            String sdkVersion = sdk.getLabel();
            LcPushService pushType = sdk.getStatus();
            String pushToken = sdk.getSessionId();
            RfInterfaceSet rfInterfaceSet = sdk.getConfig();
            SecurityCategory security = sdk.getReaderInfo();

            return new DeviceInfo(deviceModel, model, osVersion, sdkVersion,
                    pushType, pushToken, rfInterfaceSet, platform, security);
        } catch (c_2 e) {
            // Reader failures of type c_2 are rethrown as b_2 built from e.a().
            throw new b_2(e.a());
        }
    }

    public void pushInfo(DeviceInfo info) {
        // Placed at the head, so entries already pending override this one's non-null fields; for
        // example, pending vendor A plus pushed vendor B merges to A.
        this.pending.addFirst(info);
        DeviceInfo merged = mergePending();
        this.pending.add(merged);
    }

    public DeviceInfo readDeviceInfo() throws b_2 {
        try {
            // Unlike buildDeviceInfo, every field here is read from the reader, including the
            // platform.
            String deviceModel = sdk.getDeviceName();
            String model = sdk.getModel();
            String osVersion = sdk.getFirmwareVersion();
            String sdkVersion = sdk.getToken();
            LcPushService pushType = sdk.getStatus();
            String pushToken = sdk.getSessionId();
            RfInterfaceSet rfInterfaceSet = sdk.getPreferences();
            LcPlatform platform = sdk.getReader();
            SecurityCategory securityCategory = sdk.getConfigData();

            return new DeviceInfo(deviceModel, model, osVersion, sdkVersion,
                    pushType, pushToken, rfInterfaceSet, platform, securityCategory);
        } catch (c_2 e) {
            throw new b_2(e.a());
        }
    }

    public DeviceInfo getCurrentInfo() throws b_2 {
        // Throws a GENERAL_ERROR b_2 whenever processNext has not yet stored an entry.
        if (this.current == null) {
            SdkStatus status = ErrorFactory.create(ReaderStatus.GENERAL_ERROR,
                    "device info should not be null");

            throw new b_2(status);
        }
        return this.current;
    }

    // Drains the queue into a single entry; later non-null fields win.
    public final DeviceInfo mergePending() {
        DeviceInfo merged = new DeviceInfo();
        // Becomes true if any drained entry is forced; nothing on this path clears it.
        boolean isForced = false;
        while (!pending.isEmpty()) {
            // poll removes entries from the head first, so an entry added by pushInfo is merged
            // before appended ones.
            DeviceInfo info = pending.poll();
            if (info.getPhoneVendor() != null)
                merged.setPhoneVendor(info.getPhoneVendor());
            if (info.getPhoneModel() != null)
                merged.setPhoneModel(info.getPhoneModel());
            if (info.getPhoneOsVersion() != null)
                merged.setPhoneOsVersion(info.getPhoneOsVersion());
            if (info.getSdkVersion() != null)
                merged.setSdkVersion(info.getSdkVersion());
            if (info.getPushType() != null)
                merged.setPushType(info.getPushType());
            if (info.getPushToken() != null)
                merged.setPushToken(info.getPushToken());
            if (info.getInterfaces() != null)
                merged.setInterfaces(info.getInterfaces());
            if (info.getPhoneOsType() != null)
                merged.setPhoneOsType(info.getPhoneOsType());
            if (info.getSecurityCategory() != null)
                merged.setSecurityCategory(info.getSecurityCategory());
            if (info.isForced())
                isForced = true;
        }
        if (isForced)
            merged.setForced(true);
        return merged;
    }

    public void processNext() throws b_2 {
        // An empty deque makes this a no-op; otherwise each call consumes one entry.
        if (pending.isEmpty())
            return;
        try {
            DeviceInfo info = pending.poll();

            // poll returns null if the deque emptied after the isEmpty check.
            if (info == null) {
                SdkStatus status = ErrorFactory.create(ReaderStatus.GENERAL_ERROR,
                        "device info should not be null");
                throw new b_2(status);
            }

            // Forced entries are applied whole; the others are replaced by DeviceInfo.diff of the
            // reader's card info and the entry.
            if (!info.isForced())
                info = DeviceInfo.diff(sdk.getCardInfo(), info);

            // When hasData is false, current and the reader's preferences keep their previous
            // values.
            if (info.hasData()) {
                this.current = info;
                sdk.setPreferences(current);
            }
        } catch (c_2 e) {
            throw new b_2(e.a());
        }
    }
}
