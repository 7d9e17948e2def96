package app.di;

import checks.Checks;
import app.sollavia.SollaviaApiFactory;
import app.sollavia.SollaviaController;
import factory.InstanceProvider;
import permission.PermissionRequester;

/**
 * Implements the provider type that ApiClientFactory takes for its SollaviaController. All
 * lookups wait until get.
 */
public final class LinkerFactory implements InstanceProvider<SollaviaController> {
    public final AppModule module;
    public final InstanceProvider<SollaviaApiFactory> apiProvider;
    public final InstanceProvider<PermissionRequester> permissionProvider;

    public LinkerFactory(AppModule module, InstanceProvider<SollaviaApiFactory> apiProvider, InstanceProvider<PermissionRequester> permissionProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.permissionProvider = permissionProvider;
    }

    public static LinkerFactory create(AppModule module, InstanceProvider<SollaviaApiFactory> apiProvider, InstanceProvider<PermissionRequester> permissionProvider) {
        return new LinkerFactory(module, apiProvider, permissionProvider);
    }

    /**
     * Static form for callers that already hold both dependencies.
     */
    public static SollaviaController provideSollaviaController(AppModule module, SollaviaApiFactory api, PermissionRequester permissionRepository) {
        return Checks.requireProvided(module.provideRouter(api, permissionRepository));
    }

    @Override
    public SollaviaController get() {
        // Both providers are resolved on each call. Nothing is cached here.
        return provideSollaviaController(module, apiProvider.get(), permissionProvider.get());
    }
}
