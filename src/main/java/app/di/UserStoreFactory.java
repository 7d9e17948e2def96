package app.di;

import app.user.UserInfoRepository;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

/**
 * Builds the UserInfoRepository that UserModule creates from the preferences.
 */
public final class UserStoreFactory implements yd.a_2 {
    public final UserModule userModule;
    public final yd.a_2<PreferencesManager> preferencesManagerProvider;

    public UserStoreFactory(UserModule userModule2, yd.a_2<PreferencesManager> provider) {
        this.userModule = userModule2;
        this.preferencesManagerProvider = provider;
    }

    public static UserStoreFactory create(UserModule userModule2, yd.a_2<PreferencesManager> provider) {
        return new UserStoreFactory(userModule2, provider);
    }

    public static UserInfoRepository provideUserInfoRepository(UserModule userModule2, PreferencesManager preferencesManager) {
        return a8.b_2.e(userModule2.provideUserInfoRepository(preferencesManager));
    }

    @Override
    public UserInfoRepository get() {
        // Resolves the preferences on every call, and UserModule constructs a
        // UserInfoRepositoryImpl each time, so each get() creates a new one.
        return provideUserInfoRepository(this.userModule, this.preferencesManagerProvider.get());
    }
}
