/*
 * Builds a ManufacturerContract through ServiceProvidersModule.provideNotificationStore from seven
 * inputs, passed in this order: the two executors, a Context, UserInfoRepository, PushRegistrar2,
 * PreferencesManager and PermissionRepository. Dagger's Preconditions checks the result, so a null
 * from the module becomes a NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import app.permission.ManufacturerContract;
import app.push.PushRegistrar2;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import app.permission.PermissionRepository;
import app.user.UserInfoRepository;

public final class HistoryFactory {
    public static ManufacturerContract create(ServiceProvidersModule serviceProvidersModule, InteractorExecutor cacheStore, MainThreadExecutor mainThreadExecutor, Context context, UserInfoRepository userInfoRepository, PushRegistrar2 pushTokenRepository, PreferencesManager prefs, PermissionRepository permissionRepository) {
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideNotificationStore(cacheStore, mainThreadExecutor, context, userInfoRepository, pushTokenRepository, prefs, permissionRepository));
    }
}
