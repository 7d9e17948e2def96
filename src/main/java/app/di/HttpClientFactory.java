package app.di;

import version.VersionControl;

public final class HttpClientFactory implements yd.a_2<VersionControl> {
    public final FeatureRepositoryModule module;

    public final yd.a_2<af.a0_2> provider;

    public HttpClientFactory(FeatureRepositoryModule module, yd.a_2<af.a0_2> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static HttpClientFactory create(FeatureRepositoryModule module, yd.a_2<af.a0_2> provider) {
        return new HttpClientFactory(module, provider);
    }

    public static VersionControl provide(FeatureRepositoryModule instance, af.a0_2 provider) {
        return a8.b_2.e(instance.provideVersionControl(provider));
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
