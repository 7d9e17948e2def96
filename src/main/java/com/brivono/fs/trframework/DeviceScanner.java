/*
 * Runs one BLE discovery session at a time and turns broker beacons into a list of nearby
 * AccessDevice objects for that session's callbacks. Beacons pass an RSSI filter and a
 * cookie-checking broker filter, then handlePeripheralFound creates or refreshes deviceCache
 * entries. An update timer picks the in-range devices, expands each into one entry per cookie
 * record, runs quick connect and posts the list to the main thread. Restart and throttle timers
 * keep scanning cycling, and app-state changes swap between active and passive scanning. Timers
 * and callbacks check that activeScan is non-null before they act.
 */
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;

import com.brivono.fs.trframework.cache.KeyedCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * DeviceScanner class will interact with the android device to provide access to BLE advertisements (broker beacons).
 * When a device is discovered, if it has a cookie, resolve the broker information from cookie store and update the AccessDevice object.
 */
public class DeviceScanner implements BleScanner.BleScannerListener, AppStateNotifier.AppStateListener, TRAppLifecycleObserver.AppLifecycleListener {
    /**
     * The only service UUID passed to the scanner, and only when the session enables service UUID
     * filtering; otherwise getScanServiceUuids yields null.
     */
    private final static UUID serviceUuid = UUID.fromString("0000FEA7-0000-1000-8000-00805F9B34FB");

    /**
     * Gates logDebug and logException output; logInfo is not affected.
     */
    private static boolean debugEnabled;

    private final Context context;
    private final BleScanner scanner;

    /**
     * The session being served; null means discovery is stopped, and the update, restart and
     * polling handlers return early when they find it null. Pausing keeps it set.
     */
    private DiscoverySession activeScan;
    /**
     * Options passed to BrokerSession requests during quick connect; when null, processQuickLogic
     * skips all quick handling.
     */
    private SessionOptions sessionOptions;

    /**
     * Devices seen in the current session, keyed by serial number as a long; cleared on each
     * startDiscovery and pruned by reloadCredentialsFromDb and onSessionEnded.
     */
    private final KeyedCache<AccessDevice> deviceCache = new KeyedCache<>();
    /**
     * Per-device answer of resolveAuthCookie, caching false as well as true, so the cookie store
     * is queried once per device until the cache is cleared.
     */
    private final KeyedCache<Boolean> authCookieCache = new KeyedCache<>();
    /**
     * Per-system-code answer of resolveSystemAuthCookie, with the same caching of both true and
     * false.
     */
    private final KeyedCache<Boolean> systemAuthCookieCache = new KeyedCache<>();
    /**
     * System codes found through a cookie owner for beacons without extended data; only hits are
     * stored. Unlike the two cookie caches it is not cleared by startDiscovery, only by
     * reloadCredentialsFromDb.
     */
    private final KeyedCache<Long> systemCodeCache = new KeyedCache<>();

    /**
     * Milliseconds between discovery updates; startDiscovery sets it from the session's update
     * frequency in seconds, and RSSI polling uses it as its interval too.
     */
    private long discoveryUpdateInterval = 1000;
    /**
     * Milliseconds until a scan restart after a scan start or an accepted beacon; derived from the
     * session's restart interval in seconds.
     */
    private long scanRestartInterval = 500;
    /**
     * Out-of-range timeout in seconds, compared with each device's seconds since update; a
     * disconnected device older than this leaves the published list.
     */
    private float distanceThreshold = 10.0f;
    /**
     * Minimum average RSSI a cached device needs to count as in range during an update tick.
     */
    private int rssiFilter = -120;

    /**
     * Time of the last accepted update tick; reset to 0 whenever the update timer starts, so the
     * first tick always passes the throttle.
     */
    private long lastDiscoveryUpdateTime = 0;
    /**
     * Time of the latest executeScan call, including calls that were then throttled; feeds
     * isScanningTooOften and getTimeUntilNextScan.
     */
    private long lastScanStartTime = 0;
    /**
     * Time of the last beacon delivered by a real scan; it is only used in a log message.
     */
    private long lastBeaconTime = 0;
    /**
     * Size of the in-range list last published; a different count forces a notification even when
     * no single device changed.
     */
    private long deviceCountAtLastUpdate;
    /**
     * Time of the last published list; a device updated after it marks the next tick as changed.
     */
    private long lastNotifyTime;
    private boolean useSystemCodes = false;
    private boolean authRequired;
    /**
     * Seconds before the no-device listener fires if no non-empty list has been published.
     */
    private long noDeviceFoundTimeout = 0;
    private long discoveryStartTime = 0;
    /**
     * Whether background scans may use the passive receiver path; copied from the SDK environment
     * at startDiscovery.
     */
    private boolean passiveScanning = false;

    /**
     * Start of the current 30 second window in which executeScan counts scan starts.
     */
    private long lastScanCheckTime = 0;
    /**
     * Scan starts counted in that window; reaching 5 blocks scanning until the window has passed.
     */
    private int scanCheckCount = 0;

    private BeaconLogMode beaconLogMode = BeaconLogMode.Off;
    private boolean beaconLoggingEnabled = false;
    /**
     * A random hex id made at each startDiscovery and attached to every beacon log event of that
     * session.
     */
    private String scanId = "";
    private String sdkVersion = "";
    private String clientId = "";
    private String clientInfo = "";

    /**
     * Serials whose sessions ended with a non-connection error; quick connect skips them until
     * removeDevice or a finished interrupt takes them out.
     */
    private final ArrayList<String> ignoredBrokers = new ArrayList<>();
    /**
     * Beacon identifiers already logged; cleared at each startDiscovery and guarded by its own
     * monitor in the two helpers below.
     */
    private final ArrayList<String> processedBeaconIds = new ArrayList<>();

    /**
     * These three are built at startDiscovery and reused by every active or passive scan start, so
     * they reflect the session as it was at start time.
     */
    private UUID[] serviceUuids = null;
    private ScanSettings scanSettings = null;
    private ArrayList<PeripheralFilter> peripheralFilters = null;

    /**
     * Registers with the given notifier and with the static lifecycle observer; no scan is started
     * here, only by startDiscovery.
     */
    public DeviceScanner(Context context, AppStateNotifier appStateNotifier) {
        this.context = context;
        scanner = new BleScanner(context);
        appStateNotifier.addListener(this);
        TRAppLifecycleObserver.addListener(this);
    }

    private static void logException(String method, Exception ex) {
        if (debugEnabled) {
            Logger2.logException(DeviceScanner.class, method, ex);
        }
    }

    /**
     * Info messages always go to the SDK environment logger, unlike debug output.
     */
    private static void logInfo(String method, String text, Object... args) {
        SdkEnvironment.log(DeviceScanner.class, method, text, args);
    }

    /**
     * Formats with Locale.US so numbers print the same under any device locale; a null args array
     * logs the text unformatted.
     */
    private static void logDebug(String method, String text, Object... args) {
        if (debugEnabled) {
            if (args == null)
                Logger2.debug(DeviceScanner.class, method, text);
            else
                Logger2.debug(DeviceScanner.class, method, String.format(Locale.US, text, args));
        }
    }

