package app.di;

import checks.Checks;
import factory.InstanceProvider;
import requests.BaseContext;

/**
 * Takes only the module, so get resolves no providers.
 */
public final class ScheduleFactory implements InstanceProvider<BaseContext> {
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
    public static BaseContext provideBaseContext(AppModule module) {
        return Checks.requireProvided(module.provideRequestClient());
    }

    @Override
    public BaseContext get() {
        return provideBaseContext(module);
    }
}
