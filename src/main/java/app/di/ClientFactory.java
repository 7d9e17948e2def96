/*
 * Supplies a BrimenoScanView from AppModule.provideNetworkConfig, which takes no inputs, so the
 * factory needs only the module. Each get calls the module again, and a null result throws a
 * NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.brimeno.ble.BrimenoScanView;

public final class ClientFactory implements Provider<BrimenoScanView> {
    public final AppModule module;

    public ClientFactory(AppModule module) {
        this.module = module;
    }

    public static ClientFactory create(AppModule module) {
        return new ClientFactory(module);
    }

    public static BrimenoScanView provideBrimenoScanView(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideNetworkConfig());
    }

    @Override
    public BrimenoScanView get() {
        return provideBrimenoScanView(module);
    }
}
