/*
 * Static setters that hand each collaborator to a ServerUpdateService by writing it directly into
 * one of its fields, one method per field. Each call overwrites whatever the field held, so a
 * second call keeps only the last value. None of them checks for null, and nothing here checks
 * that every setter has run before the service is used.
 */
package app.injection;

import app.sollavia.AccessDataUpdater;
import app.openings.OpeningRequester;
import app.permission.Dispatcher;
import app.permission.TrackerDataContract;
import app.services.ServicesRefresher;
import app.sync.DataListener;
import app.unlock.KeySync;

import checkin.CheckInSyncer;
import checkin.GuestLookup;

import cache.CacheStore;

import app.brimeno.ble.BrimenoScanListener;

import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.service.ServerUpdateService;

public final class ServiceInjector {
    /**
     * The scan listener goes into the dataSyncer field; in each method below, the field that gets
     * written is the one named in the body, not the one suggested by the method name.
     */
    public static void injectMapper(ServerUpdateService svc, BrimenoScanListener brimenoScanListener) {
        svc.dataSyncer = brimenoScanListener;
    }

    public static void injectPreferences(ServerUpdateService svc, PreferencesManager preferences) {
        svc.preferences = preferences;
    }

    public static void injectCache(ServerUpdateService svc, CacheStore cache) {
        svc.checkInUpdater = cache;
    }

    public static void injectDispatcher(ServerUpdateService svc, Dispatcher dispatcher) {
        svc.jobRunner = dispatcher;
    }

    public static void injectClient(ServerUpdateService svc, OpeningRequester client) {
        svc.fileSyncer = client;
    }

    /**
     * The tracker data contract is stored as trackerRepository.
     */
    public static void injectTaskRunner(ServerUpdateService svc, TrackerDataContract trackerDataSource) {
        svc.trackerRepository = trackerDataSource;
    }

    /**
     * The guest lookup is stored as trackerStore.
     */
    public static void injectRepository(ServerUpdateService svc, GuestLookup trackerDataStore) {
        svc.trackerStore = trackerDataStore;
    }

    public static void injectSession(ServerUpdateService svc, CheckInSyncer checkInSyncer) {
        svc.statusUpdater = checkInSyncer;
    }

    public static void injectListener(ServerUpdateService svc, AccessDataUpdater accessDataUpdater) {
        svc.accessDataUpdater = accessDataUpdater;
    }

    public static void injectCallbacks(ServerUpdateService svc, ServicesRefresher uploadScheduler) {
        svc.uploadScheduler = uploadScheduler;
    }

    public static void injectScheduler(ServerUpdateService svc, DataListener listener) {
        svc.trackerDataHandler = listener;
    }

    public static void injectSyncHandler(ServerUpdateService svc, KeySync keySync) {
        svc.syncScheduler = keySync;
    }
}