    /**
     * Scanning is allowed in the foreground, or at any time when passive scanning is off; in the
     * background with passive scanning on, getBluetoothError skips its checks.
     */
    private boolean isScanAllowed() { return TRAppLifecycleObserver.getAppState() == AppState.Foreground || !SdkEnvironment.isPassiveScanningEnabled(); }

    @Override
    public void onAppStateChanged(AppState state) {
        // Moving to the background arms a 30 second timer that later switches to passive scanning;
        // returning to the foreground cancels it and, if a passive scan is running, pauses and
        // resumes so startScanning picks the active path again.
        switch (state) {
            case Background:
                startPassiveSwitchTimer();
                break;

            case Foreground:
                cancelPassiveSwitchTimer();
                if (activeScan != null && scanner.isPassiveScanRunning()) {
                    pauseDiscovery();
                    resumeDiscovery();
                }
                break;
        }
    }

    /**
     * For each listed device, approval from the session's quick-connect handler leads to an
     * authenticate request with the session PIN; a null PIN is only logged. Runs on the thread
     * that built the list, before the list is posted to the main thread.
     */
    private void processQuickLogic(ArrayList<AccessDevice> devices) {
        if (sessionOptions != null) {
            for (AccessDevice device : devices) {
                if (isQuickConnectEligible(device)) {
                    String pinCode = getPinCode();

                    if (pinCode != null) {
                        BrokerSession.requestAuthenticate(this, device, pinCode, sessionOptions.getOptions());
                    } else {
                        logDebug("processQuickConnectLogic", "Null pin code, cannot authenticate with %s - %s", device.getSerialNumber(), device.getDeviceName());
                    }
                } else if (processQuickAuth(device)) {
                    BrokerSession.requestConnection(this, device, sessionOptions.getOptions());
                }
            }
        } else {
            logDebug("processQuickLogic", "Broker session options are null, unable to perform quick connect or quick auth");
        }
    }

    /**
     * Each scan result is handled as a beacon from a real scan, which updates lastBeaconTime; the
     * cast relies on the scanner delivering Beacon instances.
     */
    @Override
    public void onPeripheralFound(BleScanner scanner, Peripheral peripheral) {
        handlePeripheralFound((Beacon) peripheral, true);
    }

    private boolean processQuickAuth(AccessDevice device) {
        if (activeScan != null && !ignoredBrokers.contains(device.getSerialNumber()))
            activeScan.getQuickAuthHandler();

        return false;
    }

    /**
     * Returns false without an active session, for an ignored serial, or when the session has no
     * quick-connect handler; otherwise the handler decides.
     */
    private boolean isQuickConnectEligible(AccessDevice device) {
        if (activeScan != null && !ignoredBrokers.contains(device.getSerialNumber())) {
            DiscoverySession.QuickConnectHandler handler = activeScan.getQuickConnectHandler();
            if (handler != null) return handler.shouldQuickConnect(activeScan, device);
        }

        return false;
    }

    /**
     * Null when no session is active, which processQuickLogic treats as unable to authenticate.
     */
    private String getPinCode() {
        return activeScan != null ? activeScan.getPinCode() : null;
    }

    /* Beacon log helper to prevent duplicate beacons being logged. */
    private boolean hasProcessedBeacon(Beacon beacon) {
        // The lookup is a linear search over every identifier logged so far in the session.
        synchronized (processedBeaconIds) {
            return processedBeaconIds.contains(beacon.getIdentifier());
        }
    }

    private void markBeaconProcessed(Beacon beacon) {
        synchronized (processedBeaconIds) {
            processedBeaconIds.add(beacon.getIdentifier());
        }
    }

    private void logBeacon(Beacon beacon, boolean isValidBeacon) {
        //only log if beacon logging is enabled, a log mode is set and this is a valid broker beacon
        if (!beaconLoggingEnabled || !isValidBeacon || beaconLogMode == BeaconLogMode.Off)
            return;

        // In First mode each identifier is logged once per discovery session, since
        // processedBeaconIds is cleared at start; All mode logs on every call and still records
        // the identifier. Events carry the scan id and client details captured at startDiscovery.
        if (beaconLogMode == BeaconLogMode.All || (beaconLogMode == BeaconLogMode.First && !hasProcessedBeacon(beacon))) {
            markBeaconProcessed(beacon);

            BeaconLogEvent evt = new BeaconLogEvent(beacon);
            evt.setScanId(scanId);
            evt.setSdkVersion(sdkVersion);
            evt.setClientId(clientId);
            evt.setClientInfo(clientInfo);

            AppConfig.getInstance().saveBeaconLogEvent(evt);
        }
    }

    /**
     * Check if a beacon contains valid broker data. Check for authentication cookies if required and return result.
     * @param beacon Beacon that has been found
     * @return true if this is a valid broker beacon that passes the required cookie checks
     */
    private boolean isValidBroker(Beacon beacon) {
        if (!beacon.isValidBroker()) {
            logDebug("handlePeripheralFound", "Beacon from " + beacon.getIdentifier() + " is not a valid broker.");
            return false;
        }

        // Logging happens before the cookie checks, so valid broker beacons later rejected for
        // missing cookies are still logged.
        logBeacon(beacon, true);

        //Make sure the auth cookie and system auth cookie are present
        boolean isAuthenticated = resolveAuthCookie(beacon.getDeviceId(), beacon.getSystemCode());

        // resolveAuthCookie runs above even when authentication is not required, so its cache
        // fills either way; only with authRequired do its result and the system cookie decide
        // acceptance.
        if (authRequired) {
            if (!isAuthenticated) {
                logInfo("handlePeripheralFound", "Found no auth cookie for device " + beacon.getIdentifier() + ", " + beacon.getDisplayName());
                return false;
            }

            //If extended beacon data (system code) is not present, look up the system code by the cookie owner
            if (!beacon.hasExtendedData()) {
                // The lookup must come before the system cookie check so that a partial beacon is
                // checked against its owner's system code rather than the code it arrived with.
                Long systemCode = lookupSystemCode(beacon.getDeviceId());

                // When no code is found, the beacon keeps its own system code for the check below.
                if (systemCode != null)
                    beacon.setSystemCode(systemCode);
            }

            //get the system auth cookie
            if (!resolveSystemAuthCookie(beacon.getSystemCode())) {
                logInfo("handlePeripheralFound", "Found no system auth cookie for device " + beacon.getIdentifier() + ", " + beacon.getDisplayName());
                return false;
            }
        }
        return true;
    }

    /**
     * Example: the first call for a device queries the cookie store, reads the record's owner, and
     * caches the owner's code if one exists; a later call returns the cached code without touching
     * the store. Misses are not cached, so each partial beacon of a device without a code repeats
     * the lookup.
     */
    private Long lookupSystemCode(long deviceId) {
        Long systemCode = systemCodeCache.get(deviceId);

        if (systemCode != null)
            return systemCode;

        CookieRecord cr = AppConfig.getInstance().findCookie(52, deviceId);
        if (cr == null)
            return null;

        String owner = cr.getOwnerName();
        if (owner == null)
            return null;

        systemCode = AppConfig.getInstance().getOwnerSystemCode(owner);

        if (systemCode != null) {
            logInfo("lookupSystemCode", "Received a partial beacon for device " + deviceId + ", Found system code by owner: " + systemCode);

            systemCodeCache.put(deviceId, systemCode);
        }

        return systemCode;
    }

