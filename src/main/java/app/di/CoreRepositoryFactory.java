package app.di;

import android.content.Context;

import checks.Checks;
import app.checkin.upload.CheckInUploadCallbacks;
import checkin.NewGuestSource;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import factory.InstanceProvider;

public final class CoreRepositoryFactory implements InstanceProvider {
    public static NewGuestSource create(ServiceProvidersModule serviceProvidersModule, InteractorExecutor linkRepository, MainThreadExecutor userSource, Context context, CheckInUploadCallbacks commandStore, PreferencesManager appPreferences) {
        return Checks.requireProvided(serviceProvidersModule.provideAuthService(linkRepository, userSource, context, commandStore, appPreferences));
    }
}
