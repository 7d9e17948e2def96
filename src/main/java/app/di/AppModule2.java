/*
 * Builds app-wide helpers that each need an Android Context, some also the PreferencesManager:
 * link and token stores, push registration, server sync and notification playback. Every method
 * except providePreferencesManager calls a constructor, so each call yields a new object.
 * Factories such as PreferencesFactory and ApiClientFactory call into this class and add the null
 * check.
 */
package app.di;

import android.content.Context;

import app.brimeno.ble.BrimenoScanListener;
import app.push.PushRegistrar;
import app.push.PushRegistrar2;
import app.services.ServicesRefresher;
import app.sync.DataListener;
import app.sync.ServerSyncManager;
import building.BuildingImageActions;
import building.BuildingImageManager;
import checkin.CheckInSyncer;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import app.facility.FacilityRepository;
import links.LinkStore;
import links.LocalLinkStore;
import notification2.Notifier;
import notification2.NotificationPlayer;
import permission.PermissionRequester;
import app.tracker.TrackerRepository;

public class AppModule2 {
    public BuildingImageActions provideTokenStore(Context context) {
        return new BuildingImageManager(context);
    }

    public LinkStore provideLinkStore(Context context) {
        return new LocalLinkStore(context);
    }

    public PushRegistrar provideSessionStore(Context context, PreferencesManager prefs) {
        return new PushRegistrar(context, prefs);
    }

    /**
     * Passes its seven collaborators to ServerSyncManager in the order received; the caller must
     * supply all of them.
     */
    public DataListener provideSyncManager(Context context, PreferencesManager prefs, ServicesRefresher serviceUpdater, FacilityRepository facilityRepository, CheckInSyncer checkInSyncer, TrackerRepository trackerRepository, BrimenoScanListener brivoNetworkHelper) {
        return new ServerSyncManager(context, prefs, serviceUpdater, facilityRepository, checkInSyncer, trackerRepository, brivoNetworkHelper);
    }

    public PermissionRequester provideCryptoStore(Context context) {
        return new PermissionRequester(context);
    }

    /**
     * Builds the same PushRegistrar class as provideSessionStore but returns it as PushRegistrar2,
     * so PushRegistrar must stay assignable to that type. The two methods yield separate
     * instances.
     */
    public PushRegistrar2 provideAccountStore(Context context, PreferencesManager prefs) {
        return new PushRegistrar(context, prefs);
    }

    /**
     * Unlike the other methods, this one goes through SharedPreferencesManager.get rather than a
     * constructor.
     */
    public PreferencesManager providePreferencesManager(Context context) {
        return SharedPreferencesManager.get(context);
    }

    public Notifier provideLocationStore(Context context) {
        return new NotificationPlayer(context);
    }
}