    private boolean resolveAuthCookie(long deviceId, long systemCode) {
        Boolean isAuthenticated = authCookieCache.get(deviceId);

        //query to see if we already have the auth cookie based on the serial number; if not, then see if we match a system code; but we must be using the system codes
        if (isAuthenticated == null) {
            // A device cookie is tried first; only when that fails and system codes are enabled is
            // a system-level cookie for the beacon's system code accepted instead.
            isAuthenticated = AppConfig.getInstance().hasCookie(52, deviceId);

            if (useSystemCodes && !isAuthenticated)
                isAuthenticated = AppConfig.getInstance().hasCookieForSystem(51, systemCode);

            // The answer is cached by device id alone, so a device later seen with a different
            // system code keeps its first answer until the cache is cleared.
            authCookieCache.put(deviceId, isAuthenticated);
        }

        return isAuthenticated;
    }

    private boolean resolveSystemAuthCookie(long systemCode) {
        Boolean isSystemAuthenticated = systemAuthCookieCache.get(systemCode);

        //query to see if we have system auth cookie
        if (isSystemAuthenticated == null) {
            // A miss is cached as false, so a system cookie added later is only seen after
            // startDiscovery or reloadCredentialsFromDb clears this cache.
            isSystemAuthenticated = AppConfig.getInstance().hasSystemAuthCookie(systemCode);
            systemAuthCookieCache.put(systemCode, isSystemAuthenticated);
        }

        return isSystemAuthenticated;
    }

    /**
     * The threshold is read from the session once, when startDiscovery builds the filter list.
     */
    private class RssiPeripheralFilter implements PeripheralFilter {
        private int rssiThreshold;

        public RssiPeripheralFilter(DiscoverySession discovery) {
            this.rssiThreshold = discovery.getRssiFilter();
        }

        @Override
        public FilterResult filterPeripheral(Peripheral peripheral) {
            // Strictly greater: with a threshold of -120, an RSSI of -119 is discovered and -120
            // gets IgnoreOnce rather than the IgnoreForever the broker filter uses.
            if (peripheral.getRssi() > rssiThreshold)
                return FilterResult.Discover;

            return FilterResult.IgnoreOnce;
        }
    }

    /**
     * Returns IgnoreForever for non-beacons and for beacons failing isValidBroker;
     * reloadCredentialsFromDb resets the scanner's filters after cookies change.
     */
    private class BrokerPeripheralFilter implements PeripheralFilter {
        @Override
        public FilterResult filterPeripheral(Peripheral peripheral) {
            if (peripheral instanceof Beacon) {
                Beacon beacon = (Beacon) peripheral;

                if (!isValidBroker(beacon)) {
                    return FilterResult.IgnoreForever;
                }
            }
            else {
                return FilterResult.IgnoreForever;
            }

            return FilterResult.Discover;
        }
    }

    //---------------------------------------------------------------------------------------------
    // Scanning
    //---------------------------------------------------------------------------------------------

    //---------------------------------------------------------------------------------------------
    // API to start and stop scanning for devices.
    public void startDiscovery(DiscoverySession discoverySession, SessionOptions sessionOptions) {
        // Checks run in the order initialization, Bluetooth, permissions; the first failure is
        // reported to the new session before any state changes, so a scan already running keeps
        // going.
        if (!AppConfig.getInstance().isInitialized()) {
            notifyDiscoveryError(discoverySession, true, new KeyStatus(FrameworkError.TRFrameworkErrorApiNotInitialized));
            return;
        }

        KeyStatus scanError = getBluetoothError();

        if (scanError != null) {
            notifyDiscoveryError(discoverySession, true, scanError);
            return;
        }

        // The passive-scanning setting is given to the permission check and also stored in
        // passiveScanning below, so both use the same value.
        boolean requestKLE = SdkEnvironment.isPassiveScanningEnabled();

        scanError = KeyStatus.checkPermissions(context, requestKLE);

        if (scanError != null) {
            notifyDiscoveryError(discoverySession, true, scanError);
            return;
        }

        // Starting a different session cancels the old one with a discovery-cancelled error;
        // starting the same session object again does not notify it.
        if (activeScan != null && activeScan != discoverySession)
            notifyDiscoveryError(activeScan, true, new KeyStatus(FrameworkError.TRFrameworkErrorDiscoveryCancelled));

        activeScan = discoverySession;
        this.sessionOptions = sessionOptions;
        // Session values are in seconds; for example an update frequency of 1.5 becomes 1500 ms
        // and a restart interval of 0.5 becomes 500 ms, with the cast truncating any fraction of a
        // millisecond.
        discoveryUpdateInterval = (long) (activeScan.getUpdateFrequency() * 1000);
        scanRestartInterval = (long) (activeScan.getScanRestartInterval() * 1000);
        distanceThreshold = activeScan.getOutOfRangeTimeout();
        rssiFilter = activeScan.getRssiFilter();
        // A session-level setting overrides the app-wide system-code setting; null means the app
        // config decides.
        if (activeScan.getUseSystemCodes() != null) {
            useSystemCodes = activeScan.getUseSystemCodes();
        }
        else {
            useSystemCodes = AppConfig.getInstance().isUseSystemCodesEnabled();
        }

        noDeviceFoundTimeout = activeScan.noDeviceFoundTimeout;
        beaconLogMode = activeScan.getBeaconLogMode();
        beaconLoggingEnabled = SdkEnvironment.isFeatureEnabled(Feature.BeaconLogging);
        scanId = HexUtil.randomHexString();
        sdkVersion = "3.4.1.272";
        clientId = ClientInfo.getClientId();
        clientInfo = ClientInfo.getClientInfo();

        // Filters, settings and UUIDs must be built after activeScan is set, since each reads the
        // session, and before executeScan hands them to the scanner.
        peripheralFilters = buildPeripheralFilters();
        scanSettings = getScanSettings();
        serviceUuids = getScanServiceUuids();

        passiveScanning = requestKLE;

        discoveryStartTime = System.currentTimeMillis();

        if (activeScan != null)
            activeScan.startTime = lastScanStartTime;

        // Clearing these gives the new session fresh cookie answers and an empty device list;
        // systemCodeCache is kept.
        deviceCache.clear();
        authCookieCache.clear();
        systemAuthCookieCache.clear();

        ignoredBrokers.clear();
        authRequired = activeScan.isAuthRequired();

        activeScan.startTime = System.currentTimeMillis();

        processedBeaconIds.clear();

        this.scanner.setActive(true);

        logInfo("startDiscovery", String.format(Locale.US,
                "Scan Started, OutOfRangeTimeout: %f, UpdateFrequency: %f, RSSI Filter: %d, RSSI Avg Param: %f, ScanId: %s, BeaconLoggingMode: %s",
                discoverySession.getOutOfRangeTimeout(), discoverySession.getUpdateFrequency(), discoverySession.getRssiFilter(), discoverySession.getRssiInertia(), scanId, beaconLogMode));

        // Existing broker sessions are fed back as beacons before the first scan, so their devices
        // are cached at once.
        reprocessSessions();
        executeScan("startDiscovery");

        // Timers start after the scan request; the no-device timer is armed last, counting from
        // here.
        startDiscoveryUpdateTimer();
        notifyDiscoveryStarted(activeScan);
        scheduleDefaultScanRestart();

        startNoDeviceFoundTimer();
    }

