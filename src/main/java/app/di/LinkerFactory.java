/*
 * Supplies a SollaviaController by passing a SollaviaApiFactory and a PermissionRequester to
 * AppModule.provideRouter. ConfigFactory provides the matching type for the SollaviaApiFactory
 * input, so ConfigFactory, this class and ApiClientFactory can be chained without resolving
 * anything until the last get.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.sollavia.SollaviaApiFactory;
import app.sollavia.SollaviaController;
import permission.PermissionRequester;

/**
 * Implements the provider type that ApiClientFactory takes for its SollaviaController. All
 * lookups wait until get.
 */
public final class LinkerFactory implements Provider<SollaviaController> {
    public final AppModule module;
    public final Provider<SollaviaApiFactory> apiProvider;
    public final Provider<PermissionRequester> permissionProvider;

    public LinkerFactory(AppModule module, Provider<SollaviaApiFactory> apiProvider, Provider<PermissionRequester> permissionProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.permissionProvider = permissionProvider;
    }

    public static LinkerFactory create(AppModule module, Provider<SollaviaApiFactory> apiProvider, Provider<PermissionRequester> permissionProvider) {
        return new LinkerFactory(module, apiProvider, permissionProvider);
    }

    /**
     * A null from provideRouter becomes a NullPointerException, so this path never yields a null
     * controller.
     */
    public static SollaviaController provideSollaviaController(AppModule module, SollaviaApiFactory api, PermissionRequester permissionRepository) {
        return Preconditions.checkNotNullFromProvides(module.provideRouter(api, permissionRepository));
    }

    @Override
    public SollaviaController get() {
        // The API factory is fetched before the permission requester, following Java's
        // left-to-right argument evaluation.
        return provideSollaviaController(module, apiProvider.get(), permissionProvider.get());
    }
}
