/*
 * Supplies the TrackerRegistrar, the widest binding in this package, through
 * ServiceProvidersModule.provideSplashRepository. Its inputs include the executors, the reader
 * connection, the tracker and reservation data, the guest lookup, the places repository, the
 * DataListener and the scan listener.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.permission.ManufacturerContract;
import app.permission.TrackerDataContract;
import checkin.GuestLookup;
import permission.PermissionRequester;
import app.unlock.ReaderConnection;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import app.brimeno.ble.BrimenoScanListener;
import app.tracker.TrackerRegistrar;
import lanmenex.PlacesRepository;
import app.sync.DataListener;
import app.tracker.TrackerRepository;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

/**
 * Holds only this static method. Callers supply every input already resolved.
 */
public final class ViewModelFactory {
    /**
     * The parameters named deviceManager, reservationChecker, reservationRepository and
     * cryptoStore hold a ReaderConnection, ManufacturerContract, TrackerDataContract and
     * PermissionRequester. The TrackerDataContract is the kind SchedulerFactory builds.
     */
    public static TrackerRegistrar provideOpeningCoordinator(ServiceProvidersModule serviceProvidersModule, InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor, Context context, ReaderConnection deviceManager, TrackerRepository trackerRepository, ManufacturerContract reservationChecker, TrackerDataContract reservationRepository, GuestLookup guestLookup, PreferencesManager preferencesManager, PermissionRequester cryptoStore, DataListener syncManager, PlacesRepository placesRepository, BrimenoScanListener brimenoScanListener) {
        // Builds the TrackerRegistrar from thirteen dependencies, forwarded in the module's
        // order. All of them must be resolvable, including PermissionRequester, DataListener and the Brimeno
        // scan listener.
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideSplashRepository(interactorExecutor, mainThreadExecutor, context, deviceManager, trackerRepository, reservationChecker, reservationRepository, guestLookup, preferencesManager, cryptoStore, syncManager, placesRepository, brimenoScanListener));
    }
}
