package app.di;

import android.content.Context;

import checks.Checks;
import app.permission.ManufacturerContract;
import app.push.PushRegistrar2;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import factory.InstanceProvider;
import permissiondata.PermissionRepository;
import userinfo.UserInfoRepository;

public final class HistoryFactory implements InstanceProvider {
    /**
     * Seven dependencies go to the module in the order received. Nothing is held between calls, so
     * every call returns whatever the module builds for it.
     */
    public static ManufacturerContract create(ServiceProvidersModule serviceProvidersModule, InteractorExecutor cacheStore, MainThreadExecutor mainThreadExecutor, Context context, UserInfoRepository userInfoRepository, PushRegistrar2 pushTokenRepository, PreferencesManager prefs, PermissionRepository permissionRepository) {
        return Checks.requireProvided(serviceProvidersModule.provideNotificationStore(cacheStore, mainThreadExecutor, context, userInfoRepository, pushTokenRepository, prefs, permissionRepository));
    }
}
