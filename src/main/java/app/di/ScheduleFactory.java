package app.di;

import checks.Checks;
import factory.InstanceProvider;
import okhttp3.OkHttpClient;

/**
 * Takes only the module, so get resolves no providers.
 */
public final class ScheduleFactory implements InstanceProvider<OkHttpClient> {
    public final AppModule module;

    public ScheduleFactory(AppModule module) {
        this.module = module;
    }

    public static ScheduleFactory create(AppModule module) {
        return new ScheduleFactory(module);
    }

    /**
     * Static form that asks the module on every call.
     */
    public static OkHttpClient provideBaseContext(AppModule module) {
        return Checks.requireProvided(module.provideRequestClient());
    }

    @Override
    public OkHttpClient get() {
        return provideBaseContext(module);
    }
}
