package app.di;

import checks.Checks;
import app.permission.Dispatcher;
import factory.InstanceProvider;
import permissiondata.PermissionRepository;

public final class TicketServiceFactory implements InstanceProvider {
    /**
     * The single dependency goes to the module unchanged. No instance is kept between calls.
     */
    public static Dispatcher create(ServiceProvidersModule serviceProvidersModule, PermissionRepository permissionRepository) {
        return Checks.requireProvided(serviceProvidersModule.provideReminderStore(permissionRepository));
    }
}
