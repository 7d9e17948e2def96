/*
 * Turns Firebase Cloud Messaging data pushes into local sync work. onMessageReceived reads the
 * "tracker", "action", "room" and "notificationId" strings and hands them to handlePush, which
 * marks the tracker as pending and picks an action from the NotificationType ordinal. Most actions
 * run checkUpdates, which loads trackers, stores them through DataListener and refreshes
 * buildings. Check-in results also resync notifications, and cleaning completion goes to the
 * cleaning listener. onNewToken passes each new token to the registrar.
 */
package es.dorbelor.app.app.fcm;

import app.services.ServicesRefresher;
import app.injection2.DaggerServiceComponent;
import app.util.Utilities;
import app.util.DatabaseCleaner;
import app.push.PushRegistrar;
import app.push.PushRegistrar2;
import app.reset.TrackerDeleter;
import app.sync.DataListener;
import app.permission.TrackerDataContract;
import app.permission.TrackerDataContract.TrackerDataCallback;
import app.injection3.NotificationType;
import app.cleaning.TrackerListener;
import checkin.CheckInSyncer;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import es.dorbelor.app.app.base.BaseApplication;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.data.tracker.rest.model.gettracker.response.Data;

import java.util.Map;

import javax.inject.Inject;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    public final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    @Inject
    public PushRegistrar2 notificationHandler;
    @Inject
    public PushRegistrar tokenRegistrar;
    @Inject
    public DataListener trackerStore;
    @Inject
    public CheckInSyncer notificationCenter;
    @Inject
    public TrackerListener cleaningTracker;
    @Inject
    public TrackerDeleter apiClient;
    @Inject
    public TrackerDataContract trackerSyncer;
    @Inject
    public PreferencesManager preferences;
    @Inject
    public ServicesRefresher syncManager;
    @Override
    public void onCreate()
    {
        super.onCreate();
        // Injection happens here, before any message or token callback can use the injected
        // fields.
        DaggerServiceComponent.builder().appComponent(((BaseApplication) this.getApplicationContext()).getAppComponent()).build().inject(this);
    }
    public final void syncTracker(String date)
    {
        trackerSyncer.loadTrackersByQuery(date, new TrackerDataCallback()
        {
            @Override
            public void onSuccess(Data trackerData)
            {
                trackerStore.onDataReceived(trackerData);
                // Set only after a successful load, so the next checkUpdates does the incremental
                // sync. A failed load leaves the flag false, and the next push repeats the full
                // reset.
                SharedPreferencesManager.get(getApplicationContext()).setUpdateBD(true);
            }
            @Override
            public void onError(String error)
            {
            }
        });
    }
    public final void checkUpdates()
    {
        // While UpdateBD is false, the local database is wiped and trackers are loaded with a
        // fixed early date as the query; once it is true, an empty query is sent. Buildings are
        // refreshed in both cases.
        if (!SharedPreferencesManager.get(this.getApplicationContext()).getUpdateBD())
        {
            DatabaseCleaner.resetDatabase();
            syncTracker("2010-01-01 01:01:01");
        }
        else
        {
            syncTracker("");
        }
        syncManager.updateAllBuildings();
    }
    public final void refreshNotifications()
    {
        notificationCenter.sync();
    }
    public final void markCleaningComplete(String tracker, int notificationId)
    {
        cleaningTracker.onTrackerChanged(tracker, notificationId);
    }
    // actionStr holds the ordinal of the NotificationType
    public final void handlePush(String tracker, String actionStr, String roomNumber, String notificationId)
    {
        if (actionStr != null && !actionStr.isEmpty())
        {

            // A null tracker skips the pending mark, but the action still runs.
            if (tracker != null)
            {
                trackerStore.setPendingUpdate(tracker, Boolean.TRUE);
            }
            // Text that is not a number, or a number outside the enum's range, throws here and is
            // not caught in this method.
            NotificationType action = NotificationType.values()[Integer.parseInt(actionStr)];
            switch (action)
            {
                case CHECKOUT:
                case OFFER:
                case DELETE_TRACKER:
                case UPDATE:
                case NOTIFICATION:
                case KEY_ACTIVATED:
                case KEY_DEACTIVATED:
                case DATE_IN_CHANGED:
                case DATE_OUT_CHANGED:
                case ASSIGN_ROOM:
                case IN_HOUSE:
                case NO_MOBILE_KEY_ROOM:
                    checkUpdates();
                    break;
                case CHECK_IN_OK:
                case CHECK_IN_ERROR:
                    refreshNotifications();
                    checkUpdates();
                    break;
                case CLEANING_COMPLETE:
                    // notificationId has to be numeric here; a missing value makes parseInt throw.
                    markCleaningComplete(tracker, Integer.parseInt(notificationId));
                    break;
                default:
                    Utilities.logMessage(TAG, "Push no reconocido");
                    break;
            }
        }
        else
        {
            Utilities.logMessage(TAG, "Mensaje vacío !!!");
        }
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Utilities.logMessage(TAG, "Mensaje recibido !!" + remoteMessage);
        Map<String, String> data = remoteMessage.getData();
        // Pushes with an empty data payload are ignored. A missing key reaches handlePush as null,
        // and a null or empty action is only logged.
        if (!data.isEmpty())
        {
            handlePush(data.get("tracker"), data.get("action"), data.get("room"), data.get("notificationId"));
        }
    }

    @Override
    public void onNewToken(String token)
    {
        Utilities.logMessage(TAG, "Nuevo token !!" + token);
        tokenRegistrar.registerInBackground(token);
    }
}
