package app.di;

import android.content.Context;

import checks.Checks;
import app.brimeno.ble.BrimenoScanListener;
import app.brimeno.ble.BrimenoScanView;
import factory.InstanceProvider;
import permission.PermissionRequester;

/**
 * Holds three providers and leaves every lookup to get, so building this factory resolves no
 * dependencies.
 */
public final class CacheFactory implements InstanceProvider {
    public final AppModule module;
    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<PermissionRequester> permissionProvider;
    public final InstanceProvider<BrimenoScanView> brimenoProvider;

    public CacheFactory(AppModule module, InstanceProvider<Context> contextProvider, InstanceProvider<PermissionRequester> permissionProvider, InstanceProvider<BrimenoScanView> brimenoProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.permissionProvider = permissionProvider;
        this.brimenoProvider = brimenoProvider;
    }

    public static CacheFactory create(AppModule module, InstanceProvider<Context> contextProvider, InstanceProvider<PermissionRequester> permissionProvider, InstanceProvider<BrimenoScanView> brimenoProvider) {
        return new CacheFactory(module, contextProvider, permissionProvider, brimenoProvider);
    }

    /**
     * Static form for callers that already hold the context, the permission requester and the scan
     * view.
     */
    public static BrimenoScanListener provideBrimenoScanListener(AppModule module, Context appContext, PermissionRequester permissionRepository, BrimenoScanView openHistoryRepository) {
        return Checks.requireProvided(module.provideNetworkManager(appContext, permissionRepository, openHistoryRepository));
    }

    @Override
    public BrimenoScanListener get() {
        // All three providers are resolved in field order on every call. Nothing is cached here.
        return provideBrimenoScanListener(module, contextProvider.get(), permissionProvider.get(), brimenoProvider.get());
    }
}
