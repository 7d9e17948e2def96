package app.firebase.inject;

/**
 * Factory returning the module's transport factory provider; it wraps a provider rather than a
 * transport factory.
 */
public final class TransportFactoryProviderFactory implements yd.a_2 {
  private final RfInterface module;

  public TransportFactoryProviderFactory(RfInterface module) {
    this.module = module;
  }

  /**
   * Each call delegates to the module again, so no value is held between calls.
   */
  @Override
  public m4.b_2<a3.g_2> get() {
    return providesTransportFactoryProvider(module);
  }

  public static TransportFactoryProviderFactory create(RfInterface module) {
    return new TransportFactoryProviderFactory(module);
  }

  /**
   * Returns the module's transport factory provider, rejecting null.
   */
  public static m4.b_2<a3.g_2> providesTransportFactoryProvider(RfInterface instance) {
    return a8.b_2.c(instance.providesTransportFactoryProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
