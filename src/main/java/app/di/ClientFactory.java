package app.di;

import checks.Checks;
import app.brimeno.ble.BrimenoScanView;
import factory.InstanceProvider;

/**
 * Needs only the module, so get has no providers to resolve.
 */
public final class ClientFactory implements InstanceProvider<BrimenoScanView> {
    public final AppModule module;

    public ClientFactory(AppModule module) {
        this.module = module;
    }

    public static ClientFactory create(AppModule module) {
        return new ClientFactory(module);
    }

    /**
     * Static form. The module is asked again on every call.
     */
    public static BrimenoScanView provideBrimenoScanView(AppModule module) {
        return Checks.requireProvided(module.provideNetworkConfig());
    }

    @Override
    public BrimenoScanView get() {
        return provideBrimenoScanView(module);
    }
}
