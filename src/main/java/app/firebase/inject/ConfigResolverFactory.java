/*
 * Supplies a ConfigResolver by asking the RfInterface module on every get() call, with nothing
 * cached between calls. create and the constructor only store the module; the static provider
 * method does the lookup, so direct callers and get() share one null check.
 */
package app.firebase.inject;

import com.google.firebase.perf.config.ConfigResolver;

import dagger.internal.Preconditions;

public final class ConfigResolverFactory implements javax.inject.Provider<ConfigResolver> {
  private final RfInterface module;

  public ConfigResolverFactory(RfInterface module) {
    this.module = module;
  }

  @Override
  public ConfigResolver get() {
    return providesConfigResolver(module);
  }

  public static ConfigResolverFactory create(RfInterface module) {
    return new ConfigResolverFactory(module);
  }

  /**
   * Returns the module's config resolver, rejecting null.
   */
  public static ConfigResolver providesConfigResolver(RfInterface instance) {
    return Preconditions.checkNotNull(instance.providesConfigResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
