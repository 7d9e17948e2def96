package app.di;

import android.content.Context;

import app.booking.ReservationRepository;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import app.permission.PermissionRepository;
import app.tracker.TrackerRepository;

public final class SchedulerFactory implements yd.a_2 {
    public static ReservationRepository provideReservationRepository(ServiceProvidersModule serviceProvidersModule, InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor, TrackerRepository trackerRepository, PermissionRepository permissionRepository, Context context) {
        // Builds the ReservationRepository through ServiceProvidersModule. It needs the tracker
        // and permission repositories, so those bindings must be resolvable first.
        return a8.b_2.e(serviceProvidersModule.provideReservationRepository(interactorExecutor, mainThreadExecutor, trackerRepository, permissionRepository, context));
    }
}
