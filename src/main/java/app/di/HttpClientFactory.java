/*
 * Provides a VersionControl that FeatureRepositoryModule builds from an OkHttpClient. The client
 * provider is queried on each get, and the result passes through Dagger's null check.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.version.VersionControl;

public final class HttpClientFactory implements Provider<VersionControl> {
    public final FeatureRepositoryModule module;

    public final Provider<okhttp3.OkHttpClient> provider;

    public HttpClientFactory(FeatureRepositoryModule module, Provider<okhttp3.OkHttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static HttpClientFactory create(FeatureRepositoryModule module, Provider<okhttp3.OkHttpClient> provider) {
        return new HttpClientFactory(module, provider);
    }

    /**
     * A static entry point that skips the Provider wrappers, for callers that already hold a
     * module and a built client.
     */
    public static VersionControl provide(FeatureRepositoryModule instance, okhttp3.OkHttpClient provider) {
        return Preconditions.checkNotNullFromProvides(instance.provideVersionControl(provider));
    }

    @Override
    public VersionControl get() {
        return provide(module, provider.get());
    }
}
