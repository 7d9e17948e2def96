/*
 * Supplies a ServicesDataSource. It forwards the OkHttpClient, the preferences and the
 * ServiceTypeMapper to FeatureRepositoryModule, which builds a new ServicesRepository from them.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import services.ServiceTypeMapper;
import datasource.ServicesDataSource;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class AlertSourceFactory {
    public static ServicesDataSource provideServicesContract(FeatureRepositoryModule featureRepositoryModule, OkHttpClient baseContext, PreferencesManager preferencesManager, ServiceTypeMapper serviceTypeMapper) {
        // checkNotNullFromProvides returns the instance unchanged, or throws NullPointerException
        // if the module returned null.
        return Preconditions.checkNotNullFromProvides(featureRepositoryModule.provideServicesContract(baseContext, preferencesManager, serviceTypeMapper));
    }
}
