/*
 * Supplies the OkHttpClient from AppModule.provideRequestClient. The factory caches nothing, so
 * whether callers share one client depends on the module or on how this provider is wrapped; a
 * null result throws a NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ScheduleFactory implements Provider<OkHttpClient> {
    public final AppModule module;

    public ScheduleFactory(AppModule module) {
        this.module = module;
    }

    public static ScheduleFactory create(AppModule module) {
        return new ScheduleFactory(module);
    }

    public static OkHttpClient provideBaseContext(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideRequestClient());
    }

    @Override
    public OkHttpClient get() {
        return provideBaseContext(module);
    }
}
