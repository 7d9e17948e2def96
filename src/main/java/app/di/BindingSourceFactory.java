package app.di;

import services.ServiceTypeMapper;

public final class BindingSourceFactory implements yd.a_2 {
    public static ServiceTypeMapper provideServiceTypeMapper(DataModule dataModule) {
        // Yields a new CategoryServiceTypeMapper, typed as ServiceTypeMapper, from DataModule.
        return a8.b_2.e(dataModule.provideServiceTypeMapper());
    }
}
