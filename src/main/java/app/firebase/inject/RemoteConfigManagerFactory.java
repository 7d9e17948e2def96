/*
 * Wraps the module's RemoteConfigManager lookup in a javax.inject.Provider. create is a static
 * entry point equivalent to the constructor; get() delegates to the static provider method on each
 * call, which rejects a null module result with NullPointerException.
 */
package app.firebase.inject;

import com.google.firebase.perf.config.RemoteConfigManager;

import dagger.internal.Preconditions;

public final class RemoteConfigManagerFactory implements javax.inject.Provider<RemoteConfigManager> {
  private final RfInterface module;

  public RemoteConfigManagerFactory(RfInterface module) {
    this.module = module;
  }

  @Override
  public RemoteConfigManager get() {
    return providesRemoteConfigManager(module);
  }

  public static RemoteConfigManagerFactory create(RfInterface module) {
    return new RemoteConfigManagerFactory(module);
  }

  /**
   * Returns the module's remote config manager, rejecting null.
   */
  public static RemoteConfigManager providesRemoteConfigManager(RfInterface instance) {
    return Preconditions.checkNotNull(instance.providesRemoteConfigManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
