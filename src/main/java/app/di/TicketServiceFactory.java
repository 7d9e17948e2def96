/*
 * Builds a Dispatcher from ServiceProvidersModule.provideReminderStore using a
 * PermissionRepository, and rejects a null result with a NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.permission.Dispatcher;
import app.permission.PermissionRepository;

public final class TicketServiceFactory {
    public static Dispatcher create(ServiceProvidersModule serviceProvidersModule, PermissionRepository permissionRepository) {
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideReminderStore(permissionRepository));
    }
}
