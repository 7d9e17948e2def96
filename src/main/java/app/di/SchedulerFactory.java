package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.permission.TrackerDataContract;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import app.permission.PermissionRepository;
import app.tracker.TrackerRepository;

public final class SchedulerFactory {
    public static TrackerDataContract provideReservationRepository(ServiceProvidersModule serviceProvidersModule, InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor, TrackerRepository trackerRepository, PermissionRepository permissionRepository, Context context) {
        // Builds the TrackerDataContract through ServiceProvidersModule. It needs the tracker
        // and permission repositories, so those bindings must be resolvable first.
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideReservationRepository(interactorExecutor, mainThreadExecutor, trackerRepository, permissionRepository, context));
    }
}