    /**
     * The RSSI filter comes first in the list, then the broker filter; without a session only the
     * broker filter is included.
     */
    private ArrayList<PeripheralFilter> buildPeripheralFilters() {
        ArrayList<PeripheralFilter> filters = new ArrayList<>();

        if (activeScan != null)
            filters.add(new RssiPeripheralFilter(activeScan));

        filters.add(new BrokerPeripheralFilter());

        return filters;
    }

    private UUID[] getScanServiceUuids() {
        return activeScan != null && activeScan.isServiceUuidFilterEnabled() ? new UUID[] { serviceUuid } : null;
    }

    private ScanSettings getScanSettings() {
        return activeScan != null ? activeScan.getScanSettings() : null;
    }

    private void startPassiveBackgroundScanning() {
        logInfo("startPassiveBackgroundScanning", "Starting passive background scan");

        scanner.startPassiveScan(DKPassiveScanReceiver.class, context, new ScanResultCallback(), serviceUuids, scanSettings, peripheralFilters, this);
    }

    private void startActiveScanning() {
        logInfo("startActiveScanning", "Starting active scan");

        scanner.startScan(new ScanResultCallback(), serviceUuids, scanSettings, peripheralFilters, this);
    }

    /**
     * Passive background scanning needs API 26 or newer, passive scanning enabled for this session
     * and the app not in the foreground; every other case uses an active scan.
     */
    private void startScanning() {
        if (Build.VERSION.SDK_INT >= 26 && passiveScanning && TRAppLifecycleObserver.getAppState() != AppState.Foreground)
            startPassiveBackgroundScanning();
        else
            startActiveScanning();
    }

    /**
     * Matches sessions by device serial ignoring case, skips locked sessions, and interrupts only
     * those authenticating or authenticated. Any exception ends the loop and is only logged.
     */
    private void closeAllAuthenticatedSessions(String brokerSerial) {
        try {
            ArrayList<BrokerSession> sessions = BrokerSession.getAllSessions();
            for (final BrokerSession session : sessions) {
                final AccessDevice device = session.getDevice();
                if (device != null && device.getSerialNumber().equalsIgnoreCase(brokerSerial)) {
                    if (session.isLocked())
                        continue;

                    if (session.connectionState == ErrorCodes.Authenticating || session.connectionState == ErrorCodes.Authenticated) {
                        logDebug("interruptSession", "Interrupting session %s - %s", device.getSerialNumber(), device.getDeviceName());

                        session.interrupt(new BrokerSession.InterruptCompleteDelegate() {
                            @Override
                            public void onInterruptComplete(BrokerSession brokerSession) {
                                logDebug("interruptSession", "Session interrupt done for %s - %s", device.getSerialNumber(), device.getDeviceName());
                                // Once the interrupt completes, the broker is no longer ignored,
                                // so quick connect may try it again.
                                ignoredBrokers.remove(device.getSerialNumber());
                            }
                        });
                    }
                }
            }
        } catch (Exception ex) {
            logException("closeAllAuthenticatedSessions", ex);
        }
    }

    /**
     * The reset device stays in deviceCache under its serial, so the next beacon updates it rather
     * than creating a new one, and it becomes eligible for quick connect again.
     */
    public void removeDevice(AccessDevice device) {
        device.reset();
        deviceCache.put(device.getSerialNumberAsLong(), device);

        ignoredBrokers.remove(device.getSerialNumber());
    }

    //---------------------------------------------------------------------------------------------
    // Bluetooth state callbacks
    @Override
    public void onBluetoothPowerChanged(boolean isEnabled) {}

    /**
     * Only STATE_ON with an active session resumes; other states are left to the Bluetooth checks
     * in the update tick and restart path, which stop discovery on error.
     */
    @Override
    public void onBluetoothStateChanged(Integer bluetoothState) {
        if (activeScan != null && bluetoothState != null) {
            if (bluetoothState == BluetoothAdapter.STATE_ON)
                resumeDiscovery();
        }
    }

    //---------------------------------------------------------------------------------------------
    // TIMERS
    //---------------------------------------------------------------------------------------------

    //
    // Discovery update timer
    private void startDiscoveryUpdateTimer() {
        // Any timer under the same id is cancelled first so that starting again does not leave two
        // update timers running.
        cancelDiscoveryUpdateTimer();

        lastDiscoveryUpdateTime = 0;

        TimerManager t = new TimerManager("TRDeviceScanner.DiscoveryUpdateTimerId", discoveryUpdateInterval, true, null, new TimerManager.TimerCallback() {
            @Override
            public void onTimer(TimerManager timerManager, Object userInfo) {
                handleDiscoveryUpdate();
            }
        });

        t.start();
    }

    private long getTimeSinceLastScan() { return System.currentTimeMillis() - lastDiscoveryUpdateTime; }

    private void cancelDiscoveryUpdateTimer() { TimerManager.cancel("TRDeviceScanner.DiscoveryUpdateTimerId"); }

