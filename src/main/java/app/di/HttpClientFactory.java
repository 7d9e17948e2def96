package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import version.VersionControl;

public final class HttpClientFactory implements Provider<VersionControl> {
    public final FeatureRepositoryModule module;

    public final Provider<af.a0_2> provider;

    public HttpClientFactory(FeatureRepositoryModule module, Provider<af.a0_2> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static HttpClientFactory create(FeatureRepositoryModule module, Provider<af.a0_2> provider) {
        return new HttpClientFactory(module, provider);
    }

    public static VersionControl provide(FeatureRepositoryModule instance, af.a0_2 provider) {
        return Preconditions.checkNotNullFromProvides(instance.provideVersionControl(provider));
    }

    /**
     * Each call fetches a fresh value from provider and asks the module again. No result is kept
     * in this factory.
     */
    @Override
    public VersionControl get() {
        return provide(module, provider.get());
    }
}
