/*
 * Fills the dependencies of a MyFirebaseMessagingService instance through one static setter per
 * dependency. Each setter writes its argument straight into a distinct field. No setter checks its
 * argument or reads another field, so the setters can be called in any order, and calling one
 * twice keeps the last value.
 */
package app.injection3;

import es.dorbelor.app.app.fcm.MyFirebaseMessagingService;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

import app.cleaning.TrackerListener;
import app.permission.TrackerDataContract;
import app.push.PushRegistrar2;
import app.reset.TrackerDeleter;
import app.services.ServicesRefresher;
import checkin.CheckInSyncer;
import app.sync.DataListener;
import app.push.PushRegistrar;

public final class FirebaseServiceInjector {
  /**
   * Field names do not follow the parameter types here or below; for example, notificationHandler
   * takes a PushRegistrar2. When wiring, match each setter by its parameter type.
   */
  public static void injectNotificationHandler(MyFirebaseMessagingService instance,
      PushRegistrar2 notificationHandler) {
    instance.notificationHandler = notificationHandler;
  }

  public static void injectTrackerSyncer(MyFirebaseMessagingService instance,
      TrackerDataContract trackerSyncer) {
    instance.trackerSyncer = trackerSyncer;
  }

  public static void injectSyncManager(MyFirebaseMessagingService instance,
      ServicesRefresher syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectTrackerStore(MyFirebaseMessagingService instance,
      DataListener trackerStore) {
    instance.trackerStore = trackerStore;
  }

  public static void injectTokenRegistrar(MyFirebaseMessagingService instance,
      PushRegistrar tokenRegistrar) {
    instance.tokenRegistrar = tokenRegistrar;
  }

  /**
   * The apiClient field receives a TrackerDeleter, not a general client.
   */
  public static void injectApiClient(MyFirebaseMessagingService instance,
      TrackerDeleter apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectCleaningTracker(MyFirebaseMessagingService instance,
      TrackerListener cleaningTracker) {
    instance.cleaningTracker = cleaningTracker;
  }

  public static void injectNotificationCenter(MyFirebaseMessagingService instance,
      CheckInSyncer notificationCenter) {
    instance.notificationCenter = notificationCenter;
  }

  public static void injectPreferencesManager(MyFirebaseMessagingService instance,
      PreferencesManager preferences) {
    instance.preferences = preferences;
  }
}
