/*
 * Supplies the UserInfoRepository, either through the static method or as a Provider holding
 * UserModule and a preferences provider. Each get() resolves the preferences and asks UserModule
 * for a new UserInfoRepositoryImpl.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.user.UserInfoRepository;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class UserStoreFactory implements Provider {
    public final UserModule userModule;
    public final Provider<PreferencesManager> preferencesManagerProvider;

    public UserStoreFactory(UserModule userModule2, Provider<PreferencesManager> provider) {
        this.userModule = userModule2;
        this.preferencesManagerProvider = provider;
    }

    public static UserStoreFactory create(UserModule userModule2, Provider<PreferencesManager> provider) {
        return new UserStoreFactory(userModule2, provider);
    }

    public static UserInfoRepository provideUserInfoRepository(UserModule userModule2, PreferencesManager preferencesManager) {
        // checkNotNullFromProvides throws NullPointerException on null and otherwise returns the
        // repository unchanged.
        return Preconditions.checkNotNullFromProvides(userModule2.provideUserInfoRepository(preferencesManager));
    }

    @Override
    public UserInfoRepository get() {
        return provideUserInfoRepository(this.userModule, this.preferencesManagerProvider.get());
    }
}
