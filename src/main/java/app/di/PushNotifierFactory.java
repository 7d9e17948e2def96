package app.di;

import android.content.Context;

import app.services2.ServicesContract;
import app.services.ServicesRefresher;

public final class PushNotifierFactory implements yd.a_2 {
    /**
     * Builds the ServicesRefresher through ServiceProvidersModule from a context and a
     * ServicesContract.
     */
    public static ServicesRefresher provideServicesRefresher(ServiceProvidersModule serviceProvidersModule, Context context, ServicesContract servicesContract) {
        return a8.b_2.e(serviceProvidersModule.provideServicesRefresher(context, servicesContract));
    }
}
