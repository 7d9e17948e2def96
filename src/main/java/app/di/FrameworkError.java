package app.di;

import app.identification.network.IdentificationRequester;

public final class FrameworkError implements yd.a_2 {
    public static IdentificationRequester provideIdentificationRequester(FeatureRepositoryModule featureRepositoryModule) {
        // Yields a new RetrofitIdentificationRequester from FeatureRepositoryModule; no other
        // dependency is needed.
        return a8.b_2.e(featureRepositoryModule.provideIdentificationRequester());
    }
}
