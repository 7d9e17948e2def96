/*
 * Supplies a BrimenoScanListener built by AppModule.provideNetworkManager from a Context, a
 * PermissionRequester and a BrimenoScanView. Each of the three is held as a provider and resolved
 * only when get runs, in argument order. ClientFactory provides the matching type for the
 * BrimenoScanView input. The class implements the raw Provider, but get declares
 * BrimenoScanListener as its return type, so direct callers see the narrower type.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.brimeno.ble.BrimenoScanListener;
import app.brimeno.ble.BrimenoScanView;
import permission.PermissionRequester;

public final class CacheFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final Provider<PermissionRequester> permissionProvider;
    public final Provider<BrimenoScanView> brimenoProvider;

    public CacheFactory(AppModule module, Provider<Context> contextProvider, Provider<PermissionRequester> permissionProvider, Provider<BrimenoScanView> brimenoProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.permissionProvider = permissionProvider;
        this.brimenoProvider = brimenoProvider;
    }

    public static CacheFactory create(AppModule module, Provider<Context> contextProvider, Provider<PermissionRequester> permissionProvider, Provider<BrimenoScanView> brimenoProvider) {
        return new CacheFactory(module, contextProvider, permissionProvider, brimenoProvider);
    }

    /**
     * If the module returns null, Dagger's Preconditions throws a NullPointerException.
     */
    public static BrimenoScanListener provideBrimenoScanListener(AppModule module, Context appContext, PermissionRequester permissionRepository, BrimenoScanView openHistoryRepository) {
        return Preconditions.checkNotNullFromProvides(module.provideNetworkManager(appContext, permissionRepository, openHistoryRepository));
    }

    @Override
    public BrimenoScanListener get() {
        return provideBrimenoScanListener(module, contextProvider.get(), permissionProvider.get(), brimenoProvider.get());
    }
}
