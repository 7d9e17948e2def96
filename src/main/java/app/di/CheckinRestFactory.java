/*
 * Supplies CheckInUploadCallbacks, which FeatureRepositoryModule builds as a CheckInRestClient
 * from the OkHttpClient, the preferences and the CheckInListener.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import app.checkin.upload.CheckInUploadCallbacks;
import okhttp3.OkHttpClient;
import app.checkin.listener.CheckInListener;

public final class CheckinRestFactory {
    public static CheckInUploadCallbacks provideCheckInUploadCallbacks(FeatureRepositoryModule featureRepositoryModule, OkHttpClient baseContext, PreferencesManager preferencesManager, CheckInListener checkInListener) {
        // Arguments are forwarded in the order received, and checkNotNullFromProvides turns a null
        // module result into NullPointerException.
        return Preconditions.checkNotNullFromProvides(featureRepositoryModule.provideCheckInUploadCallbacks(baseContext, preferencesManager, checkInListener));
    }
}
