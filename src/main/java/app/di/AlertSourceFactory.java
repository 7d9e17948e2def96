package app.di;

import okhttp3.OkHttpClient;
import services.ServiceTypeMapper;
import app.services2.ServicesContract;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class AlertSourceFactory implements yd.a_2 {
    public static ServicesContract provideServicesContract(FeatureRepositoryModule featureRepositoryModule, OkHttpClient baseContext, PreferencesManager preferencesManager, ServiceTypeMapper serviceTypeMapper) {
        // Yields a new ServicesRepository from FeatureRepositoryModule, built with the given
        // context, preferences and type mapper.
        return a8.b_2.e(featureRepositoryModule.provideServicesContract(baseContext, preferencesManager, serviceTypeMapper));
    }
}
