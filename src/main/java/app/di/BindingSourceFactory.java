/*
 * Supplies the ServiceTypeMapper from DataModule, which creates a new CategoryServiceTypeMapper on
 * each call, and rejects a null result.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import services.ServiceTypeMapper;

public final class BindingSourceFactory {
    public static ServiceTypeMapper provideServiceTypeMapper(DataModule dataModule) {
        return Preconditions.checkNotNullFromProvides(dataModule.provideServiceTypeMapper());
    }
}
