/*
 * Builds a CheckInValidator from ServiceProvidersModule.provideAccountStore using the two
 * executors and the CheckInUploadCallbacks, and throws a NullPointerException rather than return
 * null.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.checkin.CheckInValidator;
import app.checkin.upload.CheckInUploadCallbacks;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;

public final class FeedFactory {
    public static CheckInValidator create(ServiceProvidersModule serviceProvidersModule, InteractorExecutor cacheStore, MainThreadExecutor mainThreadExecutor, CheckInUploadCallbacks commandStore) {
        return Preconditions.checkNotNullFromProvides(serviceProvidersModule.provideAccountStore(cacheStore, mainThreadExecutor, commandStore));
    }
}