    /**
     * Synchronized so that overlapping ticks cannot interleave their changes to the changed flag,
     * published count and notify time.
     */
    private synchronized void handleDiscoveryUpdate() {
        try {
            long timeSinceLastDiscoveryUpdate = getTimeSinceLastScan();

            //If we get a handleUpdate while paused and then resume, the time between two updates could be very short, so we need to ignore these
            if (timeSinceLastDiscoveryUpdate < discoveryUpdateInterval) {
                logDebug("handleDiscoveryUpdateTimer", "Discovery update timer is firing too often! Frequency is " + discoveryUpdateInterval + ", and time since last fire was " + timeSinceLastDiscoveryUpdate);
                return;
            }

            // The timestamp is taken before the null-session return, so a tick with no session
            // still counts for throttling.
            lastDiscoveryUpdateTime = System.currentTimeMillis();

            if (activeScan == null)
                return;

            logDebug("handleDiscoveryUpdateTimer", "Time: " + DateTimeUtils.formatEpochIso(System.currentTimeMillis()));

            // A Bluetooth failure ends the session: the error goes to the session, then
            // stopDiscovery clears activeScan.
            KeyStatus scanError = getBluetoothError();

            if (scanError != null) {
                logDebug("handleDiscoveryUpdateTimer", "Bluetooth error, stopping scan");

                notifyDiscoveryError(activeScan, true, scanError);

                stopDiscovery();

                return;
            }

            //------------------------------------------------------------------------
            // Determine if anything changed since the last update, and only send callback if there are changes.
            // We don't want to refresh the UI so much that it never gets a chance to catch up
            boolean changed = false;

            StringBuilder updateMessage = new StringBuilder();
            long scanningTime = System.currentTimeMillis() - discoveryStartTime;
            updateMessage.append("\n\n ***** Discovery Update Timer ***** ");
            updateMessage.append(String.format(Locale.US, "\n Last Update: %s, Scan Duration: %s", DateTimeUtils.formatEpochIso(lastNotifyTime), DateTimeUtils.formatDuration(scanningTime, false)));
            ArrayList<AccessDevice> inRangeDevices = new ArrayList<>();
            for (int idx = 0; idx < deviceCache.size(); idx++) {
                AccessDevice sAcessDevice = deviceCache.valueAt(idx);
                float timeFromLastUpdate = sAcessDevice.getSecondsSinceUpdate();

                Peripheral.ConnectionState connectionState = sAcessDevice.getPeripheral() != null ? sAcessDevice.getPeripheral().getConnectionState(context) : Peripheral.ConnectionState.Disconnected;
                // Connected devices never time out. Example: with a threshold of 10 and 12.5
                // seconds since the last update, a disconnected device is timed out, while the
                // same device while connected stays listed.
                boolean isTimedOut = connectionState == Peripheral.ConnectionState.Disconnected && timeFromLastUpdate > distanceThreshold;
                // An average RSSI below the filter, such as -95 against -90, leaves the device
                // out.
                boolean isOutOfRange = sAcessDevice.getAverageRssiOrMin() < rssiFilter;

                updateMessage.append(String.format(Locale.US, "\n %s, rssi: %d, %s, timeSinceUpdate: %.2f, outOfRange: %d, rssiBelowThreshold: %d, DoorOpen: %d, DoorUnlocked: %d, " + "PrivacyBolt: %d, RTC Reset Required: %d",
                        sAcessDevice.getSerialNumber(), sAcessDevice.getAverageRssiOrMin(), connectionState.toString(), timeFromLastUpdate, isTimedOut ? 1 : 0, isOutOfRange ? 1 : 0, sAcessDevice.isPeripheralReady() ? 1 : 0, sAcessDevice.isPeripheralPaired() ? 1 : 0,
                        sAcessDevice.isPeripheralSecure() ? 1 : 0, sAcessDevice.isPeripheralLocked() ? 1 : 0));

                // Devices that time out or fall below the RSSI filter stay in deviceCache; they
                // are only left out of this tick's list.
                if (!isTimedOut && !isOutOfRange) {
                    //only add devices that are below the time out threshold
                    inRangeDevices.add(sAcessDevice);
                }

                // Determine if anything has changed.
                // Logic: Either a device dropped out, or one of the devices has been updated since the last update.
                if (isTimedOut || isOutOfRange || sAcessDevice.getLastUpdatedOrZero() > lastNotifyTime)
                    changed = true;
            }

            //Also compare the current number of devices with the number we had at the last notification
            if (deviceCountAtLastUpdate != inRangeDevices.size()) {
                // Example: 3 devices were published last time and now 2 are in range, so the
                // counts differ and the list is sent.
                logDebug("handleDiscoveryUpdateTimer", "Device count changed from last update, triggering notify to UI");
                changed = true;
            }

            updateMessage.append(String.format(Locale.US, "\n %sChanges since last update", changed ? "" : "No "));
            logDebug("handleDiscoveryUpdateTimer", "\n\n" + updateMessage.toString() + "\n\n");

            if (changed) {
                // Recording these before posting means the next tick compares against this
                // publication.
                lastNotifyTime = System.currentTimeMillis();

                deviceCountAtLastUpdate = inRangeDevices.size();

                notifyNearbyDeviceListChanged(activeScan, inRangeDevices);
            }
        }
        catch (Exception ex){
            logException("handleDiscoveryUpdateTimer", ex);
        }
    }

