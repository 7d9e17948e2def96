/*
 * Builds the FaceSender, a FaceSendTask taking the two executors and the check-in upload
 * callbacks, through provideSettingsService. Dagger's null check is applied to the result.
 */
package app.di;

import dagger.internal.Preconditions;
import checkin.FaceSender;
import app.checkin.upload.CheckInUploadCallbacks;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;

public final class RepositoryFactory {
    public static FaceSender create(ServiceProvidersModule module, InteractorExecutor a, MainThreadExecutor b, CheckInUploadCallbacks p3) {
        return Preconditions.checkNotNullFromProvides(module.provideSettingsService(a, b, p3));
    }
}
