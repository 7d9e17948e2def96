/*
 * Builds the CheckInUploader as a new CheckInUploadTask from two executors, a context and the
 * upload callbacks through provideRegisterService. Dagger's check throws NullPointerException on
 * null.
 */
package app.di;

import dagger.internal.Preconditions;
import android.content.Context;

import checkin.CheckInUploader;
import app.checkin.upload.CheckInUploadCallbacks;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;

public final class ReservationFactory {

    public static CheckInUploader create(ServiceProvidersModule module, InteractorExecutor a, MainThreadExecutor b, Context c, CheckInUploadCallbacks d) {
        return Preconditions.checkNotNullFromProvides(module.provideRegisterService(a, b, c,d));
    }

}
