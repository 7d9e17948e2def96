package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import checkin.CheckInSyncer;
import app.facility.FacilityRepository;
import app.brimeno.ble.BrimenoScanListener;
import app.services.ServicesRefresher;
import app.sync.DataListener;
import app.tracker.TrackerRepository;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class BookingStoreFactory {
    /**
     * DataListener depends on services, facilities, check-in uploads, tracking and Brimeno scanning,
     * so all of these must be resolvable before it can be built.
     */
    public static DataListener provideSyncManager(AppModule2 appModule2, Context context, PreferencesManager preferencesManager, ServicesRefresher servicesRefresher, FacilityRepository facilityRepository, CheckInSyncer checkInUploader, TrackerRepository trackerRepository, BrimenoScanListener brimenoScanListener) {
        return Preconditions.checkNotNullFromProvides(appModule2.provideSyncManager(context, preferencesManager, servicesRefresher, facilityRepository, checkInUploader, trackerRepository, brimenoScanListener));
    }
}
