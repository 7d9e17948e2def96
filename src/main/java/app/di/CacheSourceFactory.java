/*
 * Supplies a PermissionRepository from FeatureRepositoryModule. The module builds it as a
 * tracker.TrackerRepository, a different class from the app.tracker.TrackerRepository used
 * elsewhere in this package.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import app.permission.PermissionRepository;
import app.tracker.mapping.TrackerMapper;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class CacheSourceFactory {
    public static PermissionRepository providePermissionRepository(FeatureRepositoryModule featureRepositoryModule, OkHttpClient baseContext, TrackerMapper trackerMapper, PreferencesManager preferencesManager) {
        // A null result from the module throws NullPointerException here instead of reaching the
        // caller.
        return Preconditions.checkNotNullFromProvides(featureRepositoryModule.providePermissionRepository(baseContext, trackerMapper, preferencesManager));
    }
}
