/*
 * Supplies the IdentificationRequester from FeatureRepositoryModule, which builds it with no
 * dependencies. A null result throws NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.identification.network.IdentificationRequester;

public final class FrameworkError {
    public static IdentificationRequester provideIdentificationRequester(FeatureRepositoryModule featureRepositoryModule) {
        return Preconditions.checkNotNullFromProvides(featureRepositoryModule.provideIdentificationRequester());
    }
}
