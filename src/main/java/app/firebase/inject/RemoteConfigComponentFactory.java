/*
 * Provides a Firebase Provider of RemoteConfigComponent, so this outer javax.inject provider hands
 * back another provider rather than the component itself. get() calls the static method every
 * time; that method asks the module and throws NullPointerException when the module returns null,
 * but never calls the inner provider.
 */
package app.firebase.inject;

import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import dagger.internal.Preconditions;

public final class RemoteConfigComponentFactory implements javax.inject.Provider<Provider<RemoteConfigComponent>> {
  private final RfInterface module;

  public RemoteConfigComponentFactory(RfInterface module) {
    this.module = module;
  }

  @Override
  public Provider<RemoteConfigComponent> get() {
    return providesRemoteConfigComponent(module);
  }

  public static RemoteConfigComponentFactory create(RfInterface module) {
    return new RemoteConfigComponentFactory(module);
  }

  /**
   * Returns the module's remote config component provider, rejecting null.
   */
  public static Provider<RemoteConfigComponent> providesRemoteConfigComponent(RfInterface instance) {
    return Preconditions.checkNotNull(instance.providesRemoteConfigComponent(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
