/*
 * Registers and withdraws host card emulation AIDs for the app's APDU service, tracks each one as
 * an HceService entry with its own state, and runs an overall HceState machine whose transitions
 * are reported to the HceEventListener. Adapter broadcasts, reader contact and loss (onApdu,
 * onError) and the public AID calls all lead into updateHceState. While a reader is connected,
 * enable and disable requests are only marked busy, and the processPending methods replay them
 * once the reader leaves. Incoming exchanges are checked against the list before they reach the
 * listener, and replies go back through the static hceService that connectHceService binds.
 */
package app.hce;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.BaseBundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.ArrayMap;

import app.hce2.HceEventListener;
import app.hce2.HceService;
import app.hce2.HceUtils;
import app.hce2.ServiceState;
import app.lib.types.AddressingMode;
import app.model.HceDeviceCheck;
import com.telmerex.mobile.sdk.b1.b_2;
import com.telmerex.mobile.sdk.b1.d_2;
import transport.hce.CardEmulationService;
import transport.hce.HceApduService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final public class NfcConnectivity implements HceLibCallback {

    /**
     * Two-byte status word that sendResponse returns when onExchange finds no matching entry, or
     * finds one that is not in the Enabled state.
     */
    public static final byte[] statusWordError = new byte[]{
            (byte) 0x6F,
            (byte) 0x00,
    };
    /**
     * Static, so one switch controls logging for every instance; all debug logging in this class
     * is skipped while it is false.
     */
    public static boolean debugEnabled;
    /**
     * Last known adapter state; it stays null until the first refreshNfcAdapterState or adapter
     * broadcast, so the first broadcast always counts as a change.
     */
    public NfcAdapterState adapterState;
    /**
     * UUID of the most recent exchange; it is null before the first onExchange, and sendResponse
     * and onError reuse it when they report to the listener.
     */
    public UUID lastUuid;
    /**
     * Lets the anonymous receiver and the service connection pass the outer instance to the static
     * helpers.
     */
    public final NfcConnectivity self = this;
    /**
     * Reacts only to adapter state broadcasts and reads the adapter itself rather than the intent
     * extras; handleInterfaceChange runs only when the resulting On/Off value differs from the
     * stored one, so repeated broadcasts with no net change do nothing.
     */
    public final BroadcastReceiver adapterStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            if (NfcAdapter.ACTION_ADAPTER_STATE_CHANGED.equals(action)) {

                NfcAdapterState oldState = adapterState;
                // NfcAdapter.isEnabled is true only when the adapter is fully on, so the
                // turning-on and turning-off phases both map to Off.
                NfcAdapterState newState = (getNfcAdapter(self).isEnabled() ?
                        NfcAdapterState.NfcAdapterStateOn :
                        NfcAdapterState.NfcAdapterStateOff);

                if (oldState != newState) {
                    // Stored before the handler runs; handleInterfaceChange then recomputes it
                    // through refreshNfcAdapterState anyway.
                    adapterState = newState;

                    onInterfaceChanged(self);
                }
            }
        }
    };
    public Context context;// Application Context
    public PackageManager packageManager;
    /**
     * Receives every state and service report; the constructor rejects null, yet most calls below
     * still check for it.
     */
    public HceEventListener callback;
    /**
     * Set by onApdu and cleared by onError and by every adapter change; while it is true,
     * enableAid and disableAid only mark entries busy.
     */
    public boolean hceConnected;
    public NfcAdapter nfcAdapter;
    public CardEmulation cardEmulation;
    /**
     * Component whose AID list in the "other" category is read and rewritten on every register and
     * unregister step.
     */
    public ComponentName primaryService;
    /**
     * Same component that connectHceService starts and binds; checkServiceConfig requires it to be
     * declared.
     */
    public ComponentName secondaryService;
    /**
     * Starts at Init; changed by updateHceState and by the processPending methods that register a
     * deferred enable.
     */
    public HceState hceState;
    /**
     * Computed once in the constructor by checkHceSupport and never rechecked.
     */
    public boolean hceSupported;
    /**
     * Raw synchronized list of HceService entries, unique per identifier and mode because addAid
     * reuses an existing match; iteration still happens under lock, since a synchronized list does
     * not guard its iterators.
     */
    public List aidServices; // List that holds all services
    public boolean nfcEnabled;
    /**
     * Armed by recheckStatesAndServices and by an adapter change to on; the Init branch of
     * updateHceState acts only while it is true, and clears it when NFC turns out to be off.
     */
    public boolean stateCheckPending;
    /**
     * Static, so the bound remote interface is shared by all instances; only serviceConnection
     * sets or clears it.
     */
    public static HceLibExchangeServiceInterface hceService;
    /**
     * Guards aidServices and per-entry state, separate from the instance monitor used by the state
     * getters; Java monitors are reentrant, so code holding it can still call findService and
     * disableAid, which take it again.
     */
    public final Object lock;
    /**
     * Last reason passed to onError; 0xFF until the first one.
     */
    public int errorCode;
    /**
     * Keeps the static hceService and serviceBound in step with the binding: both are set on
     * connect and cleared on disconnect.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName className) {

            if (isDebug()) {
                logDebug(self, "on Service Disconnected");
            }
            setHceService(null);
            setServiceBound(false);
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {

            if (isDebug()) {
                logDebug(self, "on Service Connected");
            }
            setHceService(HceLibExchangeServiceInterface.HceLibExchangeServiceStub.asInterface(service));
            setServiceBound(true);
            try {
                // Registers this instance for exchange and connection callbacks; if the call
                // fails, the service stays bound without the callback, and only a debug log shows
                // it.
                getHceService().registerCallback(getSelf(self));
            } catch (RemoteException e) {
                if (isDebug()) {
                    logDebug(self, "Remote Exception");
                }
            }
        }
    };
    /**
     * sendResponse calls hceService only while this is true.
     */
    public static boolean serviceBound;

    /**
     * Validates the arguments and the NFC hardware, builds both component names, registers the
     * adapter receiver, then checks HCE support; every failure surfaces as d_2, and unexpected
     * exceptions are wrapped in it.
     */
    public NfcConnectivity(Context context, HceEventListener callback) throws d_2 {

        if (debugEnabled) {
            log("Create NfcConnectivity");
        }
        // Pre-Check Variables
        if (context == null) {
            throw new d_2("Context not valid");
        }
        if (callback == null) {
            throw new d_2("Callback Object is not valid");
        }

        this.context = context;
        this.callback = callback;

        // Start checking
        try {
            this.packageManager = context.getPackageManager();
            this.nfcAdapter = NfcAdapter.getDefaultAdapter(this.context);

            // Check if NFC exists
            if (this.nfcAdapter == null) {
                // getDefaultAdapter returns null on devices without NFC.
                throw new d_2("No NFC support found");
            }
            // Check if Card Emulation is supported

            this.cardEmulation = CardEmulation.getInstance(this.nfcAdapter);
            if (this.cardEmulation == null) {
                throw new d_2("No Card emulation support found");
            }
            // Set stored Service
            this.primaryService = new ComponentName(context, HceApduService.class);
            this.secondaryService = new ComponentName(context, CardEmulationService.class);
        } catch (Exception e) {
            throw new d_2(e);
        }
        // Register to receive adapter changes (in case of disable/enable).
        final IntentFilter adapterFilter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);

        // The receiver stays registered until releaseResources unregisters it.
        context.registerReceiver(adapterStateReceiver, adapterFilter);

        // Init HceState
        this.hceState = HceState.HceStateInit;

        // Check Status and set things
        this.hceSupported = checkHceSupport();
        // Wrapped list; see aidServices for why iteration still takes lock.
        this.aidServices = Collections.synchronizedList(new ArrayList<HceService>());
        this.nfcEnabled = false;
        this.stateCheckPending = false;
        this.lock = new Object();
        // Initial error code, kept until the first onError.
        this.errorCode = 0xFF;
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static HceLibExchangeServiceInterface getHceService() {
        return hceService;
    }

    public static void onInterfaceChanged(NfcConnectivity nfcConnectivity) {
        nfcConnectivity.handleInterfaceChange();
    }

    public static NfcConnectivity getSelf(NfcConnectivity nfcConnectivity) {
        return nfcConnectivity.self;
    }

    public static NfcAdapter getNfcAdapter(NfcConnectivity nfcConnectivity) {
        return nfcConnectivity.nfcAdapter;
    }

    public static NfcAdapterState setAdapterState(NfcConnectivity nfcConnectivity, NfcAdapterState newState) {

        nfcConnectivity.adapterState = newState;
        return newState;
    }

    /**
     * Writes the static field, so a new connection replaces the interface for all instances.
     */
    public static HceLibExchangeServiceInterface setHceService(HceLibExchangeServiceInterface hceService) {

        NfcConnectivity.hceService = hceService;
        return hceService;
    }

    public static void logDebug(NfcConnectivity nfcConnectivity, String message) {
        nfcConnectivity.log(message);
    }

    public static boolean setServiceBound(boolean serviceBound) {

        NfcConnectivity.serviceBound = serviceBound;
        return serviceBound;
    }

    public static NfcAdapterState getAdapterState(NfcConnectivity nfcConnectivity) {
        return nfcConnectivity.adapterState;
    }

    /**
     * Removes one entry, or throws d_2 when none matches. An entry for which isHceBusyOrEnabled is
     * true is left in place and only logged. An enabled entry is first unregistered through
     * disableAid, which updates state and reports on its own and throws if the platform call
     * fails, in which case the entry stays listed. When useError is true the entry is just marked
     * Disabled; otherwise updateHceState runs again and the removal is reported through
     * onServiceAdded.
     */
    public void removeAid(long identifier, AddressingMode mode, boolean useError) throws d_2 {

        synchronized (lock) {
            if (debugEnabled) {
                log("Remove AID, silent:" + useError);
            }
            HceService service = findService(identifier, mode);

            if (service == null) {
                throw new d_2("Service not found");
            }
            if (!service.isHceBusyOrEnabled()) {
                if (service.isEnabled()) {
                    disableAid(service.getAid(), service.getMode(), useError);
                    if (useError) {

                        service.setServiceState(ServiceState.ServiceStateDisabled);
                    } else {
                        updateHceState();
                    }
                }
                // The removal happens inside lock after disabling, so onExchange, which also takes
                // lock, cannot match the entry while it is half removed.
                aidServices.remove(service);

                if (!useError && (callback != null)) {
                    callback.onServiceAdded(service.getAid(), service.getMode());
                }
            } else if (debugEnabled) {
                log("service is in busy state..");
            }
        }
    }

    public final void log(String message) {
        HceUtils.logDebug("NfcConnectivity", message);
    }

    /**
     * Works on a copy because each removeAid call removes from aidServices, and changing the list
     * while iterating it would throw ConcurrentModificationException; a d_2 for one entry is
     * swallowed so the remaining entries are still tried. Does nothing when card emulation or
     * primaryService is missing.
     */
    public void removeAllAids(boolean status) {

        synchronized (lock) {
            if (debugEnabled) {
                log("Remove all AIDs -> silent:" + status);
            }
            if (cardEmulation == null) return;
            if (primaryService == null) return;

            // Direkt Daten verändern kann zu Exception führen
            List<HceService> servicesList = new ArrayList<>((List<HceService>) aidServices);
            for (HceService it : servicesList) {
                try {
                    removeAid(it.getAid(), it.getMode(), status);
                } catch (d_2 ignored) {
                }
            }
        }
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * Management of AIDs
     * *
     */
    public boolean enableAid(long identifier, AddressingMode mode) throws d_2 {
        // There are three outcomes. If a reader is connected, the entry becomes Enabled_HCE_busy
        // and false is returned; processPendingEnabled registers it later. If NFC is on and HCE
        // supported, the entry is registered now, marked Enabled, reported through onServiceReset,
        // and true is returned; a registration failure throws d_2 and leaves the state unchanged.
        // Otherwise the entry becomes Enabled_HCE_not_ready for processPendingHceNotReadyEnabled.
        // Connection and readiness are read before taking lock, so a change after that point is
        // not seen by this call.
        boolean status = false;
        final boolean connected = this.isHceConnected();
        final boolean ready = this.isNfcEnabled() && this.getHceSupported();
        synchronized (lock) {
            if (debugEnabled) {
                log("enable AID called");
            }

            HceService service = findService(identifier, mode);

            // Sanity Checks
            if (service == null) {
                throw new d_2("Service not found");
            }
            if (connected) {
                service.setServiceState(ServiceState.ServiceStateEnabled_HCE_busy);
            } else if (ready) {
                status = enableAidOnNfc(service);
                if (!status) {
                    throw new d_2("Unable to enable service with identifier " + service.getAid() + " and mode " + service.getMode());
                }
                service.setServiceState(ServiceState.ServiceStateEnabled);
            } else {
                service.setServiceState(ServiceState.ServiceStateEnabled_HCE_not_ready);
            }
            // status is true only after an immediate registration; deferred enables are reported
            // through onServiceReset later, by the processPending methods.
            if (status && (callback != null)) {
                callback.onServiceReset(service.getAid(), service.getMode());
            }
        }
        // Runs outside lock; when this enable is the first, it can move Init, InitDone or Idle on
        // to Active.
        updateHceState();
        return status;
    }

    /**
     * Rebuilds the primary service's AID list without this entry's AID and writes it back.
     * Example: with [A, B] registered, disabling A re-registers [B]; with only [A], the list would
     * be empty, so the category is removed instead. Removing an AID that is not present changes
     * nothing. Returns false when buildAid throws b_2 or the platform call fails.
     */
    public final boolean disableAidOnNfc(HceService service) {
        List<String> aids = cardEmulation.getAidsForService(primaryService, "other");
        if (aids == null) {
            aids = new ArrayList<>();
        }
        String newAidString;
        try {
            newAidString = service.buildAid();
        } catch (b_2 e) {
            return false;
        }
        if (aids.contains(newAidString)) {
            aids.remove(newAidString);
        }
        if (debugEnabled) {
            log("disable AID on NFC");
        }
        boolean status;
        if (aids.isEmpty()) {
            status = cardEmulation.removeAidsForService(primaryService, "other");
        } else {
            status = cardEmulation.registerAidsForService(primaryService, "other", aids);
        }
        if (!status && debugEnabled) {
            log("error during disable AID on NFC");
        }
        return status;
    }

    /**
     * Linear scan that matches both identifier and mode and returns the first hit, or null, which
     * callers turn into "Service not found"; it takes lock itself, so callers may hold it or not.
     */
    public final HceService findService(long identifier, AddressingMode mode) {
        if (debugEnabled) {
            log("get Service");
        }

        synchronized (lock) {
            if (debugEnabled) {
                log("get Service with lock");
            }
            //Iteration over the list of added services
            for (HceService service : (List<HceService>) aidServices) {
                if (service.getAid() == identifier && service.getMode() == mode) {
                    return service;
                }
            }
            if (debugEnabled) {
                log("service no found with lock");
            }
            return null;
        }
    }

    /**
     * Synchronized on the instance monitor, not on lock.
     */
    public final synchronized void setHceConnected(boolean status) {
        this.hceConnected = status;
    }

    // Checks the HCE service declaration and that an AID can be registered for it
    public final boolean checkServiceConfig() {

        if (packageManager == null) {
            return false;
        }
        // Check if already integrated
        boolean configOK = false;
        ServiceInfo serviceInfo;

        try {
            // getServiceInfo throws NameNotFoundException when the component is not declared in
            // the manifest; the catch below turns that into false.
            serviceInfo = packageManager.getServiceInfo(primaryService, PackageManager.GET_META_DATA);
            // Test if Meta Data is filled, if not, just exit
            BaseBundle metaBundle = serviceInfo.metaData;
            String permission = serviceInfo.permission;
            boolean hasXMLConfig = false;
            // hasXMLConfig becomes true only when the service requires BIND_NFC_SERVICE, declares
            // the host_apdu_service metadata key, and the app has an xml resource named
            // apduservice (getIdentifier returns 0 when there is none). A null metaData throws
            // here, and checkHceSupport catches that as unsupported.
            if (permission != null && permission.equals("android.permission.BIND_NFC_SERVICE")) {
                // Check for expected filled meta data
                Set<String> keys = metaBundle.keySet();
                for (String key : keys) {
                    if (key.equals("android.nfc.cardemulation.host_apdu_service")) {
                        // Check for referenced XML
                        int requiredXML = context.getResources().getIdentifier("apduservice", "xml", context.getPackageName());
                        if (requiredXML != 0) {
                            // test for entry in the config, so we don't have to create something fake
                            hasXMLConfig = true;
                        }
                    }
                }
            }
            // Test secondary Service
            packageManager.getServiceInfo(secondaryService, 0);

            // Need to have this AID in my Service Config
            if (hasXMLConfig) {
                // do some more testing..
                List<String> aids = cardEmulation.getAidsForService(primaryService, "other");
                if (aids == null) {
                    aids = new ArrayList<>();
                }
                // Add this to list and test if status is true
                String newAidString = null;
                try {
                    newAidString = new HceService(0, AddressingMode.ProjectIdMode).buildAid();
                } catch (com.telmerex.mobile.sdk.b1.b_2 ex) {
                    if (debugEnabled) {
                        log(ex.getLocalizedMessage());
                    }
                }
                // Probe: registers the current AIDs plus one built for project id 0, and the
                // platform's answer becomes configOK. On success the previous registration is
                // restored, by removing the category when it was empty before.
                aids.add(newAidString);
                // Need to add this service to the applications definition
                configOK = cardEmulation.registerAidsForService(primaryService, "other", aids);
                if (configOK) {
                    // reset status
                    aids.remove(newAidString);
                    if (aids.size() == 0) {
                        cardEmulation.removeAidsForService(primaryService, "other");
                    } else {
                        cardEmulation.registerAidsForService(primaryService, "other", aids);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return configOK;
    }

    public final void processPendingDisabled() {
        synchronized (lock) {
            long identifier = 0;
            AddressingMode mode = AddressingMode.MobileAppIdMode;
            boolean pendingService = false;
            int size = this.aidServices.size();
            // Each pass picks the last Disabled_HCE_busy entry in list order and handles at most
            // that one, so the number of passes equals the list size taken at the start. Example:
            // three entries, with the first and third busy-disabled; pass one handles the third,
            // pass two the first, and pass three finds none.
            for (int i = 0; i < size; i++) {
                synchronized (lock) {
                    pendingService = false;
                    for (HceService service : (List<HceService>) aidServices) {
                        if (service.isDisabledHceBusy()) {
                            identifier = service.getAid();
                            mode = service.getMode();
                            pendingService = true;
                        }
                    }
                }
                if (pendingService) {
                    // The entry is looked up again by identifier and mode; a failed unregister
                    // leaves its state as it is, so the next pass retries the same entry.
                    HceService newService = this.findService(identifier, mode);
                    if (newService != null) {
                        if (disableAidOnNfc(newService)) {
                            newService.setServiceState(ServiceState.ServiceStateDisabled);
                        }
                    }
                }
            }
        }
    }

    public final void processPendingEnabled() {
        synchronized (lock) {

            long rid = 0;
            AddressingMode rmode = AddressingMode.MobileAppIdMode;
            boolean pendingService;
            int size = this.aidServices.size();
            // Same pass scheme as processPendingDisabled, for entries in the Enabled_HCE_busy
            // state; a failed registration leaves the entry busy, and the next pass picks it
            // again.
            for (int i = 0; i < size; i++) {
                pendingService = false;
                for (HceService service : (List<HceService>) aidServices) {
                    if (service.isEnabledHceBusy()) {
                        rid = service.getAid();
                        rmode = service.getMode();

                        pendingService = true;
                    }
                }
                if (pendingService) {
                    HceService newService = this.findService(rid, rmode);
                    if (newService != null) {
                        if (enableAidOnNfc(newService)) {
                            // The first successful replay moves the overall state to Active and
                            // reports it through callback.onError, which this class calls for
                            // every HceState report.
                            if (this.hceState != HceState.HceStateActive) {
                                this.hceState = HceState.HceStateActive;
                                if (callback != null) {
                                    callback.onError(this.hceState);
                                }
                            }
                            // Enabled is set after the state report; onServiceReset then reports
                            // the replayed enable, as enableAid does for an immediate one.
                            newService.setServiceState(ServiceState.ServiceStateEnabled);

                            if (callback != null) {
                                callback.onServiceReset(rid, rmode);
                            }
                        }
                    }
                }
            }
        }
    }

    public final void processPendingHceNotReadyEnabled() {
        synchronized (lock) {
            long rid = 0;
            AddressingMode rmode = AddressingMode.MobileAppIdMode;
            boolean pendingService;
            int size = this.aidServices.size();
            // Replays Enabled_HCE_not_ready entries with the same pass scheme as
            // processPendingEnabled.
            for (int i = 0; i < size; i++) {
                pendingService = false;
                for (HceService service : (List<HceService>) aidServices) {
                    if (service.isHceNotReady()) {
                        rid = service.getAid();
                        rmode = service.getMode();
                        pendingService = true;
                    }
                }
                // Unlike the other replays, it stops as soon as a pass finds nothing, instead of
                // running all passes.
                if (!pendingService) {
                    return;
                }
                HceService newService = this.findService(rid, rmode);
                if (newService != null) {
                    if (enableAidOnNfc(newService)) {
                        if (this.hceState != HceState.HceStateActive) {
                            this.hceState = HceState.HceStateActive;
                            if (callback != null) {
                                callback.onError(this.hceState);
                            }
                        }
                        newService.setServiceState(ServiceState.ServiceStateEnabled);

                        if (callback != null) {
                            callback.onServiceReset(rid, rmode);
                        }
                    }
                }
            }
        }
    }

    /**
     * The order matters: a device that HceDeviceCheck reports as supported is accepted without any
     * feature or manifest check; for other devices, the package manager feature and then
     * checkServiceConfig must both pass. Any exception, including one from checkServiceConfig's
     * probe, yields false.
     */
    public final boolean checkHceSupport() {
        try {
            // Test for device specification
            if (HceDeviceCheck.isSupportedDevice()) {
                return true;
            }
            if (this.nfcAdapter == null) {
                return false;
            }
            boolean status = packageManager.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
            if (debugEnabled) {
                log("HCE Support: Package Manager reports " + status);
            }
            if (!status) {
                return false; //Wenn kein HCE im Package Manager zur Verfügung gestellt wird, können wir auch stoppen
            }
            // Need to check further

            status = checkServiceConfig();
            if (debugEnabled) {
                log("HCE Support: Check config reports " + status);
            }
            if (!status) {
                return false;
            }
            if (debugEnabled) {
                log("HCE Support: HCE supported ");
            }
            return true;
        } catch (Exception e) {
            // This will catch any exception, because they are all descended from java.lang.Exception
            if (debugEnabled) {
                log(e.getLocalizedMessage());
            }
        }
        return false;
    }

    /**
     * Starts from Off, so a missing adapter leaves Off stored; returns whether the adapter is on,
     * and callers copy that into nfcEnabled.
     */
    public final synchronized boolean refreshNfcAdapterState() {
        // Manual check of the current status
        // Check if available
        adapterState = NfcAdapterState.NfcAdapterStateOff;
        if (nfcAdapter == null) {
            if (debugEnabled) {
                log("No NFC Adapter found");
            }
            return false;
        }
        // State
        boolean status = nfcAdapter.isEnabled();
        if (status) {
            adapterState = NfcAdapterState.NfcAdapterStateOn;
        }
        return status;
    }

    /**
     * Arms the pending check before updateHceState so that an Init state gets evaluated; together
     * with an adapter change to on, this is what moves Init toward InitDone.
     */
    public final synchronized void recheckStatesAndServices() {
        this.nfcEnabled = refreshNfcAdapterState();

        // Update state
        stateCheckPending = true;

        if (debugEnabled) {
            log("checkNfcAdapterState/recheckStatesAndServices");
        }
        updateHceState();
    }

    // Bindet den Service wieder los
    public final void releaseResources() {
        if (context != null) {
            // Unbind from service
            if (serviceConnection != null) {
                try {
                    // unbindService throws IllegalArgumentException when this connection was never
                    // bound; the exception is only logged, and the receiver below is still
                    // unregistered.
                    context.unbindService(serviceConnection);
                } catch (Exception e) {
                    if (debugEnabled) {
                        log("Error while unbind service :" + e);
                    }
                }
            }
            // Unregister Adapter receiver
            if (adapterStateReceiver != null) {
                try {
                    // unregisterReceiver likewise throws when the receiver is not registered, for
                    // example on a second call.
                    context.unregisterReceiver(adapterStateReceiver);
                } catch (Exception e) {
                    if (debugEnabled) {
                        log("Error while unregister receiver :" + e);
                    }
                }
            }
        }
    }

    /**
     * When the adapter is off, every enabled entry is downgraded to Enabled_HCE_not_ready and
     * reported disabled, so processPendingHceNotReadyEnabled can register it again later. When it
     * is on, the Init check is armed.
     */
    public final synchronized void handleInterfaceChange() {
        if (debugEnabled) {
            log("Interface change detected..");
        }
        // Update status
        this.nfcEnabled = refreshNfcAdapterState();

        // Depending on the new status, update the services
        if (!this.nfcEnabled) {
            // No longer enabled, so just disable them internally
            markServicesNotReady();
        } else {
            // Update runtime after
            stateCheckPending = true;
        }
        // After refreshNfcAdapterState the state is always On or Off, so any adapter change clears
        // the reader connection before updateHceState runs; that is what lets Connected fall back
        // to Active.
        if (adapterState != null) {
            switch (adapterState) {
                case NfcAdapterStateOn:
                case NfcAdapterStateOff:
                    // Transit to proper state
                    this.setHceConnected(false);
                    break;
            }
        }
        this.updateHceState();

        if (this.callback != null) {
            // The new adapter state is reported last, after the entries and the overall state have
            // settled.
            this.callback.onResponse(adapterState);
        }
    }

    /**
     * True at the first entry that reports isEnabled; false for an empty list. lock is taken while
     * the instance monitor is already held.
     */
    public final synchronized boolean hasActiveServices() {
        boolean result = false;

        // Iterate the Service
        synchronized (lock) {
            for (HceService service : (List<HceService>) aidServices) {
                if (service.isEnabled()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    // IPC
    public void connectHceService() {

        // Starting the service as well as binding it keeps it running apart from the binding. The
        // connection arrives asynchronously through serviceConnection, so hceService can still be
        // null when recheckStatesAndServices runs.
        Intent hceServiceIntent = new Intent(context, CardEmulationService.class);
        context.startService(hceServiceIntent);
        // Bind service to connect for callbacks
        context.bindService(hceServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        this.recheckStatesAndServices();
    }

    public final synchronized boolean isHceConnected() {
        return hceConnected;
    }

    public synchronized boolean getHceSupported() {
        return hceSupported;
    }

    public final synchronized boolean isNfcEnabled() {
        return this.nfcEnabled;
    }

    public final void markServicesNotReady() {
        synchronized (lock) {
            long rid = 0;
            AddressingMode rmode = AddressingMode.MobileAppIdMode;
            boolean pendingService;
            int size = this.aidServices.size();
            // Each pass takes the last isEnabled entry; it uses continue rather than return, so
            // all passes run even after nothing is left.
            for (int i = 0; i < size; i++) {
                pendingService = false;
                for (HceService service : (List<HceService>) aidServices) {
                    if (service.isEnabled()) {
                        rid = service.getAid();
                        rmode = service.getMode();
                        pendingService = true;
                    }
                }
                if (!pendingService) {
                    continue;
                }
                HceService newService = this.findService(rid, rmode);

                if (newService != null) {

                    newService.setServiceState(ServiceState.ServiceStateEnabled_HCE_not_ready);
                    if (callback != null) {
                        callback.onServiceDisabled(rid, rmode);
                    }
                }
            }
        }
    }

    @Override
    public void onReset() {
        // Silent removal comes first, so entries are marked Disabled without onServiceAdded
        // reports; unbinding and unregistering follow.
        removeAllAids(true);
        releaseResources();
    }

    @Override
    public IBinder asBinder() {
        // No binder is supplied for this object; registerCallback receives the instance itself.
        return null;
    }

    @Override
    public void onExchange(long rid, byte rmod, String uuid, byte[] data) {
        if (debugEnabled) {
            log("--> Data in HCE Lib received:\n" + HceUtils.toHex(data));
        }

        AddressingMode mode = AddressingMode.ProjectIdMode;
        if (rmod == 0x01) {
            mode = AddressingMode.MobileAppIdMode;
        }
        synchronized (lock) {
            HceService service = this.findService(rid, mode);
            if (service == null) {
                if (debugEnabled) {
                    log("Service not found");
                }
                sendResponse(rid, mode, statusWordError);
                return;
            }
            if (service.getServiceState() != ServiceState.ServiceStateEnabled) {
                if (debugEnabled) {
                    log("Service has wrong state -> State:" + service.getServiceState());
                }
                sendResponse(rid, mode, statusWordError);
                return;
            }
        }
        // UUID.fromString throws IllegalArgumentException for a malformed string before any
        // listener call; on success the id is kept for the reply and for onError.
        lastUuid = UUID.fromString(uuid);
        if (callback != null) {
            callback.onDataSent(rid, mode, data, lastUuid);
            callback.onServiceAddedWithUuid(rid, mode, lastUuid);
        }
    }

    @Override
    public void onApdu(long rid, byte rmod, byte[] apdu) {
        if (debugEnabled) {
            log("--> Connected to reader");
        }

        // Marking the connection lets updateHceState move Active to Connected; enable and disable
        // calls are deferred from here until onError.
        this.setHceConnected(true);
        this.updateHceState();
    }

    // Called when the connection on the NFC side ends, with the given reason
    @Override
    public void onError(int reason) {
        // Clearing the connection lets updateHceState take Connected through a Disconnected report
        // back to Active and replay the deferred requests. callback is called without a null
        // check, relying on the constructor's check.
        this.errorCode = reason;

        this.setHceConnected(false);
        this.updateHceState();

        this.callback.onServiceRemoved(lastUuid);
    }

    /**
     * Adding an identifier and mode that already exist resets that entry to Added instead of
     * creating a duplicate. Nothing is registered with the platform here; enableAid does that.
     * onServiceEnabled is reported in both cases.
     */
    public void addAid(long identifier, AddressingMode mode) throws d_2 {

        synchronized (lock) {
            if (debugEnabled) {
                log("add AID ");
            }
            // Get
            HceService service = this.findService(identifier, mode);
            if (service != null) {
                service.setServiceState(ServiceState.ServiceStateAdded);
            } else {

                service = new HceService(identifier, mode);

                // Add service
                service.setServiceState(ServiceState.ServiceStateAdded);

                this.aidServices.add(service);
            }

            if (callback != null) {
                callback.onServiceEnabled(service.getAid(), service.getMode());
            }
        }
    }

    /**
     * Forwards the reply to the bound service through setSettings; when no service is bound, the
     * reply is dropped with only a debug log, and a RemoteException is likewise only logged in
     * debug. The listener gets onDataReceived with lastUuid in every case, including
     * statusWordError replies.
     */
    public void sendResponse(long rid, AddressingMode mode, byte[] data) {

        try {
            if (serviceBound) {

                hceService.setSettings(data);
            } else {
                if (debugEnabled) {
                    log("Service not found...");
                }
            }
        } catch (RemoteException e) {
            if (debugEnabled) {
                logError(e);
            }
        }
        if (callback != null) {
            callback.onDataReceived(rid, mode, data, lastUuid);
        }
    }

    public final void logError(Throwable error) {
        HceUtils.logException("NfcConnectivity", error);
    }

    /**
     * If a reader is connected, the entry becomes Disabled_HCE_busy, false is returned, and
     * processPendingDisabled handles it later; otherwise it is unregistered now and marked
     * Disabled, or d_2 is thrown when the platform call fails.
     */
    public boolean disableAid(long identifier, AddressingMode mode, boolean status) throws d_2 {
        boolean result = false;
        boolean pendingService = false;
        synchronized (lock) {

            if (debugEnabled) {
                log("disable AID called");
            }

            HceService service = this.findService(identifier, mode);
            if (service == null) {
                throw new d_2("Service not found");
            }
            if (debugEnabled) {
                log("disable AID called after get service");
            }

            // Taken before the state changes: an entry that was already busy or not ready gets no
            // onServiceDisabled report below.
            if (service.isDisabledHceBusy() || service.isEnabledHceBusy() || service.isHceNotReady()) {
                pendingService = true;
            }

            // Disable on HCE only if currently not connected. Otherwise, it has to be done later..
            if (this.isHceConnected()) {
                service.setServiceState(ServiceState.ServiceStateDisabled_HCE_busy);
            } else {
                result = disableAidOnNfc(service);
                if (!result) {
                    throw new d_2("Unable to disable service with identifier " + service.getAid() + " and mode " + service.getMode());
                }
                service.setServiceState(ServiceState.ServiceStateDisabled);
            }
            if (debugEnabled) {
                log("disable AID called with status " + result + " pending service: " + pendingService);
            }
            if (!pendingService && (callback != null)) {
                callback.onServiceDisabled(service.getAid(), service.getMode());
            }
        }
        this.updateHceState();

        if (debugEnabled) {
            log("return disable AID called with status " + result
            );
        }
        return result;
    }

    /**
     * Adds this entry's AID to the registered list unless it is already present, then writes the
     * whole list back, because registerAidsForService replaces the category's previous list.
     * Example: with [A] registered, enabling B writes [A, B]; enabling A again writes [A]
     * unchanged. Returns false when buildAid throws b_2 or the platform call fails.
     */
    public final boolean enableAidOnNfc(HceService service) {
        List<String> aids = cardEmulation.getAidsForService(primaryService, "other");
        if (aids == null) {
            aids = new ArrayList<>();
        }
        String newAidString;

        try {
            newAidString = service.buildAid();
        } catch (b_2 e) {
            return false;
        }
        if (!aids.contains(newAidString)) {
            aids.add(newAidString);
        }
        boolean status = cardEmulation.registerAidsForService(primaryService, "other", aids);

        return status;
    }

    /**
     * Works in two stages. The first handles only Init with a pending check: without HCE support
     * the state becomes ErrorNotSupported; with NFC off it stays Init, the flag is cleared and the
     * adapter state is reported; otherwise it becomes InitDone. The second stage then acts on the
     * possibly new state, so a single call can go from Init through InitDone to Active.
     */
    public final synchronized void updateHceState() {
        switch (hceState) {
            case HceStateInit: {
                if (this.stateCheckPending) {
                    // HCE supported on the Device?
                    if (!hceSupported) {
                        hceState = HceState.HceStateErrorNotSupported;
                        if (callback != null) {
                            callback.onError(hceState);
                        }
                    } else // is NFC enabled
                        if (!nfcEnabled) {
                            // Status bleibt, aber erst muss NFC enabled werden....
                            stateCheckPending = false;
                            hceState = HceState.HceStateInit;
                            if (callback != null) {
                                callback.onResponse(adapterState);
                            }
                        } else {
                            hceState = HceState.HceStateInitDone;
                            if (callback != null) {
                                callback.onError(hceState);
                            }
                        }
                }
            }
            break;
            default:
                break;
        }
        if (debugEnabled) {
            log("recheckStatesAndServices: state: " + this.hceState);
        }

        // Now we refresh the state (Internal)

        switch (hceState) {
            // Repeats the support and NFC checks, replays deferred requests, and moves to Active
            // only when some entry is enabled; with none, the state stays InitDone.
            case HceStateInitDone: {
                if (debugEnabled) {
                    log("------------------------");
                    log("HCE Lib Init");
                    log(" -> HCE HW enabled:" + nfcEnabled);
                    log(" -> HCE supported:" + hceSupported);
                    log(" -> HCE connected:" + hceConnected);
                    log("------------------------");
                }
                // HCE supported on the Device?
                if (!hceSupported) {
                    hceState = HceState.HceStateErrorNotSupported;
                    if (callback != null) {
                        callback.onError(hceState);
                    }
                    break;
                }
                // is NFC enabled
                if (!nfcEnabled) {
                    // Status bleibt, aber erst muss NFC enabled werden....
                    stateCheckPending = false;
                    hceState = HceState.HceStateInit;
                    if (callback != null) {
                        callback.onResponse(adapterState);
                    }
                    break;
                }
                //------------------------------------------------------------------------------
                // From here, NFC is enabled and HCE is supported

                // Last action check for pending enabled / disabled services

                // Check for enabled services (notReady)
                processPendingHceNotReadyEnabled();

                // Check for enabled services (busy)
                processPendingEnabled();

                // Check for disabled services (busy)
                processPendingDisabled();

                // Already services active?
                if (hasActiveServices()) {

                    // processPendingEnabled may already have set Active and reported it; this
                    // check prevents a second report.
                    if (this.hceState != HceState.HceStateActive) {
                        this.hceState = HceState.HceStateActive;
                        if (callback != null) {
                            callback.onError(this.hceState);
                        }
                    }
                }
            }
            break;
            // Acts only while NFC is on: it replays deferred requests, then reports Active when
            // any entry is enabled.
            case HceStateIdle: {
                // Wait for HCE to get active
                if (nfcEnabled) {
                    // Check for enabled services (notReady)
                    processPendingHceNotReadyEnabled();

                    // Check for enabled services (busy)
                    processPendingEnabled();

                    // Check for disabled services (busy)
                    processPendingDisabled();

                    // Already services active?
                    if (hasActiveServices()) {

                        hceState = HceState.HceStateActive;
                        if (callback != null) {
                            callback.onError(hceState);
                        }
                    }
                }
            }
            break;
            // Becomes Idle at once, or Init while NFC is off.
            case HceStateNotActive:
                hceState = HceState.HceStateIdle;
                if (!isNfcEnabled()) {
                    hceState = HceState.HceStateInit;
                }
                break;
            // Connected is checked first, but the check for enabled entries can overwrite it with
            // NotActive in the same call, and the final block then turns that into Idle or Init.
            case HceStateActive:
                // Connected to a reader?
                if (hceConnected == true) {
                    hceState = HceState.HceStateConnected;
                    if (callback != null) {
                        callback.onError(hceState);
                    }
                }
                // We have no services active, inform state changed
                if (!hasActiveServices()) {
                    hceState = HceState.HceStateNotActive;
                    if (callback != null) {
                        callback.onError(hceState);
                    }
                }
                break;
            // Example: a reader leaves through onError while one entry is enabled; Disconnected is
            // reported, the state returns to Active, deferred requests are replayed, and Active
            // remains because an entry is still enabled.
            case HceStateConnected:
                if (debugEnabled) {
                    log("in state connected, connected:" + hceConnected);
                }
                if (!hceConnected) {
                    hceState = HceState.HceStateDisconnected;
                    if (callback != null) {
                        if (debugEnabled) {
                            log("in state connected, but no longer connected");
                        }
                        callback.onError(hceState);
                    }
                    // Disconnected is only reported, not kept; the stored state is already Active
                    // again.
                    hceState = HceState.HceStateActive;

                    if (nfcEnabled) {
                        if (debugEnabled) {
                            log("checkForPendingHceNotReadyEnabledServices");
                        }
                        processPendingHceNotReadyEnabled();
                        if (debugEnabled) {
                            log("checkForPendingEnabledServices");
                        }
                        processPendingEnabled();
                        if (debugEnabled) {
                            log("checkForPendingDisabledServices");
                        }
                        processPendingDisabled();
                    }
                }
                if (debugEnabled) {
                    log("in state connected, has active services:" + hasActiveServices());
                }
                // We have no services active, inform state changed
                if (!hasActiveServices()) {
                    hceState = HceState.HceStateNotActive;
                    if (callback != null) {
                        callback.onError(hceState);
                    }
                }
                if (debugEnabled) {
                    log("in state connected, done");
                }
                break;
            // Reports Disconnected, then settles on Active, or on Idle when no entry is enabled.
            case HceStateDisconnected:
                // No longer connected, need to inform
                hceState = HceState.HceStateDisconnected;
                if (callback != null) {
                    callback.onError(hceState);
                }
                // Now check if any active service it available
                hceState = HceState.HceStateActive;

                // We have no services active, inform state changed
                if (!hasActiveServices()) {
                    hceState = HceState.HceStateIdle;
                    if (callback != null) {
                        callback.onError(hceState);
                    }
                }
                break;
            // ErrorNotSupported, and Init without a pending check, pass through unchanged; this
            // method never leaves ErrorNotSupported.
            default:
                break;
        }
        // NotActive is reported but never kept: before returning, it becomes Idle, or Init while
        // NFC is off.
        if (hceState == HceState.HceStateNotActive) {
            hceState = HceState.HceStateIdle;

            if (!isNfcEnabled()) {
                hceState = HceState.HceStateInit;
            }
        }
        if (debugEnabled) {
            log("end of function");
        }

    }
}