    /**
     * Public callbacks run on the main thread, and their exceptions are only logged; the internal
     * listener is called directly on the current thread.
     */
    private void notifyDiscoveryStarted(final DiscoverySession discoverySession) {
        if (discoverySession != null) {
            try {
                final DiscoverySession.DiscoveryCallbacks callbacks = discoverySession.getCallbacks();

                if (callbacks != null) {
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callbacks.onDiscoveryStarted();
                            } catch (Exception ex) {
                                logException("notifyDiscoveryStarted.run", ex);
                            }
                        }
                    });
                }

                notifyInternalDiscoveryStarted(discoverySession);
            } catch (Exception ex) {
                logException("notifyDiscoveryStarted", ex);
            }
        }
    }

    private void notifyInternalDiscoveryStarted(DiscoverySession discoverySession) {
        try {
            if (discoverySession.internalListener != null)
                discoverySession.internalListener.onStarted();
        } catch (Exception ex) {
            logException("notifyInternalDiscoveryStarted", ex);
        }
    }

    /**
     * Only the public callback is told of the end; no internal listener is called here.
     */
    private void notifyDiscoveryEnded(final DiscoverySession discoverySession) {
        if (discoverySession != null) {
            try {
                final DiscoverySession.DiscoveryCallbacks callbacks = discoverySession.getCallbacks();

                if (callbacks != null) {
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callbacks.onDiscoveryEnded();
                            } catch (Exception ex) {
                                logException("notifyDiscoveryEnded.run", ex);
                            }
                        }
                    });
                }
            } catch (Exception ex) {
                logException("notifyDiscoveryEnded", ex);
            }
        }
    }

    /**
     * Pause and resume are reported by calling the session directly on the current thread, with no
     * main-thread post.
     */
    private void notifyDiscoveryPaused(final DiscoverySession discoverySession) {
        if (discoverySession != null) {
            try {
                discoverySession.onPaused();
            } catch (Exception ex) {
                logException("notifyDiscoveryPaused", ex);
            }
        }
    }

    private void notifyDiscoveryResumed(final DiscoverySession discoverySession) {
        if (discoverySession != null) {
            try {
                discoverySession.onResumed();
            } catch (Exception ex) {
                logException("notifyDiscoveryResumed", ex);
            }
        }
    }

    /**
     * Null means no error, which includes the background passive case where the Bluetooth check is
     * skipped.
     */
    private KeyStatus getBluetoothError() {
        return isScanAllowed() ? KeyStatus.checkBluetooth(context) : null;
    }

    /**
     * uninited is passed unchanged to onDiscoveryError; start-up and Bluetooth failures pass true,
     * while the scan-throttle error passes false.
     */
    private void notifyDiscoveryError(final DiscoverySession discoverySession, final boolean uninited, final KeyStatus error) {
        logInfo("notifyDiscoveryError", "Discovery Error: " + DebugUtils.describe(error));

        if (discoverySession != null) {
            try {
                final DiscoverySession.DiscoveryCallbacks callbacks = discoverySession.getCallbacks();

                if (callbacks != null) {
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callbacks.onDiscoveryError(uninited, error);
                            } catch (Exception ex) {
                                logException("notifyDiscoveryError.run", ex);
                            }
                        }
                    });
                }
            } catch (Exception ex) {
                logException("notifyDiscoveryError", ex);
            }
        }
    }

    /**
     * Sorting, cookie expansion and quick connect run on the caller's thread; only
     * onNearbyDevicesChanged is posted to the main thread, with the prepared list.
     */
    private void notifyNearbyDeviceListChanged(final DiscoverySession discoverySession, final ArrayList<AccessDevice> devices) {
        try {
            if (discoverySession != null) {
                final DiscoverySession.DiscoveryCallbacks callbacks = discoverySession.getCallbacks();

                if (callbacks != null) {
                    // reloadCredentialsFromDb passes null, which publishes an empty list.
                    ArrayList<AccessDevice> updatedDevices = devices != null ? devices : new ArrayList<AccessDevice>();

                    final ArrayList<AccessDevice> prepared = prepareDeviceList(discoverySession, updatedDevices);

                    processQuickLogic(prepared);

                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callbacks.onNearbyDevicesChanged(prepared);
                            } catch (Exception ex) {
                                logException("notifyNearbyDeviceListChanged.run", ex);
                            }
                        }
                    });
                }
            }
        } catch (Exception ex) {
            logException("notifyNearbyDeviceListChanged", ex);
        } finally {
            // Only a non-empty input list cancels the no-device timer, so a null or empty list
            // leaves it armed.
            if (devices != null && devices.size() > 0)
                cancelNoDeviceFoundTimer();
        }
    }

    /**
     * The no-devices listener is called directly, with no main-thread post.
     */
    private void notifyNoDevicesFound(final DiscoverySession discoverySession) {
        try {
            if (discoverySession != null) {
                if (discoverySession.noDevicesFoundListener != null)
                    discoverySession.noDevicesFoundListener.onNoDevicesFound();
            }
        } catch (Exception ex) {
            logException("notifyNoDevicesFound", ex);
        }
    }

    private ArrayList<AccessDevice> prepareDeviceList(DiscoverySession discoverySession, ArrayList<AccessDevice> devices) {
        // Sorts the caller's list in place; the expansion below keeps that order, placing each
        // device's entries together.
        Collections.sort(devices, AccessDevice.rssiComparator(false));
        return expandDevicesWithBrokers(discoverySession, devices);
    }

    /**
     * Example: a device with two serial cookie records and, with system codes on, one system
     * cookie record yields three entries, each built from its record and the scanned device, and
     * all three flagged with both hasKdp and hasKop true.
     */
    private ArrayList<AccessDevice> expandDevicesWithBrokers(DiscoverySession discoverySession, ArrayList<AccessDevice> devices) {
        ArrayList<AccessDevice> newDevices = new ArrayList<>();

        for (AccessDevice device : devices) {
            ArrayList<CookieRecord> crList = new ArrayList<>();
            boolean brokerAvaialable = false;

            //------------------------------------------
            // Find cookie records with serial number
            ArrayList<CookieRecord> hasKDPResult = AppConfig.getInstance().findCookiesBySerial(device.getSerialNumberAsLong());
            if (hasKDPResult != null) {
                crList.addAll(hasKDPResult);
                brokerAvaialable = hasKDPResult.size() > 0;
            }

            //------------------------------------------
            //  Find cookie records with system code as broker.

            boolean foundCookieHasSystemID = false;
            if (useSystemCodes){
                ArrayList<CookieRecord> hasKOPResultRecords = AppConfig.getInstance().findSystemCookies(device.brokerSystemCode);
                if (hasKOPResultRecords != null) {
                    crList.addAll(hasKOPResultRecords);
                    foundCookieHasSystemID = hasKOPResultRecords.size() > 0;
                }
            }

            if (crList.size() > 0) {
                for (CookieRecord cr : crList) {
                    AccessDevice accessDevice = new AccessDevice();
                    accessDevice.updateFromRecords(device.getPeripheral(), cr, discoverySession);
                    accessDevice.copyFrom(device);

                    accessDevice.setHasKdp(brokerAvaialable);
                    accessDevice.setHasKop(foundCookieHasSystemID);
                    newDevices.add(accessDevice);
                }
            }
            else {
                // With auth required, a device without any record is left out of the published
                // list even though it stays cached.
                if (!discoverySession.isAuthRequired()) {
                    newDevices.add(device); // when no auth is required, devices without cookies are listed too
                }
            }
        }

        return newDevices;
    }

    //
    // No device found timer
    private void startNoDeviceFoundTimer() {
        // The timeout is in seconds. The timer stays armed through pause and resume and is
        // cancelled by the first non-empty publication or by stopDiscovery.
        TimerManager.schedule("Discovery_NoDeviceFoundTimer", noDeviceFoundTimeout * 1000, null, (manager, userInfo) -> onNoDeviceFoundTimer(manager, userInfo));
    }

    private void cancelNoDeviceFoundTimer() {
        TimerManager.cancel("Discovery_NoDeviceFoundTimer");
    }

    private void onNoDeviceFoundTimer(TimerManager manager, Object userInfo) {
        notifyNoDevicesFound(activeScan);
    }

    /**
     * Only on API 24 and newer does a scan start within 6000 ms of the previous one count as too
     * often; below that this always returns false. The time since the last beacon is only logged.
     */
    private boolean isScanningTooOften() {
        long timeSinceLastStartScan = 0;
        long timeSinceLastBeacon = 0;
        boolean warnScanningTooOften = false;

        if (Build.VERSION.SDK_INT >= 24) {
            if (lastScanStartTime != 0) {
                timeSinceLastStartScan = System.currentTimeMillis() - lastScanStartTime;

                if (timeSinceLastStartScan < 6000) {
                    logDebug("executeScan", " ****** WARNING! We might be scanning too often!!! ****** ");
                    warnScanningTooOften = true;
                }
            }

            if (lastBeaconTime != 0)
                timeSinceLastBeacon = System.currentTimeMillis() - lastBeaconTime;
        }

        logDebug("isScanningTooOften", warnScanningTooOften + ", timeSinceLastStartScan: " + timeSinceLastStartScan + ", timeSinceLastBeacon: " + timeSinceLastBeacon);
        return warnScanningTooOften;
    }

    private long getTimeUntilNextScan() {
        long timeSinceLastStartScan = 0;
        if (Build.VERSION.SDK_INT >= 24) {
            if (lastScanStartTime != 0) {
                timeSinceLastStartScan = System.currentTimeMillis() - lastScanStartTime;
            }
        }

        // Example: with a 500 ms restart interval and the last start 200 ms ago, this gives 300
        // ms. Below API 24 the elapsed time stays 0, so the full interval is returned. Once the
        // interval has passed, the delay runs to the end of the 6000 ms window.
        long delay = scanRestartInterval - timeSinceLastStartScan;
        return delay > 0 ? delay : 6000 - timeSinceLastStartScan;
    }

    //---------------------------------------------------------------------------------------------
    // TIMERS
    //---------------------------------------------------------------------------------------------

    private void scheduleScanRestart(long delayInMillis) { scheduleScanRestartTimer(delayInMillis, false); }

    /**
     * handlePeripheralFound also calls this for every accepted beacon and every partial beacon of
     * an unknown device.
     */
    private void scheduleDefaultScanRestart() { scheduleScanRestart(scanRestartInterval); }

    private void startPassiveSwitchTimer() {
        TimerManager.schedule("PassiveScanningSwitch_TimerID", 30000, null, (timerManager, userInfo) -> onPassiveSwitchTimer(timerManager, userInfo));
    }

    private void cancelPassiveSwitchTimer() {
        TimerManager.cancel("PassiveScanningSwitch_TimerID");
    }

    /**
     * Pauses and resumes only when no passive scan is running; startScanning then takes the
     * passive path if the app is still in the background and the API level allows.
     */
    private void onPassiveSwitchTimer(TimerManager timerManager, Object userInfo) {
        if (activeScan != null && !scanner.isPassiveScanRunning()) {
            pauseDiscovery();
            resumeDiscovery();
        }
    }

    private void cancelScanRestartTimer() { TimerManager.cancel("TRDeviceScanner.ScanRestartTimerId"); }

    /**
     * Unless forced, the scanner can suppress restarts; the throttle path in executeScan forces
     * the timer so a blocked scan still resumes. The recorded start times are used only for the
     * fire-time log.
     */
    private void scheduleScanRestartTimer(final long delayInMillis, boolean force) {
        if (!force) {
            if (scanner.isScanRestartSuppressed())
                return;
        }

        if (activeScan == null) {
            logDebug("kickScanRestartTimer", "Scan has been stopped, do not kick scan timer.");
            return;
        }

        final long startTime = System.currentTimeMillis();
        final long startNanoTime = System.nanoTime();

        logDebug("kickScanRestartTimer", "Kicking scan restart timer to fire in: " + delayInMillis + " millis.");

        TimerManager.schedule("TRDeviceScanner.ScanRestartTimerId", delayInMillis, null, new TimerManager.TimerCallback() {
            @Override
            public void onTimer(TimerManager timerManager, Object userInfo) {
                long timerFireTime = System.currentTimeMillis() - startTime;
                long delta = delayInMillis - timerFireTime;
                long nanoTimeDelta = System.nanoTime() - startNanoTime;
                logDebug("kickScanRestartTimer.onTimer", "Timer fired in " + timerFireTime + " millis. Delta from desired fire time: " + delta + " millis., nanoDiff: " + nanoTimeDelta);

                restartScan();
            }
        });
    }

    /**
     * Cancels peripheral requests on every broker session known to BrokerSession.
     */
    private void disconnectAllSessions() {
        for (BrokerSession session : BrokerSession.getAllSessions()) {
            session.cancelPeripheral();
        }
    }

    //
    // Reset Scanning
    public void stopDiscovery() {
        logInfo("stopDiscovery", "Stopping discovery");

        // Timers are cancelled before activeScan is cleared, and restartScan also returns when it
        // finds no session, so a late restart timer cannot start scanning again.
        disconnectAllSessions();
        cancelDiscoveryUpdateTimer();
        cancelScanRestartTimer();
        cancelNoDeviceFoundTimer();
        cancelPassiveSwitchTimer();

        if (activeScan != null)
            activeScan.endTime = System.currentTimeMillis();

        final DiscoverySession discoverySession = activeScan;

        // Cleared before the end notification, so code running after it sees discovery as stopped;
        // the saved reference still receives onDiscoveryEnded.
        activeScan = null;

        scanner.stopScan();

        notifyDiscoveryEnded(discoverySession);
    }

    /**
     * Keeps activeScan, the device and cookie caches, and the no-device timer, so resumeDiscovery
     * continues the same session; does nothing without an active session.
     */
    public void pauseDiscovery() {
        logInfo("pauseDiscovery", "Pausing discovery");

        if (activeScan != null) {
            disconnectAllSessions();
            cancelDiscoveryUpdateTimer();
            cancelScanRestartTimer();
            cancelPassiveSwitchTimer();

            scanner.stopScan();

            notifyDiscoveryPaused(activeScan);
        }
    }

    /**
     * Reuses the filters, settings and UUIDs built at startDiscovery and restarts the update timer
     * with its throttle reset.
     */
    public void resumeDiscovery() {
        logInfo("resumeDiscovery", "Resuming discovery");

        if (activeScan != null) {
            reprocessSessions();
            executeScan("resumeDiscovery");

            startDiscoveryUpdateTimer();
            notifyDiscoveryResumed(activeScan);
            scheduleDefaultScanRestart();
        }
    }

    /**
     * Re-reads cookies for every cached device after the store changes. Devices now failing either
     * the device or the system cookie check are removed, their peripheral forgotten and their
     * authenticated sessions interrupted, followed by one list notification. Unlike isValidBroker,
     * both checks apply here whether or not the session requires auth.
     */
    public void reloadCredentialsFromDb() {
        try {
            if (activeScan != null) {
                authCookieCache.clear();
                systemAuthCookieCache.clear();

                scanner.resetFilters();

                systemCodeCache.clear();

                boolean hasKops = false;
                // Removal waits until after the index walk, so the walk over deviceCache sees
                // every entry.
                ArrayList<Long> keysToRemove = new ArrayList<>();
                for (int i = 0; i < deviceCache.size(); i++) {
                    AccessDevice accessDevice = deviceCache.valueAt(i);
                    if (accessDevice == null)
                        continue;

                    if (!resolveAuthCookie(accessDevice.getSerialNumberAsLong(), accessDevice.brokerSystemCode) || !resolveSystemAuthCookie(accessDevice.brokerSystemCode)) {
                        keysToRemove.add(accessDevice.getSerialNumberAsLong());

                        if (accessDevice.getPeripheral() != null)
                            scanner.forgetPeripheral(accessDevice.getPeripheral().getAddress());

                        closeAllAuthenticatedSessions(accessDevice.getSerialNumber());

                        hasKops = true;
                    }
                }

                for (Long key : keysToRemove) {
                    deviceCache.remove(key);
                }

                // Publishes with a null list, which posts an empty list to the session.
                if (hasKops)
                    notifyNearbyDeviceListChanged(activeScan, null);
            }
        } catch (Exception ex) {
            logException("reloadCredentialsFromDb", ex);
        }
    }

    /**
     * Throttle example: starts at 0, 5, 10 and 15 seconds open a window at 0 and count to 4; a
     * fifth start at 20 seconds reaches 5 and is blocked, with a retry after 0 + 30000 − 20000 +
     * 1000 = 11000 ms. A start 30 seconds or more into the window resets the count to 1.
     */
    private void executeScan(String source) {
        // Set even when the start is blocked below, so the restart checks measure from the blocked
        // attempt.
        lastScanStartTime = System.currentTimeMillis();

        logInfo("executeScan", "Start Scanning Now from: " + source);

        //check if we've been scanning too often and notify user of this
        if (scanCheckCount == 0) {
            lastScanCheckTime = System.currentTimeMillis(); // beginning of check
            scanCheckCount = 1;
        }
        else {
            long timeSinceLastScanCheck = System.currentTimeMillis() - lastScanCheckTime;

            if (timeSinceLastScanCheck < 30000) {
                scanCheckCount++;
            }
            else {
                //reset scan check startup
                lastScanCheckTime = System.currentTimeMillis();
                scanCheckCount = 1;
            }
        }

        logDebug("executeScan", "ScanCheckCount: " + scanCheckCount + ", ScanCheckStartTime: " + DateUtil.formatUtc(lastScanCheckTime));
        // The count is not reset here once it reaches 5, so every further call inside the window
        // is blocked as well.
        if (scanCheckCount >= 5) {
            //too many scan starts within 30 seconds: report an error and retry once the check window has passed
            logDebug("executeScan", "WARNING - System is not scanning!!!");

            long timeUntilScanCheckReset = lastScanCheckTime + 30000 - System.currentTimeMillis() + 1000;

            KeyStatus scanError = new KeyStatus(FrameworkError.TRFrameworkErrorScanningTooFrequently);
            scanError.setMessage("Scanning too frequently, scan will automatically resume in " + timeUntilScanCheckReset + " milliseconds.");
            notifyDiscoveryError(activeScan, false, scanError);
            // Forced, so scanner restart suppression cannot skip it; once executeScan runs after
            // the window has passed, the count resets to 1 and scanning starts.
            scheduleScanRestartTimer(timeUntilScanCheckReset, true);

            return;
        }

        startScanning();
    }

    private void restartScan() {
        try {
        if (activeScan == null) {
            logDebug("restartScan", "Scan has been stopped, do not restart it.");
            return;
        }

        // The scan is stopped before any check, so a Bluetooth error or a throttled restart leaves
        // scanning off until the next scheduled start.
        scanner.stopScan();

        KeyStatus scanError = getBluetoothError();

        if (scanError != null) {
            logDebug("restartScan", "Bluetooth error, stopping scan");

            notifyDiscoveryError(activeScan, true, scanError);

            stopDiscovery();

            return;
        }

        // Example: last start 2000 ms ago with a 500 ms restart interval gives 500 − 2000, which
        // is negative, so the restart is rescheduled for 6000 − 2000 = 4000 ms later.
        if (isScanningTooOften()) {
            long timeUntilNextScan = getTimeUntilNextScan();

            //restart the scan after this time
            scheduleScanRestart(timeUntilNextScan);
        }
        else {
        //no warning, start scanning again
            executeScan("restartScan");
        }
    }
    catch (Exception ex){
        logException("restartScan", ex);
    }
    }

    /* ===============================
       ==  Authentication methods    ==
      ================================ */

    public void onSessionEnded(BrokerSession session, BleErrorCode failureReason) {
        // The peripheral request is cancelled first, whatever the reason for the end.
        session.cancelPeripheral();

        KeyStatus error = KeyStatus.fromBleError(failureReason);
        AccessDevice device = session.getDevice();

        if (error != null && device != null) {
            // Connection, disconnect and communication errors drop the device from deviceCache, so
            // it is rebuilt from its next full beacon; any other error puts the serial on
            // ignoredBrokers, which blocks quick connect for it.
            switch (error.getErrorCode()) {
                case TRFrameworkErrorDeviceConnectionFailure:
                case TRFrameworkErrorBTLEDisconnected:
                case TRFrameworkErrorDeviceCommunicationFailure: {
                    String serialNo = device.getSerialNumber();
                    Logger2.debug(DeviceScanner.class, "handleSessionEnded", "Session ended with bluetooth error for broker: " + serialNo);

                    /* If we could not connect or were disconnected forcibly, remove broker from seen list so we can attempt to connect later */
                    deviceCache.remove(device.getSerialNumberAsLong());

                    break;
                }

                default: {
                    String serial = device.getSerialNumber();
                    if (serial != null)
                        ignoredBrokers.add(serial);

                    break;
                }
            }
        }
    }

    /**
     * Each session's peripheral goes through as a non-scan beacon, so lastBeaconTime is untouched;
     * without an active session handlePeripheralFound caches nothing.
     */
    private void reprocessSessions() {
        for (BrokerSession session : BrokerSession.getAllSessions()) {
            handlePeripheralFound(session.peripheral, false);
        }
    }

    /**
     * Polls the broker's peripheral at the discovery update interval; each RSSI result refreshes
     * the device as a non-scan beacon, and a result arriving after discovery has stopped cancels
     * the polling.
     */
    public void startRssiPolling(final BrokerSession brokerSession) {
        brokerSession.requestPeripheral(context, discoveryUpdateInterval, new PeripheralRequestCallback() {
            @Override
            public void onRssiUpdate(Peripheral peripheral) {
                if (activeScan == null) {
                    logDebug("rssiPolling.tick", "No active discovery, ignore RSSI poll result");
                    brokerSession.cancelPeripheral();
                } else {
                    Peripheral.ConnectionState state = peripheral.getConnectionState(context);
                    logDebug("rssiPolling.tick", "Device: " + peripheral.getIdentifier() + ", connection state: " + state);
                    handlePeripheralFound((Beacon) peripheral, false);
                }
            }
        });
    }

    /**
     * Looks up the cached device, drops partial beacons for unknown devices, drops new devices
     * below the session RSSI filter, then updates and caches the device and reschedules the
     * restart. Known devices are updated whatever their RSSI.
     */
    private void handlePeripheralFound(final Beacon beacon, boolean isFromScan) {
        if (isFromScan)
            lastBeaconTime = System.currentTimeMillis();

        logDebug("handlePeripheralFound", "Got beacon from: " + beacon.toString() + ", appState: " + TRAppLifecycleObserver.getAppStateName() + ", isLocked: " + TRAppLifecycleObserver.isDeviceLocked());

        boolean hasExtendedBeaconData = beacon.hasExtendedData();

        // Device cache is a reference holder for the device during the discovery session.
        // if the sAcessDevice is null, we know we need to do a creation instead of an update.
        AccessDevice device = deviceCache.get(beacon.getDeviceId());

        // A partial beacon can only refresh a known device; for an unknown one the scan restart is
        // still rescheduled.
        if (device == null && !hasExtendedBeaconData) {
            logInfo("handlePeripheralFound", "Received a partial beacon for device " + beacon.getIdentifier() + ", " + beacon.getDisplayName());
            scheduleDefaultScanRestart();
            return;
        }

        boolean isNewDevice = device == null;

        if (isNewDevice)
            device = new AccessDevice();

        // Without a session the beacon is ignored and nothing is cached.
        DiscoverySession discoverySession = activeScan;
        if (discoverySession != null) {
            //------------------------------------------
            // Do not process if RSSI is lower than filter.
            int rssiFilter = discoverySession.getRssiFilter();

            // The comparison is strict: with a filter of -90, a new device at -91 is rejected and
            // one at -90 is kept.
            if (isNewDevice && beacon.getRssi() < rssiFilter) {
                logDebug("handlePeripheralFound", "New beacon from device " + device.getSerialNumber() + " not above RSSI threshold, ignoring");
                return;
            }

            // Update sAcessDevice and notify listener if detail or sorting has changed
            device.updateFromRecords(beacon, null, activeScan);

            // Add or update most recent sAcessDevice cache.
            deviceCache.put(device.getSerialNumberAsLong(), device);

            // The restart timer is rescheduled for every accepted beacon.
            scheduleDefaultScanRestart();
            connectToBroker(device);
        }
    }

    /**
     * Only tells the session that a device was found and updated; no connection is made here.
     */
    private void connectToBroker(AccessDevice device) {
        if (activeScan != null) {
            activeScan.onDeviceFound();
            activeScan.onDeviceUpdated();
        }
    }
}
