package app.firebase.inject;

/**
 * Dependency-injection factory that hands out the module's config resolver; it keeps no state
 * besides the module.
 */
public final class ConfigResolverFactory implements yd.a_2 {
  private final RfInterface module;

  public ConfigResolverFactory(RfInterface module) {
    this.module = module;
  }

  /**
   * Nothing is cached here, so every call asks the module again.
   */
  @Override
  public u4.a_2 get() {
    return providesConfigResolver(module);
  }

  public static ConfigResolverFactory create(RfInterface module) {
    return new ConfigResolverFactory(module);
  }

  /**
   * Returns the module's config resolver, rejecting null.
   */
  public static u4.a_2 providesConfigResolver(RfInterface instance) {
    return a8.b_2.c(instance.providesConfigResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
