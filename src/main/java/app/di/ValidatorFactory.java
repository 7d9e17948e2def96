package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import lockup.ble.DoorOpener;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import app.notification.NotificationHelper;
import app.openings.OpeningView;
import openingsource.RfInterface;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

public final class ValidatorFactory {
    public static OpeningView provideOpenService(ServiceProvidersModule serviceProvidersModule, InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor, Context context, PreferencesManager preferencesManager, DoorOpener doorOpener, RfInterface openingSource, NotificationHelper notificationRepository) {
        // Builds the OpeningView through ServiceProvidersModule from the executors, context,
        // preferences, door opener, opening source and notification repository, forwarded
        // unchanged in that order.
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideOpenService(interactorExecutor, mainThreadExecutor, context, preferencesManager, doorOpener, openingSource, notificationRepository));
    }
}
