/*
 * Runs a background refresh loop for as long as the service lives. onCreate posts updateRunnable
 * on the main looper and then injects the collaborators. Each tick hands runUpdates to the IO
 * dispatcher if the network is up, then reschedules itself 30 seconds later. runUpdates calls the
 * sync steps in a fixed order, starting with updateDatabase, which picks a full reload or an
 * incremental tracker fetch from the stored update flag. The loop ends only when onDestroy clears
 * the handler.
 */
package es.dorbelor.app.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.sollavia.AccessDataUpdater;
import cache.CacheStore;
import checkin.CheckInSyncer;
import checkin.GuestLookup;
import app.injection2.DaggerServiceComponent;
import app.brimeno.ble.BrimenoScanListener;
import app.openings.OpeningRequester;
import app.permission.Dispatcher;
import app.permission.TrackerDataContract;
import app.services.ServicesRefresher;
import app.sync.DataListener;
import app.unlock.KeySync;
import app.util.AppUtilsKt;
import app.util.DatabaseCleaner;
import app.util.NetworkUtils;

import es.dorbelor.app.app.base.BaseApplication;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.data.tracker.rest.model.gettracker.response.Data;

import javax.inject.Inject;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

public class ServerUpdateService extends Service {

    /**
     * Returned from every onBind call. LocalBinder declares no members, so binding gives the
     * client no handle to the service itself.
     */
    public final IBinder binder = new LocalBinder();
    /**
     * Created in onCreate and set to null in onDestroy. run() checks it before rescheduling, so a
     * tick that fires after destruction does not restart the loop.
     */
    public Handler mainHandler;

    @Inject
    public GuestLookup trackerStore;

    @Inject
    public CacheStore checkInUpdater;

    @Inject
    public BrimenoScanListener dataSyncer;

    @Inject
    public OpeningRequester fileSyncer;

    @Inject
    public ServicesRefresher uploadScheduler;

    @Inject
    public Dispatcher jobRunner;

    @Inject
    public KeySync syncScheduler;

    @Inject
    public CheckInSyncer statusUpdater;

    @Inject
    public AccessDataUpdater accessDataUpdater;

    @Inject
    public PreferencesManager preferences;

    @Inject
    public TrackerDataContract trackerRepository;

    @Inject
    public DataListener trackerDataHandler;

    public class LocalBinder extends Binder {
    }

    public final Runnable updateRunnable = new Runnable() {

        @Override
        public void run() {
            // Without a network the updates are skipped for this tick, but the reschedule below
            // still happens, so polling continues until connectivity returns.
            if (NetworkUtils.INSTANCE.isNetworkAvailable(getApplicationContext())) {
                AppUtilsKt.runOnDispatcher(this::runUpdates, Dispatchers.getIO());
            }
            if (mainHandler != null) {
                mainHandler.postDelayed(this, 30000);
            }
        }

        // Returns Unit (null) so that it can be passed as a Kotlin function to runOnDispatcher
        // together with Dispatchers.getIO(). The steps are called one after another, with
        // updateDatabase first.
        public final Unit runUpdates() {
            updateDatabase();
            runPeriodicSync();
            syncFiles();
            runJobs();
            runStatusUpdate();
            // Passes a lambda that does nothing and returns null.
            syncScheduler.sync(() -> null);
            dataSyncer.onSyncDevice(null);
            accessDataUpdater.update();
            return null;
        }
    };

    public ServerUpdateService() {
    }

    public final void runPeriodicSync() {
        this.checkInUpdater.refresh();
    }

    /**
     * Queries trackers changed since lastUpdateDate. Only a successful response is forwarded to
     * trackerDataHandler and sets the update flag.
     */
    public final void fetchUpdates(String lastUpdateDate) {
        trackerRepository.loadTrackersByQuery(lastUpdateDate, new TrackerDataContract.TrackerDataCallback() {
            @Override
            public void onSuccess(Data body) {
                trackerDataHandler.onDataReceived(body);
                // Set the flag to indicate that the initial update has been completed
                SharedPreferencesManager.get(getApplicationContext()).setUpdateBD(true);
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     *  Updates the trackers from the last update.
     *  On the first run, resets the database and requests everything since "2010-01-01 01:01:01".
     */
    public final void updateDatabase() {
        // The flag stays false until the first full load has succeeded. While it is false,
        // each tick wipes the database and requests everything again.
        if (!SharedPreferencesManager.get(getApplicationContext()).getUpdateBD()) {
            DatabaseCleaner.resetDatabase();

            // Perform first-time update
            this.fetchUpdates("2010-01-01 01:01:01");
        } else {
            // Perform regular incremental update
            this.fetchUpdates("");
        }
        // Called right after the tracker query is issued, whichever branch was taken.
        this.uploadScheduler.updateAllBuildings();
    }

    public final void runStatusUpdate() {
        this.statusUpdater.sync();
    }

    public final void syncFiles() {
        this.fileSyncer.cancel();
    }

    public final void runJobs() {
        this.jobRunner.dispatch();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler(Looper.getMainLooper());
        // The first tick comes after one second. Posting before injection still works: the
        // runnable executes on the main looper, which cannot run it until onCreate, itself on the
        // main thread, has returned.
        mainHandler.postDelayed(this.updateRunnable, 1000);
        DaggerServiceComponent.builder().appComponent(((BaseApplication) this.getApplicationContext()).getAppComponent()).build().inject(this);
    }

    @Override
    public void onDestroy() {
        // Passing null drops every pending callback and message, including the next scheduled
        // tick.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler = null;
        super.onDestroy();
    }

}
